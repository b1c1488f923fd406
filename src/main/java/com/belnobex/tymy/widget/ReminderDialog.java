/*
 * Builds a centred card in code with DialogViews: a title, a content line hidden until set, and
 * two buttons. Both buttons go through onButton, which dismisses first and then notifies whichever
 * listeners are set, the ReminderClickListener before the ProgressCallback. setMessage,
 * setCancelText and setConfirmText pass straight to the title and button setters.
 */
package com.belnobex.tymy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.widget.ProgressCallback;

/**
 * A two-button reminder: title, optional content, left (cancel) and right (confirm) buttons.
 * Either listener style may be used: a ReminderClickListener hears the button index (0 left,
 * 1 right); a ProgressCallback hears onProgress(1) for the right button and cancel() for the left.
 * Each button dismisses the dialog.
 */
public class ReminderDialog extends Dialog {

    public Activity activity;
    public TextView titleView;
    public TextView contentView;
    public TextView leftButton;
    public TextView rightButton;
    public ReminderClickListener reminderClickListener;
    public ProgressCallback callback;

    public ReminderDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout card = DialogViews.card(activity);
        titleView = DialogViews.add(card, DialogViews.text(activity, "", 17f, DialogViews.TEXT_DARK), 0);
        contentView = DialogViews.add(card, DialogViews.text(activity, "", 14f, DialogViews.TEXT_GREY), 10);
        // Hidden until setContentText gets a non-empty string.
        contentView.setVisibility(View.GONE);
        leftButton = DialogViews.button(activity, "取消", false);
        rightButton = DialogViews.button(activity, "确定", true);
        DialogViews.add(card, DialogViews.buttonRow(activity, leftButton, rightButton), 20);
        leftButton.setOnClickListener(v -> onButton(0));
        rightButton.setOnClickListener(v -> onButton(1));
        DialogViews.install(this, card, 280, Gravity.CENTER);
        // A tap outside does not close the dialog; back still cancels it by default, and then
        // neither listener is told.
        setCanceledOnTouchOutside(false);
    }

    private void onButton(int which) {
        dismiss();
        if (reminderClickListener != null) {
            // When both listeners are set, both run, this one first.
            reminderClickListener.onButtonClick(which);
        }
        if (callback != null) {
            if (which == 1) {
                callback.onProgress(1);
            } else {
                // Any index other than 1 counts as cancel.
                callback.cancel();
            }
        }
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * An empty content hides the content line.
     */
    public void setContentText(String content) {
        contentView.setText(content);
        // Both null and "" hide the line; text made only of spaces stays visible.
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        setTitleText(message);
    }

    public void setLeftText(String text) {
        leftButton.setText(text);
    }

    public void setRightText(String text) {
        rightButton.setText(text);
    }

    public void setCancelText(String text) {
        setLeftText(text);
    }

    public void setConfirmText(String text) {
        setRightText(text);
    }

    public void setReminderClickListener(ReminderClickListener listener) {
        this.reminderClickListener = listener;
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
        // Uses the same guards as show except isFinishing, so a finishing activity can still close
        // the dialog.
        if (activity != null && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }

    public interface ReminderClickListener {
        /**
         * @param which 0 for the left button, 1 for the right one
         */
        void onButtonClick(int which);

        void cancel();
    }
}
