package com.belnobex.tymy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.belnobex.tymy.R;

import app.util.ScreenUtils2;

/**
 * Result of a verification step: an icon, a title, a message and a confirm button that closes it.
 * The views are built in code.
 */
public class VerifyResultDialog extends Dialog {

    public Activity activity;
    public ImageView mIvIcon;
    public TextView mTvTitle;
    public TextView mTvContent;
    public TextView mTvConfirm;

    public VerifyResultDialog(@NonNull Activity activity) {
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

        mIvIcon = new ImageView(activity);
        root.addView(mIvIcon, new LinearLayout.LayoutParams(ScreenUtils2.dpToPx(80), ScreenUtils2.dpToPx(80)));

        mTvTitle = new TextView(activity);
        mTvTitle.setTextSize(18);
        mTvTitle.setTextColor(Color.BLACK);
        mTvTitle.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = ScreenUtils2.dpToPx(12);
        root.addView(mTvTitle, titleParams);

        mTvContent = new TextView(activity);
        mTvContent.setTextSize(14);
        mTvContent.setTextColor(0xFF666666);
        mTvContent.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = ScreenUtils2.dpToPx(10);
        root.addView(mTvContent, contentParams);

        mTvConfirm = new TextView(activity);
        mTvConfirm.setText("我知道了");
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
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ScreenUtils2.dpToPx(280), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Gravity of the message text, e.g. Gravity.START for a long multi-line message.
     */
    public void setGravity(int gravity) {
        mTvContent.setGravity(gravity);
    }

    /**
     * Fills the dialog and shows it.
     */
    public void showResult(@DrawableRes int iconRes, String title, String message) {
        mIvIcon.setImageResource(iconRes);
        mTvTitle.setText(title);
        mTvContent.setText(message);
        show();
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
