/*
 * Shows a list of ready Bitmaps as rounded, center-cropped banner pages, with no image loading
 * library involved. onCreateHolder builds each view, and onBindView puts the bitmap at that
 * position straight into it.
 */
package com.belnobex.tymy.adapter.banner;

import app.util.ScreenUtils2;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.adapter.BannerAdapter;

public class ShareImageAdapter extends BannerAdapter<Bitmap, ShareImageAdapter.ShareImageHolder> {

    public class ShareImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ShareImageHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

    @Override
    public ShareImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Corners come from ScreenUtils2.dpToPx(7.0F). The view fills its parent, and CENTER_CROP
        // covers the page.
        RoundedImageView imageView = new RoundedImageView(parent.getContext());
        imageView.setCornerRadius(ScreenUtils2.dpToPx(7.0F));
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ShareImageHolder(imageView);
    }

    @Override
    public void onBindView(ShareImageHolder holder, Bitmap bitmap, int position, int size) {
        // The bitmap is set directly, so it must already be in memory when the page binds.
        holder.imageView.setImageBitmap(bitmap);
    }

    /**
     * Protected and passing null as the starting list, so only subclasses or same-package code can
     * create it.
     */
    protected ShareImageAdapter() {
        super(null);
    }

}
