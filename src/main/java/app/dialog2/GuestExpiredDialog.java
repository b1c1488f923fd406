package app.dialog2;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.MemberCenterActivity;

import app.widget.ProgressCallback;

/**
 * Tells a guest that the trial is over (or that a feature needs membership) and offers the member
 * center. Without a callback, confirming opens MemberCenterActivity; with one, confirming calls
 * onProgress(0) and cancelling calls cancel(), and the caller decides what happens.
 */
public class GuestExpiredDialog extends BaseDialog2 {

    public String message;
    public ProgressCallback callback;
    public TextView tvContent;

    public GuestExpiredDialog(@NonNull Activity activity, String message) {
        super(activity);
        this.message = message;
        // initViews ran inside the super constructor, before message was set.
        tvContent.setText(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_guest_expired;
    }

    @Override
    public void initViews() {
        tvContent = findViewById(R.id.tv_content);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.cancel();
            }
        });
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onProgress(0);
            } else {
                activity.startActivity(new Intent(activity, MemberCenterActivity.class));
            }
        });
    }

    public GuestExpiredDialog setCallback(ProgressCallback callback) {
        this.callback = callback;
        return this;
    }
}
