/*
 * Image view that zooms by setting its own scaleX and scaleY between 1x and 3x and pans by setting
 * its translation, within how far the scaled view overhangs its bounds. onTouchEvent passes every
 * event to a pinch detector and a tap detector, then handles one-finger drags itself. lastX and
 * lastY carry the previous raw pointer position from one event to the next. While zoomed, it asks
 * the parent not to intercept touches, so an enclosing scrolling container does not take the drag.
 */
package com.belnobex.tymy.widget.juyuan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that can be pinched to zoom (1x to 3x) and dragged while zoomed. A double tap returns
 * to 1x; a single tap is a normal click.
 */
public class ZoomImageView extends AppCompatImageView {

    public static final float MAX_SCALE = 3.0f;

    /**
     * Scale applied to the view; setZoom keeps it between 1 and MAX_SCALE.
     */
    public float currentScale = 1.0f;
    /**
     * Previous raw pointer x. It is NaN after a non-last finger lifts, which skips the next drag
     * step.
     */
    public float lastX;
    public float lastY;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scale factors multiply: at 2x, a pinch factor of 1.2 asks for 2.4, and setZoom
                // clamps the result to 1..3.
                setZoom(currentScale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                resetZoom();
                return true;
            }
        });
    }

    public void setZoom(float scale) {
        currentScale = Math.max(1.0f, Math.min(MAX_SCALE, scale));
        setScaleX(currentScale);
        setScaleY(currentScale);
        // At 1x the view has no overhang, so any pan is cleared.
        if (currentScale == 1.0f) {
            setTranslationX(0);
            setTranslationY(0);
        } else {
            clampTranslation();
        }
    }

    public float getZoom() {
        return currentScale;
    }

    public void resetZoom() {
        setZoom(1.0f);
    }

    private void clampTranslation() {
        // Half the extra size that scaling adds about the centre: a width of 400 at 2x allows 200
        // px of pan either way.
        float maxX = getWidth() * (currentScale - 1) / 2f;
        float maxY = getHeight() * (currentScale - 1) / 2f;
        setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX())));
        setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY())));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own scale and translation
                // change its local coordinates during the drag.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only when zoomed, with one finger, outside a pinch and from a valid
                // previous point. The previous point is updated on every move either way.
                if (currentScale > 1.0f && !scaleDetector.isInProgress() && event.getPointerCount() == 1
                        && !Float.isNaN(lastX)) {
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                    clampTranslation();
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The next move only resets the reference point, so the pan does not jump to a
                // different remaining finger.
                lastX = Float.NaN;
                break;
            default:
                break;
        }
        if (getParent() != null) {
            // Re-sent on every event, so the parent can intercept again once the view is back at
            // 1x.
            getParent().requestDisallowInterceptTouchEvent(currentScale > 1.0f);
        }
        // Consumes the whole gesture so that move and up events keep arriving.
        return true;
    }
}
