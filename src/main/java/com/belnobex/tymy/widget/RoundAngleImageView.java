/*
 * Keeps four corner radii in pixels and clips each draw of the image to a rounded rectangle built
 * from them. Each setter stores a radius and invalidates, so the next onDraw rebuilds the path,
 * and the corner setters return the view so calls can be chained. The path and rectangle are
 * reused fields, reset on every draw.
 */
package com.belnobex.tymy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView clipped to rounded corners; each corner's radius (px) can be set on its own.
 */
public class RoundAngleImageView extends AppCompatImageView {

    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    public final Path clipPath = new Path();
    public final RectF rect = new RectF();

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(float radius) {
        topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = radius;
        invalidate();
    }

    public RoundAngleImageView setTopLeftRadius(float radius) {
        topLeftRadius = radius;
        invalidate();
        return this;
    }

    public RoundAngleImageView setTopRightRadius(float radius) {
        topRightRadius = radius;
        invalidate();
        return this;
    }

    public RoundAngleImageView setBottomLeftRadius(float radius) {
        bottomLeftRadius = radius;
        invalidate();
        return this;
    }

    public RoundAngleImageView setBottomRightRadius(float radius) {
        bottomRightRadius = radius;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Taken from the current size on each draw, so a resize needs no extra call.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // The eight values are x and y radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left; each corner uses one value for both axes, e.g. 12 gives a
        // circular arc of 12 px.
        clipPath.addRoundRect(rect, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CW);
        // save and restore limit the clip to the image's own drawing, so it does not carry past
        // this method.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
