/*
 * Implements the picture picker's image-loading interface with Glide, turning each request into a
 * Glide load whose size, crop and placeholder depend on where the image is shown.
 * createGlideEngine makes a shared instance on first use. The load methods keep no state of their
 * own, so they can be called in any order. Album covers are decoded as bitmaps and wrapped in
 * rounded drawables, grid cells are center-cropped to a fixed square, and previews are bounded by
 * the size the picker passes in. Pausing and resuming go to Glide's request manager for the given
 * context.
 */
package com.tencent.qcloud.tim.uikit.juyuan;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Glide加载引擎
 */

public class GlideEngine implements ImageEngine {

    /**
     * Set by the first createGlideEngine call and returned unchanged by every later one.
     */
    public static GlideEngine instance;

    /**
     * The outer null test skips the lock once the instance exists, and the inner test stops a
     * second thread that also saw null from building another instance.
     */
    public static GlideEngine createGlideEngine() {
        if (null == instance) {
            synchronized (GlideEngine.class) {
                if (null == instance) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 加载gif
     *
     * @param context 上下文
     * @param url     资源url
     * @param imageView 图片承载view
     */
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asGif makes Glide decode an animated GIF, so the view plays the animation instead of
        // showing a still frame.
        Glide.with(context)
                .asGif()
                .load(url)
                .into(imageView);
    }

    /**
     * 加载相册目录封面
     *
     * @param context 上下文
     * @param url     图片路径
     * @param imageView 图片承载view
     */
    @Override
    public void loadAlbumCover(@NonNull final Context context, @NonNull String url, @NonNull final ImageView imageView) {
        // The size multiplier scales the override, so the cover is decoded at 180 × 0.5 = 90
        // pixels square and then center-cropped to fill it.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .apply(new RequestOptions().placeholder(com.belnobex.tymy.R.drawable.picture_image_placeholder))
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // The radius is in pixels, so the corners stay 8 px whatever the screen
                        // density.
                        circularBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * 加载图片列表图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 图片承载view
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Each grid cell gets a 200 by 200 center-cropped image with no rounding, and the
        // placeholder shows until it arrives.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .apply(new RequestOptions().placeholder(com.belnobex.tymy.R.drawable.picture_image_placeholder))
                .into(imageView);
    }

    /**
     * 加载图片
     *
     * @param context 上下文
     * @param url     图片路径
     * @param imageView 图片承载view
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // With no override, Glide sizes the image from the view's measured dimensions.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * The picker's preview: the image decoded at no more than the given width and height (the
     * picker's own zoomable view shows long images, so none is handed in here).
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull final ImageView imageView, @NonNull String url,
                          int maxWidth, int maxHeight) {
        // The override asks Glide for a bitmap sized to maxWidth by maxHeight instead of the
        // view's size.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(maxWidth, maxHeight)
                .into(new ImageViewTarget<Bitmap>(imageView) {

                    @Override
                    public void setResource(@Nullable Bitmap resource) {
                        // A null bitmap leaves the view as it was.
                        if (null == resource) {
                            return;
                        }
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * Stops starting Glide loads tied to this context until resumeRequests is called.
     */
    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
