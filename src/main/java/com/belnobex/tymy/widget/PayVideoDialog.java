/*
 * A 280dp-wide dialog that offers to unlock content for coins. It shows an avatar and a price
 * label. Confirm closes the dialog and then runs the caller's listener, while cancel only closes
 * it. show and dismiss are skipped once the activity is finishing, and repeated calls have no
 * effect.
 */
package com.belnobex.tymy.widget;

import app.util2.ImageLoader;
import app.util.ScreenUtils2;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belnobex.tymy.R;

public class PayVideoDialog extends Dialog {

    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.confirm)
    public TextView mConfirm;
    public Activity activity;
    public View.OnClickListener confirmListener;

    public PayVideoDialog(@NonNull Activity context) {
        super(context, R.style.CommonDialogTheme);
        this.activity = context;
        // The view is inflated with a null parent, so the root's XML layout parameters are not
        // applied; the width is set on the window below instead.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_detail_account_pay, null);
        ButterKnife.bind(this, v);
        setCanceledOnTouchOutside(false);
        setContentView(v);
        Window dialogWindow = getWindow();
        // Without a window the width step is skipped, and the dialog keeps its default width.
        if (dialogWindow == null) {
            return;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils2.dpToPx(280.0F);
        dialogWindow.setAttributes(lp);

    }

    /**
     * The avatar loads asynchronously through Glide with the default avatar options. For example,
     * money 30 gives the label 付费解锁（30金币）.
     */
    public void bind(String url, int money, View.OnClickListener confirm) {
        this.confirmListener = confirm;
        Glide.with(activity)
                .load(url)
                .apply(ImageLoader.getDefaultAvatarOptions()).into(mIvHead);

        mConfirm.setText("付费解锁（" + money + "金币）");


    }

    /** Same as bind. */
    public void setData(String url, int money, View.OnClickListener confirm) {
        bind(url, money, confirm);
    }

    @Override
    public void dismiss() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (isShowing() ) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!isShowing()) {
            super.show();
        }
    }

    @OnClick({R.id.confirm, R.id.cancel})
    public void onViewClicked(View v) {
        int id = v.getId();

        if (id == R.id.confirm) {
            // Closes the dialog first, so the listener runs after the dialog is already dismissed.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        } else if (id == R.id.cancel) {
            dismiss();
        }
    }


}
