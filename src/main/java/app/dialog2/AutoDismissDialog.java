/*
 * Shows a fixed, preinflated layout in a window narrowed by a side margin, and closes itself 2.5
 * seconds after each successful show(). show() and dismiss() both check the host activity's state
 * first. The delayed close goes through the same guarded dismiss(), so it does nothing if the
 * dialog was already closed or the activity has been destroyed.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.belnobex.tymy.R;

import app.util.ScreenUtils2;

/**
 * 上传申请自动关闭
 */

public class AutoDismissDialog extends Dialog {

    public View contentView;
    public Handler handler;

    public Activity activity;

    public AutoDismissDialog(@NonNull Activity context) {
        super(context, R.style.CommonDialogTheme);
        activity = context;
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_apply_view_upload_success, null);
        }
        setCanceledOnTouchOutside(true);
        setContentView(contentView);
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The margin spToPx(77) is taken off each side; e.g. on a 1080px screen with spToPx(77) =
        // 231, the width is 1080 - 462 = 618px.
        attributes.width = ScreenUtils2.getScreenWidth() - ScreenUtils2.spToPx(77) * 2;
        window.setAttributes(attributes);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void dismiss() {
        if (activity != null
                && !activity.isDestroyed()
                && isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        if (activity != null
                && !activity.isFinishing()
                && !activity.isDestroyed()
                && !isShowing()) {
            Window window = this.getWindow();
            if (window == null) {
                return;
            }
            int offward = (int) getContext().getResources().getDimension(R.dimen.dialog_location_offward);
            // The negative y offset from the dimension is written into the window attributes
            // before super.show() runs.
            window.getAttributes().y = -offward;
            super.show();
            // The delayed dismiss() re-checks isShowing(), so a dialog closed by an outside tap in
            // the meantime is left alone.
            handler.postDelayed(this::dismiss, 2500L);
        }
    }
}
