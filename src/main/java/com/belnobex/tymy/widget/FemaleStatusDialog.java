/*
 * Shows a fixed-width card with a user's avatar, nickname and one of two verification badges, each
 * with its own colour and explanation text. The constructor inflates the layout and lets
 * ButterKnife fill the @BindView fields before any of them is used. showStatus (or setData) then
 * fills the views. show and dismiss are overridden so they act only while the host activity is
 * alive, and the confirm button just dismisses through that guarded path.
 */
package com.belnobex.tymy.widget;

import app.util2.ImageLoader;
import app.util.ScreenUtils2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belnobex.tymy.R;

import app.dialog2.CenteredImageSpan;

public class FemaleStatusDialog extends Dialog {
    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.iv_verify)
    public ImageView mIvVerify;
    @BindView(R.id.tv_verify)
    public TextView mTvVerify;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.confirm)
    public TextView mTvConfirm;

    /**
     * Host activity: its lifecycle state gates show and dismiss, and it is the Glide and resource
     * context for showStatus.
     */
    public Activity activity;

    public FemaleStatusDialog(Activity _activity) {
        super(_activity, R.style.CommonDialogTheme);
        activity = _activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_female_status, null);
        setContentView(view);
        // Binding must happen before the listener below, because mTvConfirm stays null until
        // ButterKnife sets it.
        ButterKnife.bind(this, view);
        
        mTvConfirm.setOnClickListener(v -> onConfirmClick(v));

        Window win = getWindow();
        // Without a window the 280dp width is never applied, and the theme's default size remains.
        if (null == win) {
            return;
        }

        WindowManager.LayoutParams lp = win.getAttributes();

        lp.width = ScreenUtils2.dpToPx(280);
        win.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Skipped once the activity is destroyed, and when the dialog is not showing.
        if (null != activity && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        // Unlike dismiss, this also refuses while the activity is finishing, and it skips a second
        // show of an already visible dialog.
        if (null != activity && !activity.isFinishing() && !activity.isDestroyed() && !isShowing()) {
            super.show();
        }
    }

    public void showStatus(String imageUrl, String nickName, int status) {
        // Glide.with rejects a destroyed activity, so call this only while the activity is alive.
        Glide.with(activity).load(imageUrl).apply(ImageLoader.getDefaultAvatarOptions()).into(mIvHead);
        mTvName.setText(nickName);
        // Only status 1 gets the goddess badge; every other value, including 0 or any unknown
        // code, falls to the real-person branch.
        if (status == 1) {
            Glide.with(activity).load(R.drawable.ic_goddess_certification_badge).into(mIvVerify);
            mTvVerify.setText("女神");
            mTvVerify.setTextColor(ContextCompat.getColor(activity, R.color.color_C24DE1));
            mTvContent.setText("她已通过「真人」+ 官方一对一「女神」认证，优质高颜，约会有保障");
        } else {
            mIvVerify.setImageResource(R.mipmap.ic_face_certification_badge);
            mTvVerify.setText("真人");
            mTvVerify.setTextColor(ContextCompat.getColor(activity, R.color.color_F8447C));

            // The three spaces leave room for the icon: counting from 0 they sit at indexes 24, 25
            // and 26, so the span at 25 replaces the middle one and keeps a space on each side.
            SpannableString spanString = new SpannableString("她已通过「面容识别+人工审核」验证真实性，相册中   标识的照片为用户本人");
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.is_self_label_icon);
            // The drawable is given its intrinsic size as bounds, so the span has a nonzero area
            // to draw into.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            CenteredImageSpan span = new CenteredImageSpan(drawable);
            spanString.setSpan(span, 25, 26, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            mTvContent.setText(spanString);
        }
    }

    /** Same as showStatus; fills the dialog without showing it. */
    public void setData(String imageUrl, String nickName, int status) {
        showStatus(imageUrl, nickName, status);
    }

    private void onConfirmClick(View view) {
        dismiss();
    }
}
