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

import o8ou3007u3007Ou30078O.Ou30078O08OOo_2;

import ou3007u300788o.u3007Ooo;

import u300788O.u3007O8_2;

public class ImageLoader {

  public static void loadImage(final Context context, final String url, final ImageView view) {
    // Posted so it runs after layout. If the width is still 0 the load is skipped and not retried.
    view.post(new Runnable() {
      @Override
      public void run() {
        if ((context instanceof Activity && ((Activity) context).isDestroyed())) return;
        if (view.getWidth() == 0) return;
        int width = view.getWidth();
        int height = view.getHeight();
        if (context == null) {
          return;
        }
        String tmpUrl = url;
        // Values not starting with "http" are treated as paths relative to RetrofitClient.baseUrl.
        if (!tmpUrl.startsWith("http")) {
          tmpUrl = RetrofitClient.baseUrl + url;
        }
        // The load is sized to the view's measured width and height, with the default image as its
        // placeholder and error image.
        Glide.with(context)
                .o8o0(tmpUrl)
                .O8o0OO〇(R.mipmap.img_defaultimg)
                .〇00oOOo(R.mipmap.img_defaultimg)
                .〇〇O8〇0〇(width, height)
                .O〇0880(new o8ou3007u3007Ou30078O.u3007u3007(), new Ou30078O08OOo_2(15))
                .〇0o(new u3007O8_2<Drawable>(width, height) {
                  @Override public void Oo0(@Nullable Drawable errorDrawable) {
                    super.Oo0(errorDrawable);
                    // On failure the default image is shown.
                    view.setImageResource(R.mipmap.img_defaultimg);
                  }

                  @Override
                  public void 〇O(@NonNull Drawable resource,
                      @Nullable u3007Ooo<? super Drawable> transition) {
                    // Only show the image if the view still expects this url
                    String targetUrl = (String) view.getTag(R.id.imageloader_uri);
                    // The tag under R.id.imageloader_uri is not set here. Callers must set it to
                    // url, or the loaded image is never shown.
                    if (TextUtils.equals(url, targetUrl)) {
                      view.setImageDrawable(resource);
                    }
                  }

                  @Override
                  public void 〇O8(@Nullable Drawable placeholder) {
                    // Shown when the load is cleared.
                    view.setImageDrawable(placeholder);
                  }
                });
      }
    });
  }
}
