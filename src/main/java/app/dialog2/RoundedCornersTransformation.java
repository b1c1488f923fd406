/*
 * Glide bitmap transformation that center-crops the source to the aspect ratio of the requested
 * size and paints it with rounded corners, keeping any corner whose flag is false square. The
 * radius is given in dp, converted to pixels once in the constructor, and rescaled on each call to
 * suit the crop. updateDiskCacheKey, equals and hashCode all include the radius and the four
 * flags, so Glide treats differently configured instances as different transformations.
 */
package app.dialog2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Fixed identifier mixed into both the disk cache key and the hash code; changing it means
     * earlier cached results are no longer matched.
     */
    public static final String CACHE_KEY = "\u30078o\u3007\u3007OoOO.O\u3007\u3007\u3007o";

    public float radius;
    public boolean roundTopLeft;
    public boolean roundTopRight;
    public boolean roundBottomLeft;
    public boolean roundBottomRight;

    public RoundedCornersTransformation(
            float radius,
            boolean roundTopLeft, boolean roundTopRight,
            boolean roundBottomLeft, boolean roundBottomRight
    ) {
        // Converts dp to pixels with the system display density, e.g. 8 at density 2 gives 16;
        // from here on the field holds pixels.
        this.radius = radius * Resources.getSystem().getDisplayMetrics().density;
        this.roundTopLeft = roundTopLeft;
        this.roundTopRight = roundTopRight;
        this.roundBottomLeft = roundBottomLeft;
        this.roundBottomRight = roundBottomRight;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Cache key, equals and hashCode depend on radius and the corner flags.
        messageDigest.update(CACHE_KEY.getBytes());
        // The float fills the first 4 of the 8 bytes; the corner flags fill the rest.
        messageDigest.update(
                ByteBuffer
                .allocate(8)
                .putFloat(radius)
                .put((byte) (roundTopLeft ? 1 : 0))
                .put((byte) (roundTopRight ? 1 : 0))
                .put((byte) (roundBottomLeft ? 1 : 0))
                .put((byte) (roundBottomRight ? 1 : 0))
                .array()
        );
    }

    @Override
    public boolean equals(Object obj) {
        // The pixel radius is compared with exact float equality.
        return obj instanceof RoundedCornersTransformation &&
                radius == ((RoundedCornersTransformation) obj).radius &&
                roundTopLeft == ((RoundedCornersTransformation) obj).roundTopLeft &&
                roundTopRight == ((RoundedCornersTransformation) obj).roundTopRight &&
                roundBottomLeft == ((RoundedCornersTransformation) obj).roundBottomLeft &&
                roundBottomRight == ((RoundedCornersTransformation) obj).roundBottomRight;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(
                CACHE_KEY.hashCode(),
                Util.hashCode(radius,
                        Util.hashCode(roundTopLeft,
                                Util.hashCode(roundTopRight,
                                        Util.hashCode(roundBottomLeft,
                                                Util.hashCode(roundBottomRight)))))
        );
    }

    @NonNull
    @Override
    public Bitmap transform(
            @NonNull BitmapPool pool,
            @NonNull Bitmap bitmap,
            int outWidth,
            int outHeight
    ) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int newW;
        int newH;

        // 宽 -> 适长
        if (outWidth > outHeight) {
            // Landscape target: keep the full bitmap width and derive the height from the target
            // ratio, e.g. a 400x300 bitmap for a 200x100 target gives 400x200. If that height is
            // too tall, as for a 300x100 bitmap (300x150), the height is capped at 100 and the
            // width becomes 100*2 = 200.
            float scale = (float) outHeight / outWidth;

            newW = w;
            newH = (int) (w * scale);
            if (newH > h) {
                newH = h;
                newW = (int) (h * ((float) outWidth / outHeight));
            }

        }
        // 长 -> 适宽
        else if (outWidth < outHeight) {
            // Portrait target mirrors the case above: keep the full height and derive the width,
            // e.g. a 400x300 bitmap for a 100x200 target gives 150x300; a width that would exceed
            // the bitmap is capped and the height recomputed.
            float scale = (float) outWidth / outHeight;

            newW = (int) (h * scale);
            newH = h;
            if (newW > w) {
                newW = w;
                newH = (int) (w * ((float) outHeight / outWidth));
            }
        }
        // square target: both sides take the shorter bitmap side
        else {
            newW = Math.min(w, h);
            newH = newW;
        }

        // Scales the pixel radius by crop height over target height, so the corners keep their
        // proportion when the crop is shown at the target size; for the 400x200 crop of a 200x100
        // target, the radius doubles.
        float radius = this.radius * ((float) newH / outHeight);

        // 获取画布
        Bitmap result = pool.get(newW, newH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(
                bitmap,
                BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP
        );

        // Offsets that center the crop in the source: for the 400x300 bitmap cropped to 400x200,
        // left is 0 and top is 50, so the shader is shifted up by 50 pixels.
        int left = (bitmap.getWidth() - newW) / 2;
        int top = (bitmap.getHeight() - newH) / 2;
        if (left != 0 || top != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-left, -top);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // 画
        RectF outRect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        // Paints the whole crop with all four corners rounded; the squares below then repaint each
        // corner that should stay sharp with the same shader, filling in the curved cut-out.
        canvas.drawRoundRect(outRect, radius, radius, paint);

        if (!roundTopLeft) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!roundTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if (!roundBottomLeft) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (!roundBottomRight) {
            canvas.drawRect(
                    canvas.getWidth() - radius, canvas.getHeight() - radius,
                    canvas.getWidth(), canvas.getHeight(), paint
            );
        }

        // 返回新图
        return result;
    }
}
