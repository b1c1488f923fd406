package com.belnobex.tymy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Container that shows one of its children at a time (MainActivity's view_swapper). The first
 * child is shown until another is chosen.
 */
public class ViewSwapper extends FrameLayout {

    public int displayedChild = 0;

    public ViewSwapper(Context context) {
        super(context);
    }

    public ViewSwapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewSwapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        child.setVisibility(getChildCount() - 1 == displayedChild ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the child at index and hides the others; an index out of range is ignored.
     */
    public void setDisplayedChild(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        displayedChild = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    public int getDisplayedChild() {
        return displayedChild;
    }

    /**
     * Shows the given child, if it belongs to this container.
     */
    public void swapTo(View child) {
        setDisplayedChild(indexOfChild(child));
    }

    public View getCurrentView() {
        return getChildAt(displayedChild);
    }
}
