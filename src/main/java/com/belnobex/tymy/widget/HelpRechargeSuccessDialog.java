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

/**
 * Shown after paying a VIP membership for another user: a title, a short note and a button that
 * closes it.
 */
public class HelpRechargeSuccessDialog extends Dialog {

    public Activity activity;
    public TextView mTvTitle;
    public TextView mTvContent;
    public TextView mTvConfirm;

    public HelpRechargeSuccessDialog(@NonNull Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        int pad = ScreenUtils2.dpToPx(20);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(ScreenUtils2.dpToPx(12));
        root.setBackground(bg);

        mTvTitle = new TextView(activity);
        mTvTitle.setText("充值成功");
        mTvTitle.setTextSize(18);
        mTvTitle.setTextColor(Color.BLACK);
        root.addView(mTvTitle, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvContent = new TextView(activity);
        mTvContent.setText("已成功帮TA开通会员");
        mTvContent.setTextSize(14);
        mTvContent.setTextColor(0xFF666666);
        mTvContent.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = ScreenUtils2.dpToPx(12);
        root.addView(mTvContent, contentParams);

        mTvConfirm = new TextView(activity);
        mTvConfirm.setText("确定");
        mTvConfirm.setTextSize(16);
        mTvConfirm.setTextColor(Color.WHITE);
        mTvConfirm.setGravity(Gravity.CENTER);
        GradientDrawable btnBg = new GradientDrawable();
        btnBg.setColor(0xFFFF5A7E);
        btnBg.setCornerRadius(ScreenUtils2.dpToPx(22));
        mTvConfirm.setBackground(btnBg);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils2.dpToPx(44));
        btnParams.topMargin = ScreenUtils2.dpToPx(20);
        root.addView(mTvConfirm, btnParams);
        mTvConfirm.setOnClickListener(v -> dismiss());

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ScreenUtils2.dpToPx(280), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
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
