/*
 * Dialog with a fixed width built from a task layout and closed by its cancel view. Both show and
 * dismiss check the owning activity first, so neither acts when it is null or destroyed, and show
 * also does nothing while the activity is finishing.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belnobex.tymy.R;

import app.util.ScreenUtils2;

public class TaskDialog extends Dialog {
    public Activity activity;

    public TaskDialog(Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_task, null);
        setContentView(contentView);
        contentView.findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
        Window window = getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        // Only the width is set, 280 dp converted to pixels; the height and gravity stay as the
        // theme defines them.
        lp.width = ScreenUtils2.dpToPx(280);
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        Activity activity = this.activity;
        if (activity == null) {
            return;
        } else if (activity.isFinishing()) {
            return;
        }
        if (activity.isDestroyed()) return;
        // A show call while the dialog is already visible is ignored.
        if (isShowing()) return;
        super.show();
    }

    @Override
    public void dismiss() {
        // Skips dismissing once the activity is destroyed, or when the dialog is not showing.
        Activity activity = this.activity;
        if (activity == null) {
            return;
        } else if (activity.isDestroyed()) {
            return;
        } else if (!isShowing()) return;
        super.dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

}
