/*
 * A 280dp-wide prompt with an avatar, a title and up to two action buttons. Several show methods
 * reconfigure it, each setting texts and switching the tip line, hint line, triangle and second
 * button on or off; the caller still calls show afterwards. All three buttons share one listener
 * that closes the dialog and then reports to the ProgressCallback: confirm gives onProgress(0),
 * confirm2 gives onProgress(1), and cancel gives cancel(). showConfirm hides the avatar, and no
 * other method makes it visible again.
 */
package com.belnobex.tymy.widget;

import app.util2.ImageLoader;
import app.util.ScreenUtils2;
import app.widget.ProgressCallback;
import app.widget.ThrottledClickListener;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belnobex.tymy.R;

public class PersonalDetailPayDialog extends Dialog {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    @BindView(R.id.iv_triangle)
    public ImageView mIvTriangle;
    @BindView(R.id.cancel)
    public View mCancel;
    @BindView(R.id.confirm)
    public TextView mConfirm;
    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.confirm2)
    public TextView mConfirm2;
    public Activity activity;
    /**
     * May be null, in which case taps only close the dialog.
     */
    public ProgressCallback callback;

    public PersonalDetailPayDialog(Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        // The view is inflated with a null parent, so the width comes from the window settings
        // below rather than from the layout root.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_personal_detail_pay, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // dismiss runs before the null check, so taps close the dialog even when no callback is
        // set.
        ThrottledClickListener throttledClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                dismiss();
                if (callback == null) {
                    return;
                }
                if (v.getId() == R.id.confirm) {
                    callback.onProgress(0);
                } else if (v.getId() == R.id.confirm2) {
                    callback.onProgress(1);
                } else {
                    callback.cancel();
                }

            }
        };
        mCancel.setOnClickListener(throttledClickListener);
        mConfirm.setOnClickListener(throttledClickListener);
        mConfirm2.setOnClickListener(throttledClickListener);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        // Without a window the width step is skipped.
        if (dialogWindow == null) {
            return;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils2.dpToPx(280.0F);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Shows a single button. The tip line appears only for a non-empty tip, and the hint and
     * triangle are always hidden.
     */
    public void showTip(String url, String title, String confirmTxt, String tip) {
        Glide.with(activity)
                .load(url)
                .apply(ImageLoader.getDefaultAvatarOptions()).into(mIvHead);
        mTvTitle.setText(title);
        mConfirm.setText(confirmTxt);
        mConfirm2.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(tip)) {
            mTvTip.setText(tip);
            mTvTip.setVisibility(View.VISIBLE);
        } else {
            mTvTip.setVisibility(View.GONE);
        }

        mTvHint.setVisibility(View.GONE);
        mIvTriangle.setVisibility(View.GONE);
    }

    /**
     * The tip goes into the hint line, shown only when non-empty. The triangle is hidden in both
     * branches, and the tip line is hidden too.
     */
    public void showHintWithTriangle(String url, String title, String confirmTxt, String tip) {
        Glide.with(activity)
                .load(url)
                .apply(ImageLoader.getDefaultAvatarOptions()).into(mIvHead);
        mTvTitle.setText(title);
        mConfirm.setText(confirmTxt);
        mConfirm2.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(tip)) {
            mTvHint.setText(tip);
            mTvHint.setVisibility(View.VISIBLE);
            mIvTriangle.setVisibility(View.GONE);
        } else {
            mTvHint.setVisibility(View.GONE);
            mIvTriangle.setVisibility(View.GONE);
        }
        mTvTip.setVisibility(View.GONE);
    }

    /**
     * Same as showHintWithTriangle, except that the hint line is shown even for an empty tip.
     */
    public void showHint(String url, String title, String confirmTxt, String tip) {
        Glide.with(activity)
                .load(url)
                .apply(ImageLoader.getDefaultAvatarOptions()).into(mIvHead);
        mTvTitle.setText(title);
        mConfirm.setText(confirmTxt);
        mConfirm2.setVisibility(View.GONE);

        mTvHint.setText(tip);
        mTvHint.setVisibility(View.VISIBLE);
        mIvTriangle.setVisibility(View.GONE);
        mTvTip.setVisibility(View.GONE);
    }

    /**
     * cancelTxt labels the second button, but tapping it reports onProgress(1), not cancel(); only
     * the separate cancel view reports cancel().
     */
    public void showTwoButtons(String url, String title, String info, String confirmTxt, String cancelTxt) {
        Glide.with(activity)
                .load(url)
                .apply(ImageLoader.getDefaultAvatarOptions()).into(mIvHead);
        mTvTitle.setText(title);
        mTvHint.setText(info);
        mTvHint.setVisibility(View.VISIBLE);
        mIvTriangle.setVisibility(View.GONE);

        mConfirm.setText(confirmTxt);
        mConfirm2.setText(cancelTxt);
        mConfirm2.setVisibility(View.VISIBLE);
        mTvTip.setVisibility(View.GONE);
    }

    /** VIP offer with a second button for paying with coins; same as showTwoButtons. */
    public void showVipTip(String url, String title, String info, String confirmTxt, String cancelTxt) {
        showTwoButtons(url, title, info, confirmTxt, cancelTxt);
    }

    /** Verification prompt with the tip in the hint line; same as showHintWithTriangle. */
    public void showVerifyTip(String url, String title, String confirmTxt, String tip) {
        showHintWithTriangle(url, title, confirmTxt, tip);
    }

    /** Membership prompt; same as showTip. */
    public void showMemberTip(String url, String title, String confirmTxt, String tip) {
        showTip(url, title, confirmTxt, tip);
    }

    /**
     * Unlike show, this still closes the dialog while the activity is finishing but not yet
     * destroyed.
     */
    @Override
    public void dismiss() {
        // Does nothing once the activity is destroyed. The isShowing check makes
        // repeated calls no-ops.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (isShowing() ) {
            super.dismiss();
        }
    }

    public void setCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        // Skipped once the activity is finishing or destroyed, and a show while already visible
        // is ignored.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!isShowing()) {
            super.show();
        }
    }

    /**
     * An empty confirm hides the first button. The second button is always shown and reports
     * onProgress(1), and the hint line appears only for a non-empty hint.
     */
    public void showConfirm(String title, String confirm, String cancel, String hint) {
        mIvHead.setVisibility(View.GONE);
        // The cast requires the title's parent in the layout to be a LinearLayout; any other
        // parent throws ClassCastException here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTvTitle.getLayoutParams();
        lp.topMargin = ScreenUtils2.dpToPx(24.0F);
        mTvTitle.setText(title);
        if (TextUtils.isEmpty(confirm)) {
            mConfirm.setVisibility(View.GONE);
        } else {
            mConfirm.setVisibility(View.VISIBLE);
            mConfirm.setText(confirm);
        }

        // confirm2 gets its text and is made visible.
        mConfirm2.setText(cancel);
        mConfirm2.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(hint)) {
            mTvHint.setVisibility(View.GONE);
            mIvTriangle.setVisibility(View.GONE);
        } else {
            mTvHint.setText(hint);
            mTvHint.setVisibility(View.VISIBLE);
            mIvTriangle.setVisibility(View.GONE);
        }
        mTvTip.setVisibility(View.GONE);

    }
}
