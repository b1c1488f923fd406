/*
 * Builds a dialog from a fixed layout, pinned to the bottom at full screen width with wrap-content
 * height and a slide animation style; tapping the title view closes it. Both show and dismiss
 * check the owning activity first, so neither acts when it is null or finishing.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.belnobex.tymy.R;

import app.util.ScreenUtils2;

public class MemberCenterDialog extends Dialog {
    public Activity activity;
    public View contentView;

    public MemberCenterDialog(@NonNull Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;

        // The field is only assigned here, so the test always passes and the layout is inflated
        // once per dialog.
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_member_center_vip, null);
        }
        contentView.findViewById(R.id.tv_title).setOnClickListener(this::onCloseClick);

        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Without a window, the width, gravity and animation steps are skipped and the theme's
        // defaults remain.
        if (window == null) {
            return;
        }
        window.setLayout(ScreenUtils2.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_anim_style);
    }

    @Override
    public void show() {
        Activity activity = this.activity;
        if (activity == null) {
            return;
        } else if (activity.isFinishing()) {
            return;
        }
        if (isShowing()) return;
        super.show();
    }

    @Override
    public void dismiss() {
        // Also returns when the dialog is not showing, so a second close tap does nothing.
        Activity activity = this.activity;
        if (activity == null) {
            return;
        } else if (activity.isFinishing()) {
            return;
        } else if (!isShowing()) return;
        super.dismiss();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

}
