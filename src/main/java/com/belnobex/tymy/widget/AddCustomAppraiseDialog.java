/*
 * Builds a centered 290 dp card from DialogViews pieces, all wired in the constructor: a title, a
 * single-line input and cancel/confirm buttons. The confirm path trims the input and stops on
 * blank text; otherwise it closes the dialog and then hands the tag on. Both show and dismiss are
 * overridden so that calls made while the host activity is going away, or made twice in a row, do
 * nothing.
 */
package com.belnobex.tymy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belnobex.tymy.R;

import app.util2.ToastUtil;

/**
 * Input for a custom appraise tag (at most 6 characters). Confirm hands the trimmed text to the
 * listener and closes; an empty text only shows a toast.
 */
public class AddCustomAppraiseDialog extends Dialog {

    public static final int MAX_LENGTH = 6;

    public Activity activity;
    public OnTagAddListener listener;
    public EditText mEtTag;
    public TextView mTvCancel;
    public TextView mTvConfirm;

    public AddCustomAppraiseDialog(@NonNull Activity activity, OnTagAddListener listener) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        this.listener = listener;
        LinearLayout card = DialogViews.card(activity);
        DialogViews.add(card, DialogViews.text(activity, "添加自定义标签", 17f, DialogViews.TEXT_DARK), 0);
        mEtTag = DialogViews.add(card, DialogViews.input(activity, "请输入标签，最多" + MAX_LENGTH + "个字"), 16);
        // The hint only states the limit; this filter is what enforces it, cutting typed or pasted
        // text at 6 characters.
        mEtTag.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});

        mTvCancel = DialogViews.button(activity, "取消", false);
        mTvConfirm = DialogViews.button(activity, "确定", true);
        DialogViews.add(card, DialogViews.buttonRow(activity, mTvCancel, mTvConfirm), 20);
        mTvCancel.setOnClickListener(v -> dismiss());
        mTvConfirm.setOnClickListener(v -> onConfirm());

        DialogViews.install(this, card, 290, Gravity.CENTER);
        // Only outside taps are ignored; the back key can still close the dialog, and then no
        // listener is called.
        setCanceledOnTouchOutside(false);
    }

    public final void onConfirm() {
        // Trimming means an entry of only spaces counts as empty and takes the toast branch, which
        // leaves the dialog open.
        String tag = mEtTag.getText().toString().trim();
        if (TextUtils.isEmpty(tag)) {
            ToastUtil.showToastBottom(activity, "请输入标签");
            return;
        }
        // The dialog is already closing when the listener runs; with no listener the tag is simply
        // dropped.
        dismiss();
        if (listener != null) {
            listener.onTagAdded(tag);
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
        if (activity != null && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }

    public interface OnTagAddListener {
        void onTagAdded(String tag);
    }
}
