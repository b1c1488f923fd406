/*
 * Bottom sheet dialog that spans the full screen width; the close button and outside taps both
 * dismiss it. show() and dismiss() act only while the host activity is not finishing and the
 * dialog is not already in the target state, so repeated or late calls do nothing.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.belnobex.tymy.R;

import app.util.ScreenUtils2;

public class MemberCenterWhyDialog extends Dialog {

    public Activity activity;
    public View contentView;

    public MemberCenterWhyDialog(@NonNull Activity context) {
        super(context, R.style.CommonDialogTheme);
        activity = context;
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_member_center_why, null);
        }
        // The close button goes through the guarded dismiss().
        contentView.findViewById(R.id.bt_close).setOnClickListener(
                this::onCloseClick
        );

        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        // Full screen width and content height, anchored to the bottom edge, with the style's
        // enter and exit animations.
        window.setLayout(ScreenUtils2.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_anim_style);
    }

    @Override
    public void dismiss() {
        if (activity != null
                && !activity.isFinishing()
                && isShowing()){
            super.dismiss();
        }
    }

    @Override
    public void show() {
        if (activity != null
                && !activity.isFinishing()
                && !isShowing()){
            super.show();
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }
}
