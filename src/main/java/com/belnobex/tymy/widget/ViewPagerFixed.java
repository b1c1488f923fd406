/*
 * A ViewPager whose two touch entry points can be switched off, or made to swallow an
 * IllegalArgumentException. While noScroll is set, both methods return false, so the pager neither
 * steals nor consumes touches, and its child pages still get them.
 */
package com.belnobex.tymy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that survives the multi-touch IllegalArgumentException of zoomable pages and can
 * have swiping turned off (setNoScroll(true)).
 */
public class ViewPagerFixed extends ViewPager {

    public boolean noScroll = false;

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Returning false means the pager does not consume the event, so it cannot be dragged
            // while noScroll is true.
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A thrown IllegalArgumentException is logged and the event is treated as unhandled,
            // so it does not crash the app.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Never intercepting lets child views, such as zoomable images, handle every gesture
            // themselves.
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }
}
