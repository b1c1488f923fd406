/*
 * A dot indicator that a MagicIndicator drives through the IPagerNavigator callbacks.
 * onPageScrolled and onPageSelected store the scroll state in currentIndex, nextIndex and offset.
 * onDraw then sizes and colours each dot from those three fields. Every dot is laid out in a slot
 * as wide as the largest dot, so the row width does not change while dots grow and shrink. With no
 * dots, or a count of zero or less, nothing is measured or drawn.
 */
package com.belnobex.tymy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

import app.util.ScreenUtils2;

/**
 * Dot page indicator for a MagicIndicator. The selected dot is drawn larger and in the selected
 * color; during a scroll the two neighbouring dots blend their sizes.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    /**
     * Radius of an unselected dot, in pixels.
     */
    public int minRadius;
    /**
     * Radius of the selected dot, in pixels. It also sets the slot width (2 × maxRadius) and the
     * view height.
     */
    public int maxRadius;
    public int circleSpacing;
    public int normalCircleColor = Color.LTGRAY;
    public int selectedCircleColor = Color.GRAY;
    public int circleCount;
    public int currentIndex;
    /**
     * Index of the dot being scrolled towards, or -1 when no scroll is in progress.
     */
    public int nextIndex = -1;
    /**
     * Scroll progress from currentIndex towards nextIndex, from 0 to 1. It stays 0 when nextIndex
     * is -1.
     */
    public float offset;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScaleCircleNavigator(Context context) {
        this(context, null);
    }

    public ScaleCircleNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        minRadius = ScreenUtils2.dpToPx(3);
        maxRadius = ScreenUtils2.dpToPx(4);
        circleSpacing = ScreenUtils2.dpToPx(8);
    }

    public void setCircleCount(int count) {
        circleCount = count;
        if (currentIndex >= count) {
            // Keeps the selection inside the new range. For example, a count of 3 with
            // currentIndex 5 gives 2, and a count of 0 gives 0.
            currentIndex = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getCircleCount() {
        return circleCount;
    }

    public void setNormalCircleColor(int color) {
        normalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        selectedCircleColor = color;
        invalidate();
    }

    public void setMinRadius(int minRadius) {
        this.minRadius = minRadius;
        requestLayout();
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
        requestLayout();
    }

    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 5 dots with maxRadius 12 px and spacing 24 px give 5·24 + 4·24 = 216 px before
        // padding.
        int width = circleCount <= 0 ? 0
                : circleCount * maxRadius * 2 + (circleCount - 1) * circleSpacing;
        width += getPaddingLeft() + getPaddingRight();
        int height = maxRadius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circleCount <= 0) {
            return;
        }
        int contentWidth = circleCount * maxRadius * 2 + (circleCount - 1) * circleSpacing;
        // Centres the row of dots in the view and moves to the centre of the first slot.
        float startX = (getWidth() - contentWidth) / 2f + maxRadius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            float fraction = 0f;
            if (i == currentIndex) {
                fraction = 1f - offset;
            } else if (i == nextIndex) {
                fraction = offset;
            }
            // Example with offset 0.3: the current dot gets fraction 0.7 and a radius 70% of the
            // way from minRadius to maxRadius, while the next dot gets 30%.
            float radius = minRadius + (maxRadius - minRadius) * fraction;
            // The colour switches halfway through a scroll, so exactly one dot has the selected
            // colour at any moment.
            paint.setColor(fraction >= 0.5f ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(startX + i * (maxRadius * 2 + circleSpacing), cy, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (circleCount <= 0) {
            return;
        }
        // The position is clamped to the last dot, in case the pager reports more pages than there
        // are dots.
        currentIndex = Math.min(position, circleCount - 1);
        // A neighbour blends in only when there is an offset and a next dot exists, so scrolling
        // past the last dot draws no second dot.
        nextIndex = positionOffset > 0 && position + 1 < circleCount ? position + 1 : -1;
        offset = nextIndex == -1 ? 0f : positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        nextIndex = -1;
        offset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }
}
