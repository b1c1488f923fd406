/*
 * Decodes a Base64 image string into a Drawable sized for the current screen. decodeDrawable turns
 * the text into bytes and decodes a bitmap, using the given source density and the display's
 * density as the target. It then wraps the bitmap in a BitmapDrawable. decodeDrawableDefault fixes
 * the source density at 480, and closeQuietly releases the byte stream on both the success and
 * failure paths.
 */
package app.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.Closeable;

public class BitmapDrawableLoader {


    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
            }
        }
    }

    public static Drawable decodeDrawable(String imageData, Context context, int density) {
        BitmapDrawable bitmapDrawable = null;
        ByteArrayInputStream byteArrayInputStream = null;

        try {
            byteArrayInputStream = new ByteArrayInputStream(Base64.decode(imageData, Base64.DEFAULT));
            BitmapFactory.Options options = new BitmapFactory.Options();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // A zero or negative density falls back to 240 dpi, so BitmapFactory always has a
            // defined source density to scale from.
            if (density <= 0) {
                density = 240;
            }
            options.inDensity = density;
            // BitmapFactory scales by target over source density: with inDensity 480 on a 240 dpi
            // screen, a 100-pixel-wide image decodes 50 pixels wide.
            options.inTargetDensity = displayMetrics.densityDpi;


            Bitmap bitmap = BitmapFactory.decodeStream(byteArrayInputStream, null, options);
            bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);

            closeQuietly(byteArrayInputStream);
            return bitmapDrawable;

        } catch (Throwable e) {
            closeQuietly(byteArrayInputStream);
            return bitmapDrawable;
        }
    }

    public static Drawable decodeDrawableDefault(String imgStr, Context context) {
        return decodeDrawable(imgStr, context, 480);
    }
}
