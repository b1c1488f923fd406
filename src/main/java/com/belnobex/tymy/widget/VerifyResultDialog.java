package com.belnobex.tymy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.belnobex.tymy.R;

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
        LinearLayout card = DialogViews.card(activity);
        mIvIcon = new ImageView(activity);
        int iconSize = ViewAttrs.dp(activity, 80);
        card.addView(mIvIcon, new LinearLayout.LayoutParams(iconSize, iconSize));
        mTvTitle = DialogViews.add(card, DialogViews.text(activity, "", 18f, DialogViews.TEXT_DARK), 12);
        mTvContent = DialogViews.add(card, DialogViews.text(activity, "", 14f, DialogViews.TEXT_GREY), 10);
        mTvConfirm = DialogViews.add(card, DialogViews.button(activity, "我知道了", true), 20);
        mTvConfirm.setOnClickListener(v -> dismiss());
        DialogViews.install(this, card, 280, Gravity.CENTER);
        setCanceledOnTouchOutside(false);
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
        if (isShowing()) {
            super.dismiss();
        }
    }
}
