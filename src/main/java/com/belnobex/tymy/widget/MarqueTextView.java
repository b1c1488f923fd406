/*
 * Only the two-argument constructor is defined, so the view is built from XML inflation or from
 * code that passes an AttributeSet.
 */
package com.belnobex.tymy.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 始终报告已获得焦点，使跑马灯效果无需真正获得焦点即可滚动
 */

public class MarqueTextView extends AppCompatTextView {
    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean isFocused() {
        return true;
    }

}
