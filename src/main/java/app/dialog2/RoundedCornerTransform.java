/*
 * Glide bitmap transformation that center-crops an image to the requested size and then draws it
 * with rounded corners. The radius is fixed in pixels at construction. The radius and the ID
 * string together feed the disk cache key, equals() and hashCode(), so two instances with the same
 * radius count as the same transformation for caching.
 */
package app.dialog2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

public class RoundedCornerTransform extends BitmapTransformation {

    public static final String ID = "\u30078o\u3007\u3007OoOO.\u30078\u30070";
    /**
     * Corner radius in pixels, derived from dp with the system display density; e.g. the default
     * 4dp at density 2.75 gives 11px.
     */
    public float radius = 0f;

    public RoundedCornerTransform() {
        this(4);
    }

    public RoundedCornerTransform(int dp) {
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The result of centerCrop is what gets its corners rounded.
        return roundBitmap(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes());
        // putFloat fills the first 4 of the 8 allocated bytes, and all 8 go into the digest.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses only the radius, matching hashCode() and the cache key.
        if (o instanceof RoundedCornerTransform) {
            RoundedCornerTransform glideRoundedCorners = (RoundedCornerTransform) o;
            if (radius == glideRoundedCorners.radius)
                return true;
        }
        return false;
    }

    /**
     * 返回当前Transformation的哈希值
     */
    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(), Util.hashCode(radius));
    }

    public final Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // 在Pool中查找一个指定大小的Bitmap
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // 如果没有找到就根据指定的大小自己创建
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // CLAMP tiling paints the source pixels into the rounded rectangle at 1:1, because the
        // rectangle has the source's exact size.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        // 把指定的source绘制入自己创建到bitmap中
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return bitmap;
    }
}
