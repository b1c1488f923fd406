/*
 * A RelativeLayout that always measures square, taking its height from its measured width, so grid
 * cells keep equal sides.
 */
package com.belnobex.tymy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GrideViewItemLayout extends RelativeLayout {
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size under AT_MOST or EXACTLY and 0 under UNSPECIFIED.
        // For example, width AT_MOST 300px with height UNSPECIFIED gives 300x0 here, and the exact
        // 300px spec below then makes the final size 300x300.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);

        // square item: height follows the measured width
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    protected GrideViewItemLayout() {
        super(null);
    }

    public GrideViewItemLayout(Context context) {
        super(context);
    }

    public GrideViewItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
