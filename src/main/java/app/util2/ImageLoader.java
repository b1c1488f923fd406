/*
 * Loads images into ImageViews with Glide and supplies shared RequestOptions presets. URLs that
 * are not absolute are prefixed with RetrofitClient.baseUrl, by a plain "http" test in loadImage
 * and by resolve in the other loaders. loadImage waits on view.post so it can size the request to
 * the laid-out view, while the other loaders go straight to Glide after a null and
 * destroyed-Activity check. BlurTransformation is the nested bitmap transform behind the blurred
 * presets.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.belnobex.tymy.R;

import app.api2.RetrofitClient;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.security.MessageDigest;

import app.dialog2.RoundedCornerTransform;
import app.util.Logger;

public class ImageLoader {

  /**
   * The work is posted to the view's queue so width and height are read after layout; if the width
   * is still 0 then, the call returns and nothing loads.
   */
  public static void loadImage(final Context context, final String url, final ImageView view) {
    view.post(new Runnable() {
      @Override
      public void run() {
        // A null context is not an Activity, so it passes this test and is stopped by the null
        // check below.
        if ((context instanceof Activity && ((Activity) context).isDestroyed())) return;
        if (view.getWidth() == 0) return;
        int width = view.getWidth();
        int height = view.getHeight();
        if (context == null) {
          return;
        }
        String tmpUrl = url;
        // Only a non-null url without an "http" prefix is joined to baseUrl, so "img/a.png"
        // becomes baseUrl + "img/a.png".
        if (tmpUrl != null && !tmpUrl.startsWith("http")) {
          tmpUrl = RetrofitClient.baseUrl + url;
        }
        Glide.with(context)
                .load(tmpUrl)
                .placeholder(R.mipmap.img_defaultimg)
                .error(R.mipmap.img_defaultimg)
                .override(width, height)
                .transform(new CenterCrop(), new RoundedCorners(15))
                .into(new CustomTarget<Drawable>(width, height) {
                  @Override public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // The failure path always ends on the default image, whatever error drawable
                    // Glide passed in.
                    view.setImageResource(R.mipmap.img_defaultimg);
                  }

                  @Override
                  public void onResourceReady(@NonNull Drawable resource,
                      @Nullable Transition<? super Drawable> transition) {
                    // Only show the image if the view still expects this url
                    String targetUrl = (String) view.getTag(R.id.imageloader_uri);
                    if (TextUtils.equals(url, targetUrl)) {
                      view.setImageDrawable(resource);
                    }
                  }

                  @Override
                  public void onLoadCleared(@Nullable Drawable placeholder) {
                    // The drawable Glide passes here may be null, which empties the view.
                    view.setImageDrawable(placeholder);
                  }
                });
      }
    });
  }

  // ---- RequestOptions presets shared by the screens and adapters ----

  /** Avatars: the default avatar as placeholder and error image, center-cropped. */
  public static RequestOptions getDefaultAvatarOptions() {
    return new RequestOptions()
            .placeholder(R.mipmap.default_avatar)
            .error(R.mipmap.default_avatar)
            .centerCrop();
  }

  /** Same preset as the avatar one (the feed's small user icons use it). */
  public static RequestOptions defaultOptions() {
    return getDefaultAvatarOptions();
  }

  /**
   * Hidden content (red-packet and burn-after-reading photos, avatars of masked users): blurred
   * and given rounded corners, with the default image as placeholder and error image.
   */
  public static RequestOptions getDefaultRoundedOptions() {
    // Transforms run in order: crop to the target, blur, then round corners by 5, so the rounding
    // is applied to the already blurred bitmap.
    return new RequestOptions()
            .placeholder(R.mipmap.img_defaultimg)
            .error(R.mipmap.img_defaultimg)
            .transform(new CenterCrop(), new BlurTransformation(), new RoundedCornerTransform(5));
  }

  /** Blur only; the caller adds its own size/shape options after it. */
  public static RequestOptions blurOptions() {
    return RequestOptions.bitmapTransform(new BlurTransformation());
  }

  /** Loads url (relative values are resolved like loadImage does) with the given priority. */
  public static void loadImageWithListener(final Context context, final String url, final ImageView view,
                                           Priority priority) {
    // Unlike loadImage, this does not wait for layout, and the listener only logs failures.
    if (context == null || (context instanceof Activity && ((Activity) context).isDestroyed())) return;
    Glide.with(context)
            .load(resolve(url))
            .placeholder(R.mipmap.img_defaultimg)
            .error(R.mipmap.img_defaultimg)
            .priority(priority)
            .transform(new CenterCrop(), new RoundedCorners(15))
            .listener(new RequestListener<Drawable>() {
              @Override
              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                          boolean isFirstResource) {
                // Logged only; Glide then shows the error image.
                Logger.logError("ImageLoader", "load failed: " + model + " " + e);
                // Returning false lets Glide carry on and set the error drawable on the view.
                return false;
              }

              @Override
              public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                             DataSource dataSource, boolean isFirstResource) {
                // Returning false leaves it to Glide to put the drawable into the view.
                return false;
              }
            })
            .into(view);
  }

  /** Loads an album photo into view right away (no wait for layout, unlike loadImage). */
  public static void loadImageFromContext(Context context, String url, ImageView view) {
    if (context == null || (context instanceof Activity && ((Activity) context).isDestroyed())) return;
    Glide.with(context)
            .load(resolve(url))
            .placeholder(R.mipmap.img_defaultimg)
            .error(R.mipmap.img_defaultimg)
            .transform(new CenterCrop(), new RoundedCorners(15))
            .into(view);
  }

  /**
   * Loads the user's WeChat QR code. It skips the caches, because a freshly uploaded code may be
   * shown under a path that was used before.
   */
  public static void loadQrCode(Context context, String url, ImageView view) {
    if (context == null || (context instanceof Activity && ((Activity) context).isDestroyed())) return;
    Glide.with(context)
            .load(resolve(url))
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .error(R.mipmap.add_wx_qcode_icon)
            .into(view);
  }

  /**
   * Absolute http URLs, local paths starting with "/", and file: or content: URIs pass through
   * unchanged; anything else, such as "u/1.jpg", is prefixed with baseUrl. A null url is returned
   * as null.
   */
  private static String resolve(String url) {
    if (url == null || url.startsWith("http") || url.startsWith("/") || url.startsWith("file:")
            || url.startsWith("content:")) {
      return url;
    }
    return RetrofitClient.baseUrl + url;
  }

  /**
   * Cheap blur: shrinks the bitmap 8 times, box-blurs the small copy and lets Glide scale it back
   * up, which smears the remaining detail.
   */
  public static class BlurTransformation extends BitmapTransformation {
    /**
     * The ID feeds both the disk cache key and hashCode, so blurred results are cached apart from
     * unblurred ones.
     */
    private static final String ID = "app.util2.ImageLoader.BlurTransformation";
    private static final int SAMPLING = 8;
    /**
     * A radius of 2 gives a 5 by 5 window, so each output pixel averages 25 samples.
     */
    private static final int RADIUS = 2;

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
      // Example: a 100 by 50 bitmap shrinks to 12 by 6; any side under 8 pixels becomes 1.
      int w = Math.max(1, toTransform.getWidth() / SAMPLING);
      int h = Math.max(1, toTransform.getHeight() / SAMPLING);
      Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
      int[] px = new int[w * h];
      small.getPixels(px, 0, w, 0, 0, w, h);
      int[] out = new int[px.length];
      for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
          int a = 0, r = 0, g = 0, b = 0, n = 0;
          for (int dy = -RADIUS; dy <= RADIUS; dy++) {
            // Coordinates are clamped to the edges, so border pixels repeat and n always reaches
            // 25.
            int yy = Math.min(h - 1, Math.max(0, y + dy));
            for (int dx = -RADIUS; dx <= RADIUS; dx++) {
              int c = px[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
              // The unsigned shift keeps alpha in 0 to 255 even though the top bit of an int color
              // is its sign bit.
              a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
            }
          }
          // Each channel is the integer mean of its window, packed back in ARGB order.
          out[y * w + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
        }
      }
      Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      blurred.setPixels(out, 0, w, 0, 0, w, h);
      // The small copy is recycled only when it is a separate bitmap; the input itself belongs to
      // Glide.
      if (small != toTransform) small.recycle();
      // Non-positive target sizes fall back to the source dimensions.
      return Bitmap.createScaledBitmap(blurred, outWidth > 0 ? outWidth : toTransform.getWidth(),
              outHeight > 0 ? outHeight : toTransform.getHeight(), true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
      messageDigest.update(ID.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
      // The transform has no settings, so all instances are equal and Glide can treat them as one
      // cache key.
      return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
      return ID.hashCode();
    }
  }
}
