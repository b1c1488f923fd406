/*
 * Draws its image clipped to a circle with an optional border ring, or to a rounded rectangle,
 * always cropped to the centre. Every image setter turns its input into a Bitmap and calls
 * setupShader. setupShader builds a BitmapShader, works out the radii from the view bounds, and
 * fits the image with updateShaderMatrix; onDraw then paints with those stored paints. Setters
 * called from the superclass constructor, before the attributes are read, only set needsSetup, so
 * the shader is built once initialization finishes.
 */
package com.belnobex.tymy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.belnobex.tymy.R;

/**
 * 圆形图片
 */
public class CircleImageView extends AppCompatImageView {
    /**
     * This is the only scale type accepted: setScaleType rejects any other, and getScaleType
     * always returns this one.
     */
    public static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;
    public static final Bitmap.Config defaultConfig = Bitmap.Config.ARGB_8888;
    private static final int defaultBorderWidth = 0;
    public Bundle data;
    public final RectF innerBounds = new RectF();
    public final RectF viewBounds = new RectF();
    public final Matrix shaderMatrix = new Matrix();
    public final Paint imagePaint = new Paint();
    public final Paint borderPaint = new Paint();

    public BitmapShader shader;
    public Bitmap image;
    public int imageWidth;
    public int imageHeight;
    public float imageRadius;
    public float borderRadius;
    public int cornerRadius;
    public int borderColor = Color.WHITE;
    public int borderWidth = defaultBorderWidth;
    public int shapeType = 0;   //0为圆形，1为圆角矩形

    /**
     * False until the constructor has read the styled attributes; while it is false, setupShader
     * only records needsSetup.
     */
    public boolean initialized;
    public boolean needsSetup;

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calls the superclass directly, because this class's override only checks the value and
        // does not apply it.
        super.setScaleType(defaultScaleType);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        // The styleable indices 3, 2, 1 and 0 are read by position into shape type, corner radius,
        // border width and border color.
        this.shapeType = a.getInt(3, 0);
        this.cornerRadius = a.getDimensionPixelSize(2, 0);
        this.borderWidth = a.getDimensionPixelSize(1,
                defaultBorderWidth);
        this.borderColor = a.getColor(0, Color.WHITE);
        a.recycle();
        initialized = true;

        // Builds the shader that an image setter asked for during the superclass constructor, now
        // that the border attributes are known.
        if (needsSetup) {
            setupShader();
            needsSetup = false;
        }
    }

    public Bundle getData() {
        if (data == null) {
            data = new Bundle();
        }
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    /**
     * A BitmapDrawable's own bitmap is returned as it is. Any other drawable is drawn into a new
     * ARGB_8888 bitmap at its intrinsic size, at least 1x1, so drawables that report no size still
     * produce a bitmap. A ColorDrawable becomes one pixel, which the clamped shader spreads over
     * the view. Returns null on null input or when memory runs out, and setupShader then returns
     * without building a shader.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(1, 1, defaultConfig);
            } else {
                bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), defaultConfig);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no drawable, nothing is painted, not even the border.
        if (getDrawable() == null) {
            return;
        }
        // The border stroke is centred on borderRadius. Example: a 100x100 view with border 10
        // gives borderRadius 45, so the stroke covers radii 40 to 50; the inner bounds are 10..90,
        // so imageRadius is 40 and the image meets the ring exactly.
        if (0 == shapeType) {
            canvas.drawCircle(getWidth() * 1f / 2, getHeight() * 1f / 2, imageRadius, imagePaint);
            canvas.drawCircle(getWidth() * 1f / 2, getHeight() * 1f / 2, borderRadius, borderPaint);
        } else {
            // Rounded-rectangle mode draws only the image paint, so no border is drawn.
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, imagePaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radii and the shader matrix depend on the view size, so they are rebuilt whenever
        // the size changes.
        setupShader();
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return defaultScaleType;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != defaultScaleType) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        // An unchanged value returns early to skip a redraw; a new color only needs the paint
        // updated, not a shader rebuild.
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        // The width changes the radii and the image inset, so the whole shader is rebuilt.
        this.borderWidth = borderWidth;
        setupShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        image = bm;
        setupShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        image = drawableToBitmap(drawable);
        setupShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Reads back the drawable the superclass loaded, since only a resource id is passed in.
        image = drawableToBitmap(getDrawable());
        setupShader();
    }

    /**
     * Fits the bitmap into innerBounds, cropping it to the centre. Comparing
     * imageWidth*innerHeight with innerWidth*imageHeight picks the tighter axis without dividing.
     * Example: a 200x100 image in an 80x80 inner area gives 16000 > 8000, so scale = 80/100 = 0.8,
     * the width becomes 160, and dx = (80-160)/2 = -40, which crops 40 px from each side. The
     * offset is rounded to whole pixels and moved by borderWidth, so the image lines up with the
     * inner bounds.
     */
    public final void updateShaderMatrix() {
        // Clears the previous scale and translation before the new ones are set.
        shaderMatrix.set(null);
        float scale;
        float dx = 0;
        float dy = 0;

        if (imageWidth * innerBounds.height() > innerBounds.width() * imageHeight) {
            scale = (float) innerBounds.height() / (float) imageHeight;
            dx = (innerBounds.width() - imageWidth * scale) * 0.5f;
        } else {
            scale = (float) innerBounds.width() / (float) imageWidth;
            dy = (innerBounds.height() - imageHeight * scale) * 0.5f;
        }
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
        shader.setLocalMatrix(shaderMatrix);
    }

    /**
     * Returns early with no image, so the paints keep any shader built before.
     */
    public final void setupShader() {
        if (!initialized) {
            needsSetup = true;
            return;
        }
        if (image == null) {
            return;
        }
        // CLAMP repeats the edge pixels beyond the bitmap, so areas the scaled image does not
        // reach take its edge colour.
        shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        imageHeight = image.getHeight();
        imageWidth = image.getWidth();

        viewBounds.set(0, 0, getWidth(), getHeight());
        // Taking the smaller half-dimension keeps the circle inside a view that is not square.
        borderRadius = Math.min((viewBounds.height() - borderWidth) / 2.0f, (viewBounds.width() - borderWidth) / 2.0f);
        innerBounds.set(borderWidth, borderWidth, viewBounds.width() - borderWidth, viewBounds.height() - borderWidth);
        imageRadius = Math.min((innerBounds.height() / 2.0f), (innerBounds.width() / 2.0f));
        updateShaderMatrix();
        requestLayout();
    }
}
