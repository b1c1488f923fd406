package com.belnobex.tymy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belnobex.tymy.R;

import app.util.ScreenUtils2;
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
        int pad = ScreenUtils2.dpToPx(20);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(ScreenUtils2.dpToPx(12));
        root.setBackground(bg);

        TextView title = new TextView(activity);
        title.setText("添加自定义标签");
        title.setTextSize(17);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mEtTag = new EditText(activity);
        mEtTag.setHint("请输入标签，最多" + MAX_LENGTH + "个字");
        mEtTag.setTextSize(15);
        mEtTag.setSingleLine();
        mEtTag.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etParams.topMargin = ScreenUtils2.dpToPx(16);
        root.addView(mEtTag, etParams);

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
        mTvCancel.setOnClickListener(v -> dismiss());

        mTvConfirm = new TextView(activity);
        mTvConfirm.setText("确定");
        mTvConfirm.setTextSize(16);
        mTvConfirm.setTextColor(0xFFFF5A7E);
        mTvConfirm.setGravity(Gravity.CENTER);
        buttons.addView(mTvConfirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mTvConfirm.setOnClickListener(v -> onConfirm());

        setContentView(root);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ScreenUtils2.dpToPx(290), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public final void onConfirm() {
        String tag = mEtTag.getText().toString().trim();
        if (TextUtils.isEmpty(tag)) {
            ToastUtil.showToastBottom(activity, "请输入标签");
            return;
        }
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
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }

    public interface OnTagAddListener {
        void onTagAdded(String tag);
    }
}
