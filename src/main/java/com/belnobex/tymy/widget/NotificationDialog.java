/*
 * Two-button notice dialog that forwards confirm as onProgress(0) and cancel as cancel() to an
 * optional ProgressCallback; its click wiring comes from NotificationDialog_ViewBinding.
 */
package com.belnobex.tymy.widget;

import app.dialog2.BaseDialog2;
import app.util.ScreenUtils2;
import app.widget.ProgressCallback;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.belnobex.tymy.R;

public class NotificationDialog extends BaseDialog2 {

    public ProgressCallback listener;

    public NotificationDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_notification;
    }

    @Override
    public void initViews() {
        setWidth(ScreenUtils2.dpToPx(280.0F));
    }

    @OnClick({R.id.confirm, R.id.cancel})
    public void onclick(View view) {
        // Without a listener the click still closes the dialog, and dismiss runs after either
        // callback.
        if (listener != null) {
            switch (view.getId()) {
                case R.id.confirm:
                    listener.onProgress(0);
                    break;
                case R.id.cancel:
                    listener.cancel();
                    break;
                default:
                    break;
            }
        }
        dismiss();
    }

    public void setListener(ProgressCallback listener) {
        this.listener = listener;
    }
}
