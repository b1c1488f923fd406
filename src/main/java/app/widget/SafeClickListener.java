/*
 * Guards clicks in three steps. While the static banned flag is set, every click shows a dialog
 * with bannedMessage and skips both the throttle and the handler. Otherwise, a repeat on the same
 * view id within one second is dropped through ClickThrottle. Any remaining click reaches
 * onValidClick.
 */
package app.widget;

import android.app.Activity;
import android.view.View;

import com.belnobex.tymy.widget.MainDialog;

public abstract class SafeClickListener implements View.OnClickListener {

    public Activity activity;
    public MainDialog dialog;

    public static boolean banned = false;
    public static String bannedMessage = "该用户已被封禁";

    public SafeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (banned) {
            showDialog(bannedMessage);
            return;
        }
        if (ClickThrottle.isRapidClick(v.getId()))
            return;
        onValidClick(v);
    }

    public final void showDialog(String title) {
        // Does nothing once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        // The dialog is created once, and its title is set only at creation, so later calls with a
        // different title show the first title again.
        if (dialog == null) {
            dialog = new MainDialog(activity);
            dialog.showTitle(title);
        }
        // A dialog that is already showing is not shown again.
        if (dialog.isShowing())
            return;
        dialog.show();
    }

    public abstract void onValidClick(View v);

}
