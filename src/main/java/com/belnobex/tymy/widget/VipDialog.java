package com.belnobex.tymy.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.belnobex.tymy.R;

import app.dialog2.BaseDialog2;

/**
 * Member-center offer dialog: a banner image with a confirm button and a close icon. Both buttons
 * only close the dialog, since it is shown on the member center where the offer is bought.
 */
public class VipDialog extends BaseDialog2 {

    public ImageView mCancel;
    public ImageView mIvBg;
    public Button mConfirm;

    public VipDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_vip;
    }

    @Override
    public void initViews() {
        // The views are bound by VipDialog_ViewBinding before this runs.
        View.OnClickListener close = v -> dismiss();
        mCancel.setOnClickListener(close);
        mConfirm.setOnClickListener(close);
    }

    public void setBannerImage(@DrawableRes int resId) {
        mIvBg.setImageResource(resId);
    }

    public void setButtonText(String text) {
        mConfirm.setText(text);
    }
}
