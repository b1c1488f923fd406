package com.belnobex.tymy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belnobex.tymy.R;

import app.util.ScreenUtils2;

import app.widget.ProgressCallback;

/**
 * Asks before unbinding the withdrawal account. Confirm reports onProgress(1), cancel reports
 * cancel(); both close the dialog.
 */
public class UnbindPayWayDialog extends Dialog {

    public Activity activity;
    public ProgressCallback callback;
    public TextView mTvTitle;
    public TextView mTvContent;
    public TextView mTvCancel;
    public TextView mTvConfirm;

    public UnbindPayWayDialog(@NonNull Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        int pad = ScreenUtils2.dpToPx(20);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(ScreenUtils2.dpToPx(12));
        root.setBackground(bg);

        mTvTitle = new TextView(activity);
        mTvTitle.setText("解除绑定");
        mTvTitle.setTextSize(17);
        mTvTitle.setTextColor(Color.BLACK);
        mTvTitle.setGravity(Gravity.CENTER);
        root.addView(mTvTitle, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvContent = new TextView(activity);
        mTvContent.setText("解绑后需重新绑定提现账户才能提现，确定解绑吗？");
        mTvContent.setTextSize(14);
        mTvContent.setTextColor(0xFF666666);
        mTvContent.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = ScreenUtils2.dpToPx(12);
        root.addView(mTvContent, contentParams);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils2.dpToPx(44));
        buttonsParams.topMargin = ScreenUtils2.dpToPx(20);
        root.addView(buttons, buttonsParams);

        mTvCancel = new TextView(activity);
        mTvCancel.setText("取消");
        mTvCancel.setTextSize(16);
        mTvCancel.setTextColor(0xFF999999);
        mTvCancel.setGravity(Gravity.CENTER);
        buttons.addView(mTvCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mTvCancel.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.cancel();
            }
        });

        mTvConfirm = new TextView(activity);
        mTvConfirm.setText("确定解绑");
        mTvConfirm.setTextSize(16);
        mTvConfirm.setTextColor(0xFFFF5A7E);
        mTvConfirm.setGravity(Gravity.CENTER);
        buttons.addView(mTvConfirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mTvConfirm.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onProgress(1);
            }
        });

        setContentView(root);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ScreenUtils2.dpToPx(280), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }
}
