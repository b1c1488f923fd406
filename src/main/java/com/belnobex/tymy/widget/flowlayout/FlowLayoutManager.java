/*
 * Places every adapter item in rows from left to right, starting a new row when the next item's
 * full width would cross the right padding edge, and lets the rows be scrolled vertically.
 * onLayoutChildren rebuilds all children on each pass and records totalHeight.
 * verticalScrollOffset, shared with scrollVerticallyBy, is how far the content is scrolled up.
 * Layout applies the current offset and then clamps it to the new content height. Scrolling only
 * shifts the existing children; no views are added or recycled while scrolling.
 */
package com.belnobex.tymy.widget.flowlayout;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out left to right and wraps to a new row when the next item would pass the right
 * edge. Scrolls vertically when the rows are taller than the list. All items are laid out, so it
 * is meant for short tag lists.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Pixels the content is scrolled up; both layout and scrolling keep it between 0 and
     * totalHeight minus the view height.
     */
    public int verticalScrollOffset;
    /**
     * Height of all rows plus top and bottom padding from the last full layout, or 0 after an
     * empty or pre-layout pass.
     */
    public int totalHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Lets RecyclerView size a wrap_content list by running this layout.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // Pre-layout passes and empty adapters reset the scroll state and leave no children
        // attached.
        if (getItemCount() == 0 || state.isPreLayout()) {
            totalHeight = 0;
            verticalScrollOffset = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        Rect decor = new Rect();
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            calculateItemDecorationsForChild(child, decor);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // Wraps only when the item would overflow and the row already holds something, so an
            // item wider than the row gets a row of its own. With left 0, right 300, x 250 and w
            // 80, 330 > 300, so the item starts the next row at x 0.
            if (x + w > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            // Placed at its content position minus the current scroll, so a relayout keeps the
            // same part of the content on screen.
            layoutDecoratedWithMargins(child, x, y - verticalScrollOffset, x + w, y + h - verticalScrollOffset);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        totalHeight = y + rowHeight + getPaddingBottom();
        int previousOffset = verticalScrollOffset;
        // Clamped after the content height changes: offset 500, totalHeight 900 and height 600
        // give 300, so the children move down by 200.
        verticalScrollOffset = Math.max(0, Math.min(verticalScrollOffset, totalHeight - getHeight()));
        offsetChildrenVertical(previousOffset - verticalScrollOffset);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Zero when the rows fit, which makes every scroll travel 0.
        int maxOffset = Math.max(0, totalHeight - getHeight());
        int travel = dy;
        // Travel is cut so the offset stays within 0..maxOffset; the returned value is how much of
        // dy was consumed.
        if (verticalScrollOffset + dy < 0) {
            travel = -verticalScrollOffset;
        } else if (verticalScrollOffset + dy > maxOffset) {
            travel = maxOffset - verticalScrollOffset;
        }
        verticalScrollOffset += travel;
        offsetChildrenVertical(-travel);
        return travel;
    }
}
