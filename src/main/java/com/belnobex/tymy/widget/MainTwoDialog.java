/*
 * Builds a two-choice message dialog on BaseDialog2. Each show method makes a view visible and
 * sets its text. All three buttons share one throttled listener that dismisses the dialog, then
 * reports confirm as onProgress(0), confirm2 as onProgress(1) and cancel through cancel().
 * setOnButtonClickListener wraps an OnDialogButtonClickListener in that ProgressCallback,
 * replacing any callback already set. show and dismiss are ignored while the activity is null or
 * finishing.
 */
package com.belnobex.tymy.widget;

import app.util.ScreenUtils2;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.belnobex.tymy.R;

import app.widget.ThrottledClickListener;
import app.widget.ProgressCallback;

import app.dialog2.BaseDialog2;

public class MainTwoDialog extends BaseDialog2 {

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
    @BindView(R.id.confirm2)
    public Button mConfirm2;

    /**
     * setCallback and setOnButtonClickListener both write this single field, so whichever ran last
     * handles clicks.
     */
    public ProgressCallback callback;

    @Override
    public void dismiss() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (isShowing()) {
            super.dismiss();
        }
    }

    public void showContent(CharSequence content) {
        mTvContent.setVisibility(View.VISIBLE);
        mTvContent.setText(content);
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

    public MainTwoDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        ThrottledClickListener listener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The dialog is dismissed before the callback hears of the click.
                MainTwoDialog.this.dismiss();
                if (callback != null) {
                    if (v.getId() == R.id.confirm) {
                        callback.onProgress(0);
                    } else if (v.getId() == R.id.confirm2) {
                        callback.onProgress(1);
                    } else {
                        // Any other view using this listener, here only cancel, is reported
                        // through cancel().
                        callback.cancel();
                    }
                }
            }
        };
        mCancel.setOnClickListener(listener);
        mConfirm.setOnClickListener(listener);
        mConfirm2.setOnClickListener(listener);
        // Sets the dialog width to 280 dp converted to pixels.
        setWidth(ScreenUtils2.dpToPx(280.0F));
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_dialog_two;
    }

    public void setCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    public void showTitle(CharSequence confirmText) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(confirmText);
    }

    public void showConfirm(CharSequence confirmText) {
        mConfirm.setVisibility(View.VISIBLE);
        mConfirm.setText(confirmText);
    }

    public void showConfirm2(CharSequence confirmText) {
        mConfirm2.setVisibility(View.VISIBLE);
        mConfirm2.setText(confirmText);
    }

    /** Same as showTitle. */
    public void setTitleText(CharSequence title) {
        showTitle(title);
    }

    /** Same as showContent. */
    public void setContentText(CharSequence content) {
        showContent(content);
    }

    /** Same as showConfirm: the first button reports position 0. */
    public void setFirstButtonText(CharSequence text) {
        showConfirm(text);
    }

    /** Same as showConfirm2: the second button reports position 1. */
    public void setSecondButtonText(CharSequence text) {
        showConfirm2(text);
    }

    /**
     * Replaces the callback: confirm reports onButtonClick(0), confirm2 onButtonClick(1) and the
     * cancel button cancel().
     */
    public void setOnButtonClickListener(OnDialogButtonClickListener listener) {
        // A null listener clears the callback, so clicks only dismiss the dialog.
        if (listener == null) {
            this.callback = null;
            return;
        }
        // The adapter passes the value straight through as the position, so 0 and 1 keep their
        // button meaning.
        this.callback = new ProgressCallback() {
            @Override
            public void onProgress(int value) {
                listener.onButtonClick(value);
            }

            @Override
            public void cancel() {
                listener.cancel();
            }
        };
    }

    /**
     * This listener is for callers that want button positions instead of ProgressCallback, and it
     * is adapted by setOnButtonClickListener.
     */
    public interface OnDialogButtonClickListener {
        /**
         * @param position 0 for confirm, 1 for confirm2
         */
        void onButtonClick(int position);

        void cancel();
    }

}
