/*
 * Decorates a RecyclerView by reserving one pixel above each item and painting a one-pixel column
 * in a fixed light color just past each visible child's right edge. getItemOffsets sets the
 * spacing, and onDraw paints beneath the items across the parent's height, inside its vertical
 * padding.
 */
package com.belnobex.tymy.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnobex.tymy.R;

public class LineDecoration extends RecyclerView.ItemDecoration {
    public Paint dividerPaint;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView
            parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Offsets are in raw pixels, so this gap stays one pixel at any screen density.
        outRect.top = 1;

    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView
            .State state) {
        super.onDraw(c, parent, state);

        //在每个子项右侧绘制一条 1 像素宽的竖线

        int top = parent.getPaddingTop();

        // Subtracting the bottom padding makes each line stop where the padding begins.
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childSize = parent.getChildCount();

        // Only attached children are visited, so only items currently laid out get a line.
        for (int i = 0; i < childSize; i++) {

            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // The line starts past the right margin. A child with right 300 and rightMargin 8 gets
            // a rectangle from x 308 to 309.
            int left = child.getRight() + layoutParams.rightMargin;

            int right = left + 1;

            dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            dividerPaint.setColor(ContextCompat.getColor(parent.getContext(), R.color.color_F8F8FA));

            dividerPaint.setStyle(Paint.Style.FILL);
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
