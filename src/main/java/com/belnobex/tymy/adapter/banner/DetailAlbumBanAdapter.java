/*
 * Shows a list of PhotoInfo as rounded image pages and decides for each item whether Glide draws
 * it blurred. onBindView reads the item's look, type and fire flags, the adapter-wide originalMode
 * and BrandUtil.isSpecialBrandDevice. From these it picks the source URL and whether to add
 * ImageLoader.blurOptions(). Every load also gets the shared requestOptions. setOriginalMode
 * changes the mode and rebinds all pages.
 */
package com.belnobex.tymy.adapter.banner;

import app.util2.ImageLoader;
import app.util.ScreenUtils2;
import app.util.BrandUtil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.PhotoInfo;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DetailAlbumBanAdapter extends BannerAdapter<PhotoInfo, DetailAlbumBanAdapter.DetailAlbumHolder> {

    public class DetailAlbumHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public DetailAlbumHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

    /**
     * Built once in the constructor: a failed load shows R.mipmap.icon_jzsb, and
     * DiskCacheStrategy.ALL caches both the fetched data and the decoded result on disk.
     */
    public final RequestOptions requestOptions;
    /**
     * Every Glide request here is started with this Activity, so loads follow its lifecycle.
     */
    public Activity activity;

    public DetailAlbumBanAdapter(List<PhotoInfo> mDatas, Activity context) {
        super(mDatas);
        this.activity = context;
        requestOptions = RequestOptions.errorOf(R.mipmap.icon_jzsb)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

    }

    @Override
    public DetailAlbumHolder onCreateHolder(ViewGroup parent, int viewType) {
        RoundedImageView imageView = new RoundedImageView(parent.getContext());
        imageView.setCornerRadius(ScreenUtils2.dpToPx(7.0F));
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new DetailAlbumHolder(imageView);
    }

    //原图模式
    public boolean originalMode = false;

    /**
     * notifyDataSetChanged is needed because onBindView reads originalMode only when a page is
     * bound. Without it, pages already on screen keep their old look.
     */
    public void setOriginalMode(boolean isOriginalPhoto) {
        this.originalMode = isOriginalPhoto;
        notifyDataSetChanged();
    }

    @Override
    public void onBindView(DetailAlbumHolder holder, PhotoInfo data, int position, int size) {
        int isFire = data.getFire();

        int isLook = data.getIsLook();

        int isFree = data.getType();

        // In this mode the item flags are ignored: getUrl() is loaded with blur, even for video
        // items.
        if (originalMode) {
            Glide.with(activity).asBitmap()
                    .load(data.getUrl())
                    .apply(ImageLoader.blurOptions())
                    .apply(requestOptions)
                    .into(holder.imageView);
        } else {
            // Video items show the image at getImgNarrowUrl(), and all other items load getUrl().
            boolean isVideoType = "video".equals(data.getFileType());
            if (isLook == 1) {
                // When isLook is 1, special-brand devices get the plain image and all other
                // devices get it blurred.
                if (BrandUtil.isSpecialBrandDevice()) {
                    Glide.with(activity).asBitmap()
                            .load(isVideoType ? data.getImgNarrowUrl() : data.getUrl())
                            .apply(requestOptions)
                            .into(holder.imageView);
                } else {
                    Glide.with(activity).asBitmap()
                            .load(isVideoType ? data.getImgNarrowUrl() : data.getUrl())
                            .apply(ImageLoader.blurOptions())
                            .apply(requestOptions)
                            .into(holder.imageView);
                }
            } else {
                // Stays null unless a case below needs blur. For example, type 0 and fire 1 on a
                // non-special device gets blur, while type 0 and fire 0 loads the plain image.
                RequestOptions blurOptions = null;
                if (isFree == 1) {
                    blurOptions = ImageLoader.blurOptions();
                } else {
                    if (isFire == 1) {
                        if (BrandUtil.isSpecialBrandDevice()) {
                            Glide.with(activity).asBitmap()
                                    .load(isVideoType ? data.getImgNarrowUrl() : data.getUrl())
                                    .apply(requestOptions)
                                    .into(holder.imageView);
                            // Returns early because the special-brand fire case has already
                            // started its own unblurred load.
                            return;
                        } else {
                            blurOptions = ImageLoader.blurOptions();

                        }
                    }
                }
                RequestBuilder<Bitmap> load;

                load = Glide.with(activity).asBitmap()
                        .load(isVideoType ? data.getImgNarrowUrl() : data.getUrl());
                if (blurOptions != null) {
                    load.apply(blurOptions);
                }
                // When blur is set, it is applied before requestOptions on the same builder, and
                // into then starts the load.
                load.apply(requestOptions).into(holder.imageView);
            }
        }
    }


}
