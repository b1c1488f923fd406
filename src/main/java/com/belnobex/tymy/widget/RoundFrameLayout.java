/*
 * A FrameLayout that clips itself and its children to a rounded rectangle the size of the view.
 * The outline provider reads the radius field each time the outline is rebuilt, so setRadius only
 * has to store the new value and ask for a rebuild.
 */
package com.belnobex.tymy.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import app.util.ScreenUtils2;

/**
 * FrameLayout whose content is clipped to rounded corners (8 dp unless setRadius is called).
 */
public class RoundFrameLayout extends FrameLayout {

    /**
     * Corner radius in pixels. It starts at 8 dp converted by ScreenUtils2.
     */
    public float radius;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = ScreenUtils2.dpToPx(8);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this flag the outline would only shape the shadow, and the content would not be
        // clipped.
        setClipToOutline(true);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // The outline is cached, so without this call the old radius stays in effect until the
        // next size change.
        invalidateOutline();
    }

    public float getRadius() {
        return radius;
    }
}
