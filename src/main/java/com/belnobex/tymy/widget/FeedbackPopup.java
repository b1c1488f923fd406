package com.belnobex.tymy.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ScreenUtils2;

/**
 * Drop-down of ready-made feedback sentences. Each row is a TextView; a tap on it goes to the text
 * click listener with that TextView as the view. Touching outside closes the popup.
 */
public class FeedbackPopup extends PopupWindow {

    public static final String[] QUICK_TEXTS = {
            "遇到骗子/托，",
            "对方发布广告、色情等违规信息，",
            "充值/支付遇到问题，",
            "功能使用遇到问题，",
            "我有好的建议，"
    };

    public Activity activity;
    public LinearLayout contentLayout;
    public View.OnClickListener textClickListener;

    public FeedbackPopup(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.WHITE);
        int padH = ScreenUtils2.dpToPx(16);
        int padV = ScreenUtils2.dpToPx(12);
        for (String text : QUICK_TEXTS) {
            TextView item = new TextView(activity);
            item.setText(text);
            item.setTextSize(14);
            item.setTextColor(0xFF333333);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padH, padV, padH, padV);
            item.setOnClickListener(v -> {
                if (textClickListener != null) {
                    textClickListener.onClick(v);
                }
            });
            contentLayout.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(contentLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnTextClickListener(View.OnClickListener listener) {
        this.textClickListener = listener;
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
