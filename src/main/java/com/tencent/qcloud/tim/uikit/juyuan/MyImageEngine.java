/*
 * Another picker image engine that sends all five load calls to lodingImage, so GIFs, album
 * covers, grid cells and previews all load the same way. lodingImage posts its work to the view's
 * message queue, reads the view's size there, and asks Glide for an image of that size. It then
 * sets the drawables itself through a target bound to the view. Pause and resume go straight to
 * Glide's request manager for the context.
 */
package com.tencent.qcloud.tim.uikit.juyuan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;

public class MyImageEngine implements ImageEngine {
    /**
     * The URL is loaded as an ordinary image, so a GIF goes through the same request as a still
     * picture.
     */
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        lodingImage(context,url,imageView);
    }

    @Override
    public void loadAlbumCover(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        lodingImage(context,url,imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        lodingImage(context,url,imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        lodingImage(context,url,imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull ImageView imageView, @NonNull String url, int maxWidth, int maxHeight) {
        // The size comes from the view in lodingImage, not from maxWidth and maxHeight.
        lodingImage(context,url,imageView);

    }

    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
    public void lodingImage(Context context,String url,ImageView imageView){
        // Posting defers the size reads until the view's queued work, such as layout, has run.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                int width = imageView.getWidth();//获得控件宽度
                // A view with zero width gets no load at all and is not retried, so it keeps
                // showing what it had.
                if(width==0){
                    return;
                }
                int width1 = imageView.getWidth();//获得控件宽度
                // A view not yet tall (wrap_content, no image yet) takes the image's own height.
                int height1 = imageView.getHeight() > 0 ? imageView.getHeight() : Target.SIZE_ORIGINAL;//这里得到控件高度
                Glide.with(context)
                        .load(url)
                        .override(width1, height1)
                        // Bound to the view, so a new load into a reused view cancels the last one.
                        .into(new CustomViewTarget<ImageView, Drawable>(imageView) {
                            // On failure nothing new is set, so the view keeps the placeholder
                            // from onResourceLoading.
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {

                            }

                            @Override
                            public void onResourceCleared(@Nullable Drawable placeholder) {
                                // Runs when Glide clears this request, for example when a new load
                                // targets the same view, so the old image is not left on screen.
                                imageView.setImageDrawable(placeholder);
                            }

                            @Override
                            public void onResourceLoading(@Nullable Drawable placeholder) {
                                // The superclass call comes before the view is updated, so its own
                                // loading handling still runs.
                                super.onResourceLoading(placeholder);
                                imageView.setImageDrawable(placeholder);
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                                imageView.setImageDrawable(resource);

                            }
                        });
            }
        });
    }

}
