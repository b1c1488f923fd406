/*
 * A dialog that sends the user to VerifyActivity, passing an int eventCode extra. It can be built
 * from an Activity or from a Fragment. With a Fragment, the host activity comes from
 * requireActivity, and the fragment is used to start the screen while it is still added. show and
 * dismiss skip the window call when the activity is finishing or destroyed.
 */
package com.belnobex.tymy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belnobex.tymy.activity.VerifyActivity;

/**
 * Tells the user that the action needs identity verification. "去认证" opens VerifyActivity with
 * the caller's eventCode (which screen asked: 1 album, 6 profile, 9 square, 10 appraise ...), from
 * the fragment when one was given; "取消" just closes.
 */
public class VerifyDialog extends Dialog {

    public Activity activity;
    public Fragment fragment;
    /**
     * Sent unchanged as the "eventCode" extra, so VerifyActivity can tell which screen asked.
     */
    public int eventCode;
    public TextView titleView;
    public TextView contentView;

    public VerifyDialog(Activity activity, int eventCode) {
        super(activity);
        this.activity = activity;
        this.eventCode = eventCode;
        init();
    }

    public VerifyDialog(Fragment fragment, int eventCode) {
        // requireActivity throws IllegalStateException if the fragment is not attached, so build
        // this only from an attached fragment.
        this(fragment.requireActivity(), eventCode);
        // The fragment is set after init has run. This is fine because only openVerify reads it,
        // and that happens on a click.
        this.fragment = fragment;
    }

    private void init() {
        LinearLayout card = DialogViews.card(activity);
        titleView = DialogViews.add(card, DialogViews.text(activity, "真人认证", 17f, DialogViews.TEXT_DARK), 0);
        contentView = DialogViews.add(card, DialogViews.text(activity, "完成真人认证后才能使用该功能，认证后更受欢迎哦", 14f, DialogViews.TEXT_GREY), 10);
        TextView cancel = DialogViews.button(activity, "取消", false);
        TextView confirm = DialogViews.button(activity, "去认证", true);
        DialogViews.add(card, DialogViews.buttonRow(activity, cancel, confirm), 20);
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            dismiss();
            // The dialog closes before the new activity starts, so it is not left open underneath
            // the screen.
            openVerify();
        });
        DialogViews.install(this, card, 280, Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }

    public final void openVerify() {
        Intent intent = new Intent(activity, VerifyActivity.class);
        intent.putExtra("eventCode", eventCode);
        // Falls back to the activity when the fragment has been detached since the dialog opened,
        // so the tap still opens the screen.
        if (fragment != null && fragment.isAdded()) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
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
        if (activity != null && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }
}
