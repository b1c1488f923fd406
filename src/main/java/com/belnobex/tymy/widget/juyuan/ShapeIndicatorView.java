/*
 * Draws a fixed-width rounded bar centred under the selected tab of a TabLayout and slides it
 * towards the next tab while the ViewPager is dragged. position and positionOffset are the shared
 * state: page callbacks update them when a pager is attached, tab selection updates them only when
 * none is, and onDraw turns them into an x by measuring the tab views in window coordinates. Each
 * setup method removes this listener from the view it replaces before adding it to the new one.
 */
package com.belnobex.tymy.widget.juyuan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Rounded bar drawn under the selected tab of a TabLayout. It follows the ViewPager while it
 * scrolls, moving from the current tab towards the next one. The view is meant to sit at the same
 * horizontal position and width as the TabLayout.
 */
public class ShapeIndicatorView extends View implements ViewPager.OnPageChangeListener,
        TabLayout.OnTabSelectedListener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Fill colour, set in the constructor and replaced by setIndicatorColor.
     */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();
    /**
     * Page the bar starts from; positionOffset is the fraction of the way to page position + 1.
     */
    public int position;
    public float positionOffset;
    /**
     * In pixels: 20dp, rounded to the nearest pixel at construction.
     */
    public int indicatorWidth;
    /**
     * A negative value makes the radius half the view height, which gives fully round ends.
     */
    public float cornerRadius = -1;

    public ShapeIndicatorView(Context context) {
        this(context, null);
    }

    public ShapeIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFFFF5A7E);
        indicatorWidth = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setupWithTabLayout(TabLayout tabLayout) {
        if (this.tabLayout != null) {
            this.tabLayout.removeOnTabSelectedListener(this);
        }
        this.tabLayout = tabLayout;
        if (tabLayout != null) {
            tabLayout.addOnTabSelectedListener(this);
            // getSelectedTabPosition returns -1 when no tab is selected, and clamping to 0 puts
            // the bar under the first tab.
            position = Math.max(0, tabLayout.getSelectedTabPosition());
            positionOffset = 0;
        }
        invalidate();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            // Starts from the pager's current page, replacing any position taken from the tabs.
            position = viewPager.getCurrentItem();
            positionOffset = 0;
        }
        invalidate();
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setIndicatorWidth(int width) {
        indicatorWidth = width;
        invalidate();
    }

    /**
     * Centre x of the tab, in this view's coordinates, or -1 when there is no such tab view.
     */
    private float tabCenter(int index) {
        if (tabLayout == null || tabLayout.getChildCount() == 0) {
            return -1;
        }
        // Tab views are read from the TabLayout's first child, taken as a strip with one child per
        // tab. Anything else gives no centre.
        View strip = tabLayout.getChildAt(0);
        if (!(strip instanceof ViewGroup)) {
            return -1;
        }
        ViewGroup tabs = (ViewGroup) strip;
        if (index < 0 || index >= tabs.getChildCount()) {
            return -1;
        }
        View tab = tabs.getChildAt(index);
        int[] tabLoc = new int[2];
        int[] selfLoc = new int[2];
        tab.getLocationInWindow(tabLoc);
        getLocationInWindow(selfLoc);
        // The difference of the two window positions puts the tab into this view's coordinates,
        // even though the two views need not share a parent.
        return tabLoc[0] - selfLoc[0] + tab.getWidth() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float from = tabCenter(position);
        // With no tab at this position nothing is drawn.
        if (from < 0) {
            return;
        }
        float center = from;
        // Centre of the next tab, or -1 past the last tab, in which case the bar stays on the
        // current one.
        float to = tabCenter(position + 1);
        if (positionOffset > 0 && to >= 0) {
            // Linear blend: from 100 to 300 at offset 0.25 gives a centre of 150.
            center = from + (to - from) * positionOffset;
        }
        float half = indicatorWidth / 2f;
        rect.set(center - half, 0, center + half, getHeight());
        float radius = cornerRadius >= 0 ? cornerRadius : getHeight() / 2f;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While a scroll offset is pending, position is left to onPageScrolled.
        if (positionOffset == 0) {
            this.position = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onTabSelected(@NonNull TabLayout.Tab tab) {
        // With a pager attached, its scroll callbacks move the bar, so tab selection is ignored
        // here.
        if (viewPager == null) {
            position = tab.getPosition();
            positionOffset = 0;
            invalidate();
        }
    }

    @Override
    public void onTabUnselected(@NonNull TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(@NonNull TabLayout.Tab tab) {
    }
}
