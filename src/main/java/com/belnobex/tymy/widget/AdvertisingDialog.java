/*
 * Lays out in code a vertical column inside a 300 dp wide window: a full-width ad image, and a 40
 * dp white × button 16 dp below it. The caller supplies the picture with setImage and the tap
 * action with setOnAdClickListener. The listener can be set before or after showing, because the
 * click handler reads the field at tap time. Either tap closes the dialog; taps outside it do not.
 */
package com.belnobex.tymy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belnobex.tymy.R;

import app.util.ScreenUtils2;

/**
 * Full-width advertising picture with a close button under it. A tap on the picture goes to the
 * ad click listener and closes the dialog.
 */
public class AdvertisingDialog extends Dialog {

    public Activity activity;
    public ImageView mIvAd;
    public TextView mTvClose;
    public View.OnClickListener adClickListener;

    public AdvertisingDialog(@NonNull Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        mIvAd = new ImageView(activity);
        // With adjustViewBounds and a wrap-content height, the image's height follows the bitmap's
        // aspect ratio at the full column width.
        mIvAd.setAdjustViewBounds(true);
        mIvAd.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(mIvAd, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mIvAd.setOnClickListener(v -> {
            if (adClickListener != null) {
                adClickListener.onClick(v);
            }
            // The listener runs first, then the dialog closes; a tap with no listener set just
            // closes it.
            dismiss();
        });

        mTvClose = new TextView(activity);
        mTvClose.setText("×");
        mTvClose.setTextSize(24);
        mTvClose.setTextColor(Color.WHITE);
        mTvClose.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                ScreenUtils2.dpToPx(40), ScreenUtils2.dpToPx(40));
        closeParams.topMargin = ScreenUtils2.dpToPx(16);
        root.addView(mTvClose, closeParams);
        mTvClose.setOnClickListener(v -> dismiss());

        setContentView(root);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // The window is narrowed to 300 dp here; when getWindow returns null, the default size
            // stays.
            window.setLayout(ScreenUtils2.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setImage(Bitmap bitmap) {
        mIvAd.setImageBitmap(bitmap);
    }

    public void setOnAdClickListener(View.OnClickListener listener) {
        this.adClickListener = listener;
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Unlike show, this guard does not check isFinishing, so the dialog can still be closed
        // while the activity finishes.
        if (activity != null && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }
}
