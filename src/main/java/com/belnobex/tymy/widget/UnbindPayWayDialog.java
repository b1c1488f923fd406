/*
 * A two-button confirmation dialog built in code with DialogViews. Each button closes the dialog
 * first and then calls the ProgressCallback if one is set. The show and dismiss overrides skip the
 * window call when the owning activity cannot host it any more.
 */
package com.belnobex.tymy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belnobex.tymy.R;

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
        LinearLayout card = DialogViews.card(activity);
        // The title and message views are kept as fields so that callers can change their text
        // after construction.
        mTvTitle = DialogViews.add(card, DialogViews.text(activity, "解除绑定", 17f, DialogViews.TEXT_DARK), 0);
        mTvContent = DialogViews.add(card, DialogViews.text(activity, "解绑后需重新绑定提现账户才能提现，确定解绑吗？", 14f, DialogViews.TEXT_GREY), 12);

        mTvCancel = DialogViews.button(activity, "取消", false);
        mTvConfirm = DialogViews.button(activity, "确定解绑", true);
        DialogViews.add(card, DialogViews.buttonRow(activity, mTvCancel, mTvConfirm), 20);
        mTvCancel.setOnClickListener(v -> {
            // The dialog closes before the callback, so a callback that opens another dialog or
            // screen does not find this one still open.
            dismiss();
            if (callback != null) {
                callback.cancel();
            }
        });
        mTvConfirm.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                // The callback may be null: without setCallback, a button only closes the dialog.
                callback.onProgress(1);
            }
        });

        DialogViews.install(this, card, 280, Gravity.CENTER);
        // Only the two buttons close the dialog. Touching outside does not.
        setCanceledOnTouchOutside(false);
    }

    public void setCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        // Showing a dialog for a finishing or destroyed activity fails in the window manager, and
        // the isShowing check stops a second show.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Dismissing after the activity is destroyed would touch a window that has gone, so the
        // call is skipped.
        if (activity != null && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }
}
