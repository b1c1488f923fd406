package com.belnobex.tymy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belnobex.tymy.R;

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
        LinearLayout card = DialogViews.card(activity);
        mTvTitle = DialogViews.add(card, DialogViews.text(activity, "充值成功", 18f, DialogViews.TEXT_DARK), 0);
        mTvContent = DialogViews.add(card, DialogViews.text(activity, "已成功帮TA开通会员", 14f, DialogViews.TEXT_GREY), 12);
        mTvConfirm = DialogViews.add(card, DialogViews.button(activity, "确定", true), 20);
        mTvConfirm.setOnClickListener(v -> dismiss());
        DialogViews.install(this, card, 280, Gravity.CENTER);
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
