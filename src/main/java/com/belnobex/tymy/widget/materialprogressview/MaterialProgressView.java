/*
 * Image view whose drawable is a spinning CircularProgressDrawable, started and stopped to follow
 * attachment and visibility. Attaching while VISIBLE starts it, detaching stops it, and
 * setVisibility starts or stops it to match the new value.
 */
package com.belnobex.tymy.widget.materialprogressview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * An indeterminate Material spinner: a rotating arc that cycles through the scheme colours. It
 * spins while attached and visible.
 */
public class MaterialProgressView extends AppCompatImageView {

    public final CircularProgressDrawable progressDrawable;

    public MaterialProgressView(Context context) {
        this(context, null);
    }

    public MaterialProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressDrawable = new CircularProgressDrawable(context);
        progressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
        setImageDrawable(progressDrawable);
    }

    public void setColorSchemeColors(int... colors) {
        progressDrawable.setColorSchemeColors(colors);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view that is hidden when it is attached stays idle until setVisibility(VISIBLE).
        if (getVisibility() == VISIBLE) {
            progressDrawable.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before the superclass detach, so the animation does not keep running for a view
        // that has left the window.
        progressDrawable.stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Null here means the call came before the constructor assigned the drawable, so there is
        // nothing to start or stop.
        if (progressDrawable == null) {
            return;
        }
        if (visibility == VISIBLE) {
            progressDrawable.start();
        } else {
            progressDrawable.stop();
        }
    }
}
