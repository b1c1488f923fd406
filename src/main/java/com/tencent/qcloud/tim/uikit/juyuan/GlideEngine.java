package com.tencent.qcloud.tim.uikit.juyuan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import oo00o808.u3007ou30070Ou30070O;

/**
 * Glide加载引擎
 */

public class GlideEngine implements ImageEngine {

    public static GlideEngine instance;

    /**
     * One shared engine, created on the first call and returned unchanged after that.
     */
    public static GlideEngine createGlideEngine() {
        // Checked again under the lock so two threads arriving together still build only one
        // instance.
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
        Glide.with(context)
                .〇oO()
                .〇O〇〇8O0(url)
                .O0o8〇0〇oO(imageView);
    }

    /**
     * 加载相册目录封面
     *
     * @param context 上下文
     * @param url     图片路径
     * @param imageView 图片承载view
     */
    @Override
    public void loadFolderImage(@NonNull final Context context, @NonNull String url, @NonNull final ImageView imageView) {
        Glide.with(context)
                .〇Ooo()
                .〇O〇〇8O0(url)
                .〇〇O8〇0〇(180, 180)
                .〇O8()
                .ooo〇0(0.5f)
                .O8〇oO8〇88(new u3007ou30070Ou30070O().O8o0OO〇(com.tencent.qcloud.tim.uikit.R.drawable.picture_image_placeholder))
                .〇8O0〇08OO(new O8u3007u3007o0.u3007Ooo(imageView) {
                    @Override
                    public void setResource(Bitmap resource) {
                        // Wraps the decoded bitmap so its corners can be rounded before it is
                        // shown.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // The radius is in pixels and rounds the corners only; the image is not
                        // cut to a circle.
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
        Glide.with(context)
                .Oo(url)
                .〇〇O8〇0〇(200, 200)
                .〇O8()
                .O8〇oO8〇88(new u3007ou30070Ou30070O().O8o0OO〇(com.tencent.qcloud.tim.uikit.R.drawable.picture_image_placeholder))
                .O0o8〇0〇oO(imageView);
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
        // Plain load with no placeholder or callback, straight into imageView.
        Glide.with(context)
                .Oo(url)
                .O0o8〇0〇oO(imageView);
    }

    /**
     * 加载图片，长图用带缩放的控件显示
     *
     * @param context context
     * @param url     资源url
     * @param imageView 图片承载view
     * @param longImageView 带缩放控件的承载view
     * @param callback  回调 图片加载完成或失败都会回调
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        Glide.with(context)
                .〇Ooo()
                .〇O〇〇8O0(url)
                .〇8O0〇08OO(new O8u3007u3007o0.Oo0<Bitmap>(imageView) {

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // The parent call runs first so the target's own start handling is kept;
                        // the loading box is then shown.
                        super.onLoadStarted(placeholder);
                        // 显示加载框
                        if (null != callback) {
                            callback.onShowLoading();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Every failed load hides the loading box, so it never stays up after an
                        // error.
                        super.onLoadFailed(errorDrawable);
                        // 隐藏加载框
                        if (null != callback) {
                            callback.onHideLoading();
                        }

                    }

                    @Override
                    public void setResource(@Nullable Bitmap resource) {
                        // 隐藏加载框
                        if (null != callback) {
                            // Hidden before the null check, so the box is also hidden when no
                            // bitmap arrives.
                            callback.onHideLoading();
                        }
                        // A null bitmap leaves both views as they were.
                        if (null == resource) {
                            return;
                        }
                        // The bitmap's own width and height decide the path, so the same URL may
                        // land in either view.
                        boolean isLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());

                        // Exactly one of the two views is visible after this: the zoomable view
                        // for long images, imageView otherwise.
                        longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                        imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                        if (isLongImg) {
                            // Long images get quick scale, zoom, pan and double-tap zoom so the
                            // whole length can be read.
                            longImageView.setQuickScaleEnabled(true);
                            longImageView.setZoomEnabled(true);
                            longImageView.setPanEnabled(true);
                            longImageView.setDoubleTapZoomDuration(100);
                            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                            longImageView.setDoubleTapZoomDpi(2);
                            // The bitmap is handed over already decoded; the view starts from the
                            // state given here.
                            longImageView.setImage(ImageSource.bitmap(resource),
                                    new ImageViewState(0, new PointF(0, 0), 0));
                        } else {
                            imageView.setImageBitmap(resource);
                        }
                    }
                });


    }

    /**
     * 加载图片，长图用带缩放的控件显示
     *
     * @param context 上下文
     * @param url     资源url
     * @param imageView 图片承载view
     * @param longImageView 带缩放控件的承载view
     */
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView) {
        // Same as the callback version, without loading-box updates.
        Glide.with(context)
                .〇Ooo()
                .〇O〇〇8O0(url)
                .〇8O0〇08OO(new O8u3007u3007o0.Oo0<Bitmap>(imageView) {

                    @Override
                    public void setResource(@Nullable Bitmap resource) {
                        if (null == resource) {
                            return;
                        }
                        boolean isLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());

                        longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                        imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                        if (isLongImg) {
                            longImageView.setQuickScaleEnabled(true);
                            longImageView.setZoomEnabled(true);
                            longImageView.setPanEnabled(true);
                            longImageView.setDoubleTapZoomDuration(100);
                            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                            longImageView.setDoubleTapZoomDpi(2);
                            longImageView.setImage(ImageSource.bitmap(resource),
                                    new ImageViewState(0, new PointF(0, 0), 0));
                        } else {
                            imageView.setImageBitmap(resource);
                        }
                    }
                });


    }
}
