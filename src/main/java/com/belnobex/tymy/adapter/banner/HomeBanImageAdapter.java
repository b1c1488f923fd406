/*
 * Shows each HomeBannerBean.HomeTabBean as a rounded, center-cropped banner page that Glide fills
 * from its img_url. The banner library calls onCreateHolder to build a page and onBindView to fill
 * it. The holder keeps the ImageView so that binding needs no view lookup.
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
import com.belnobex.tymy.bean.HomeBannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeBanImageAdapter extends BannerAdapter<HomeBannerBean.HomeTabBean, HomeBanImageAdapter.HomeBanImageHolder> {

    public class HomeBanImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public HomeBanImageHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

    public HomeBanImageAdapter(List<HomeBannerBean.HomeTabBean> mDatas) {
        super(mDatas);
    }

    @Override
    public HomeBanImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Each page is a new RoundedImageView with corners from ScreenUtils2.dpToPx(7.0F). It
        // matches its parent in both directions, and CENTER_CROP covers the page without gaps.
        RoundedImageView imageView = new RoundedImageView(parent.getContext());
        imageView.setCornerRadius(ScreenUtils2.dpToPx(7.0F));
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new HomeBanImageHolder(imageView);
    }

    @Override
    public void onBindView(HomeBanImageHolder holder, HomeBannerBean.HomeTabBean data, int position, int size) {
        // Glide is started with the application instance, so the request follows the app's
        // lifecycle rather than that of the hosting screen.
        Glide.with(App.getInstance()).load(data.img_url).into(holder.imageView);
    }
}
