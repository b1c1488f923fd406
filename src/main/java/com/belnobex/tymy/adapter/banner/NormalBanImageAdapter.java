/*
 * Shows a list of URL strings as rounded, center-cropped banner pages, each loaded by Glide.
 * onCreateHolder builds the view, and onBindView fills it from the string at that position.
 */
package com.belnobex.tymy.adapter.banner;

import app.util.ScreenUtils2;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.App;
import com.youth.banner.adapter.BannerAdapter;

public class NormalBanImageAdapter extends BannerAdapter<String, NormalBanImageAdapter.NormalBanImageHolder> {

    public class NormalBanImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public NormalBanImageHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

    @Override
    public NormalBanImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Corners come from ScreenUtils2.dpToPx(7.0F). The view fills its parent, and CENTER_CROP
        // fills the page without gaps.
        RoundedImageView imageView = new RoundedImageView(parent.getContext());
        imageView.setCornerRadius(ScreenUtils2.dpToPx(7.0F));
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new NormalBanImageHolder(imageView);
    }

    @Override
    public void onBindView(NormalBanImageHolder holder, String url, int position, int size) {
        // Uses the application instance, so loads follow the app's lifecycle rather than the
        // hosting screen's.
        Glide.with(App.getInstance()).load(url).into(holder.imageView);
    }

    /**
     * Protected, so only subclasses or classes in this package can create it. The starting list
     * passed up is null.
     */
    protected NormalBanImageAdapter() {
        super(null);
    }
}
