/*
 * Builds a message dialog on BaseDialog2 with title, content and tip text views, which the show
 * methods make visible and fill, plus cancel and confirm buttons. initViews wires both buttons to
 * one throttled listener that dismisses the dialog and then reports to the ProgressCallback. show
 * and dismiss do nothing while the host activity is null or finishing, and neither repeats a state
 * already in effect.
 */
package com.belnobex.tymy.widget;

import app.util.ScreenUtils2;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.belnobex.tymy.R;

import app.widget.ThrottledClickListener;
import app.widget.ProgressCallback;

import app.dialog2.BaseDialog2;

public class MainDialog extends BaseDialog2 {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    @BindView(R.id.cancel)
    public View mCancel;
    @BindView(R.id.confirm)
    public Button mConfirm;
    public ProgressCallback callback;

    /**
     * Returns the view so callers can style it further.
     */
    public TextView showContent(CharSequence content) {
        mTvContent.setVisibility(View.VISIBLE);
        mTvContent.setText(content);
        return mTvContent;
    }

    public TextView showTitle(CharSequence content) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(content);
        return mTvTitle;
    }

    @Override
    public void dismiss() {
        // Calls are ignored while the activity is null or finishing. Repeated dismissals of a
        // hidden dialog do nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (isShowing()) {
            super.dismiss();
        }
    }

    public TextView showTip(CharSequence content) {
        mTvTip.setVisibility(View.VISIBLE);
        mTvTip.setText(content);
        return mTvTip;
    }

    @Override
    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!isShowing()) {
            super.show();
        }
    }

    public MainDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        ThrottledClickListener listener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Dismissal is requested before the callback runs.
                MainDialog.this.dismiss();
                // With no callback set, a click only dismisses the dialog.
                if (callback != null) {
                    // Confirm reports 0, and the cancel view falls through to callback.cancel().
                    if (v.getId() == R.id.confirm) {
                        callback.onProgress(0);
                    } else if (v.getId() == R.id.confirm2) {
                        callback.onProgress(1);
                    } else {
                        callback.cancel();
                    }
                }
            }
        };
        mCancel.setOnClickListener(listener);
        mConfirm.setOnClickListener(listener);
        // Sets the dialog width to 280 dp in pixels.
        setWidth(ScreenUtils2.dpToPx(280.0F));
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_dialog;
    }

    public void setCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    public void setConfirmTextSize(float size) {
        mConfirm.setTextSize(size);
    }

    public void setCancelVisible(boolean visible) {
        mCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setConfirmText(CharSequence text) {
        mConfirm.setText(text);
    }

    public void setConfirmBackground(@DrawableRes int resId) {
        mConfirm.setBackgroundResource(resId);
    }
}
