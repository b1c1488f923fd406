/*
 * Pager tab title that, besides setting its text colour, scales linearly between minScale and 1 as
 * the pager moves. onEnter and onLeave set the scale from the swipe progress during a swipe, while
 * onSelected and onDeselected fix the final scale and colour.
 */
package com.belnobex.tymy.widget.juyuan;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Tab title that also grows as it becomes selected: full size when selected, minScale of it
 * otherwise, scaled in between while the pager moves.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    public float minScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Grows from minScale at 0 to 1 at 1: with 0.75 and enterPercent 0.4, the scale is 0.85.
        float scale = minScale + (1.0f - minScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Shrinks from 1 to minScale: with 0.75 and leavePercent 0.4, the scale is 0.9.
        float scale = 1.0f + (minScale - 1.0f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTextColor(mSelectedColor);
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextColor(mNormalColor);
        setScaleX(minScale);
        setScaleY(minScale);
    }

    public float getMinScale() {
        return minScale;
    }

    /**
     * The current scale stays as it is until the next pager callback.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
