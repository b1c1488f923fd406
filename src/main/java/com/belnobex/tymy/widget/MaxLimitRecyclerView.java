/*
 * RecyclerView that caps its measured height at an optional maximum read from XML. readAttributes
 * runs in the constructor and sets maxHeight; onMeasure lets RecyclerView measure normally and
 * then lowers only the height when it exceeds that maximum, leaving width as measured.
 */
package com.belnobex.tymy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belnobex.tymy.R;

public class MaxLimitRecyclerView extends RecyclerView {
    /**
     * In pixels; the default -1 means no cap and stays when the attribute is absent or reading
     * fails.
     */
    public int maxHeight = -1;
    public int maxWidth;

    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // With maxHeight 300, a measured 500 becomes 300 while 200 stays 200; a maxHeight of 0
        // collapses the view.
        boolean canChangeSpec = maxHeight >= 0;
        if (canChangeSpec) {

            // 测量高度超过最大高度时按最大高度显示
            int measuredHeight = getMeasuredHeight();
            int measuredWidth = getMeasuredWidth();
            measuredHeight = getMeasuredHeight() > maxHeight ? maxHeight : measuredHeight;

            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    public final void readAttributes(@Nullable AttributeSet attrs) {
        if (getContext() == null || attrs == null) {
            return;
        }
        TypedArray typedArr = null;
        try {
            typedArr = getContext().obtainStyledAttributes(attrs, R.styleable.MaxLimitRecyclerView);
            // Index 0 is the first attribute in the MaxLimitRecyclerView styleable;
            // getDimensionPixelOffset truncates the dimension to whole pixels.
            if (typedArr.hasValue(0)) {
                maxHeight = typedArr.getDimensionPixelOffset(0, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycled in finally, so the TypedArray is returned even when reading throws.
            if (typedArr != null) typedArr.recycle();
        }
    }
}
