/*
 * Clips the children of a RelativeLayout to a rounded rectangle whose four corners can each have a
 * different radius. The constructor reads the per-corner radii and a shared radius from
 * attributes. dispatchDraw rebuilds the clip path from those fields on every draw, so changes to
 * the fields show on the next redraw. Only children are clipped, because the layout's own
 * background is drawn before dispatchDraw runs.
 */
package com.belnobex.tymy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.belnobex.tymy.R;

public class RoundRelativeLayout extends RelativeLayout {
    public Path clipPath = new Path();
    public float topLeftRadius = 0.0f;
    public float topRightRadius = 0.0f;
    public float bottomLeftRadius = 0.0f;
    public float bottomRightRadius = 0.0f;
    public float radius = 0.0f;

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoundRectLayout);
        // Attribute indices are 0 bottom-left, 1 top-left, 2 bottom-right, 3 top-right and 4 the
        // shared radius. All are read as dimensions in pixels.
        radius = typedArray.getDimension(4, radius);
        topLeftRadius = typedArray.getDimension(1, topLeftRadius);
        topRightRadius = typedArray.getDimension(3, topRightRadius);
        bottomRightRadius = typedArray.getDimension(2, bottomRightRadius);
        bottomLeftRadius = typedArray.getDimension(0, bottomLeftRadius);

        if (radius != 0.0f) { // 统一设置
            bottomLeftRadius = topLeftRadius = topRightRadius = bottomRightRadius = radius;
        }

        typedArray.recycle();
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returning false tells the framework this layout is not a scrolling container, so
        // children show their pressed state immediately.
        return false;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Path.addRoundRect takes x and y radius pairs clockwise from top-left, so each corner
        // here gets equal x and y radii.
        float[] radius = new float[8];
        radius[0] = radius[1] = topLeftRadius;
        radius[2] = radius[3] = topRightRadius;
        radius[4] = radius[5] = bottomRightRadius;
        radius[6] = radius[7] = bottomLeftRadius;
        clipPath.reset();
        // Uses the measured size rather than the laid-out size, so the clip follows the last
        // measure pass.
        clipPath.addRoundRect(new RectF(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight()), radius, Path.Direction.CW);
        // The filter sets anti-aliasing and bitmap filtering on paints drawn to this canvas, which
        // smooths the clipped edge.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
    }

}
