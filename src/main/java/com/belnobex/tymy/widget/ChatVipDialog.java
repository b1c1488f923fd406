/*
 * Two-button prompt dialog with a close icon that turns clicks into callback calls: bt_1 reports
 * 0, bt_2 reports 1, and the close icon calls cancel on the ProgressCallback. setContent fills the
 * title, the optional body and the button labels, and moves the title lower when there is no body.
 * setDismissOnClick controls whether a click also closes the dialog, and setDialogCancelable
 * controls back-key cancelling.
 */
package com.belnobex.tymy.widget;

import app.util.ScreenUtils2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnobex.tymy.R;

import app.widget.ProgressCallback;

import app.dialog2.BaseDialog2;

public class ChatVipDialog extends BaseDialog2 {

    /**
     * When false, clicks only notify the listener and the dialog stays open, so the caller must
     * dismiss it itself.
     */
    public boolean dismissOnClick = true;

    public ProgressCallback listener;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.bt_1)
    public Button mBt1;
    @BindView(R.id.bt_2)
    public Button mBt2;
    @BindView(R.id.iv_cancel)
    public ImageView mIvCancel;

    public ChatVipDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_chat_vip;
    }

    public void setListener(ProgressCallback listener) {
        this.listener = listener;
    }

    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    @Override
    public void initViews() {
        setWidth(ScreenUtils2.getScreenWidth());
    }

    @OnClick({R.id.bt_1, R.id.bt_2, R.id.iv_cancel})
    public void onClick(View v) {
        // Dismissal happens before the listener check, so with no listener a click still closes
        // the dialog when dismissOnClick is true.
        if (dismissOnClick) {
            dismiss();
        }
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_1:
                listener.onProgress(0);
                break;
            case R.id.bt_2:
                listener.onProgress(1);
                break;
            case R.id.iv_cancel:
                listener.cancel();
                break;
        }
    }

    public void setDialogCancelable(boolean cancel) {
        setCancelable(cancel);
    }

    public void setContent(String title, String content, CharSequence button1, String button2) {
        mTvTitle.setText(title);
        // Assumes the title sits in a RelativeLayout; the margin is changed on this params object
        // in place.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvTitle.getLayoutParams();
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
            mTvContent.setVisibility(View.VISIBLE);
            // With a body the title's top margin is 137dp; without one it is 152dp, which places
            // the title 15dp lower.
            layoutParams.topMargin = ScreenUtils2.dpToPx(137.0F);
        } else {
            layoutParams.topMargin = ScreenUtils2.dpToPx(152.0F);
            mTvContent.setVisibility(View.GONE);
        }
        // button1 accepts a CharSequence, so styled text can be passed, while button2 takes a
        // plain String.
        mBt1.setText(button1);
        mBt2.setText(button2);
    }
}
