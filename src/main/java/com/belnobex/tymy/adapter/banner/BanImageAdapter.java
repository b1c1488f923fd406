/*
 * Shows each BannerListBean.BannerDataListBean of a banner as a rounded, center-cropped image that
 * Glide fills from its bannerUrl. The banner library calls onCreateHolder to build a page view and
 * onBindView to fill it. The holder keeps the ImageView so that binding needs no view lookup.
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
import com.belnobex.tymy.bean.respond.BannerListBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BanImageAdapter extends BannerAdapter<BannerListBean.BannerDataListBean, BanImageAdapter.BanImageHolder> {

    public class BanImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public BanImageHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

    public BanImageAdapter(List<BannerListBean.BannerDataListBean> mDatas) {
        super(mDatas);
    }

    @Override
    public BanImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Each page is a new RoundedImageView with its corner radius from
        // ScreenUtils2.dpToPx(7.0F). It fills its parent, and CENTER_CROP makes the image cover
        // the whole page.
        RoundedImageView imageView = new RoundedImageView(parent.getContext());
        imageView.setCornerRadius(ScreenUtils2.dpToPx(7.0F));
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BanImageHolder(imageView);
    }

    @Override
    public void onBindView(BanImageHolder holder, BannerListBean.BannerDataListBean data, int position, int size) {
        // Glide is started with the application instance, so the request follows the app's
        // lifecycle rather than that of the screen showing the banner.
        Glide.with(App.getInstance()).load(data.bannerUrl).into(holder.imageView);
    }
}
