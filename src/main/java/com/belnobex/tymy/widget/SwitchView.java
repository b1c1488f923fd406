/*
 * A two-state toggle drawn entirely in onDraw as a pill-shaped track with a white knob. The state
 * field holds one of the two STATE constants. setOpened changes it silently, while toggleSwitch,
 * which a click calls, also tells the OnStateChangedListener.
 */
package com.belnobex.tymy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * iOS-style toggle drawn in code. A click flips it. getState returns STATE_SWITCH_ON (4) or
 * STATE_SWITCH_OFF (1).
 */
public class SwitchView extends View {

    public static final int STATE_SWITCH_OFF = 1;
    public static final int STATE_SWITCH_ON = 4;

    /**
     * Starts off, so a new view draws the off colour and reports isOpened() as false.
     */
    public int state = STATE_SWITCH_OFF;
    public int onColor = 0xFFFF5A7E;
    public int offColor = 0xFFE5E5E5;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();
    public OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // A click flips the state through toggleSwitch, so the listener hears about every tap.
        setOnClickListener(v -> toggleSwitch(!isOpened()));
    }

    public int getState() {
        return state;
    }

    public boolean isOpened() {
        return state == STATE_SWITCH_ON;
    }

    public void setOpened(boolean opened) {
        // Only redraws; use toggleSwitch when the listener should be told.
        state = opened ? STATE_SWITCH_ON : STATE_SWITCH_OFF;
        invalidate();
    }

    /**
     * Changes the state and tells the listener, if any.
     */
    public void toggleSwitch(boolean opened) {
        setOpened(opened);
        if (listener != null) {
            if (opened) {
                listener.toggleToOn(this);
            } else {
                listener.toggleToOff(this);
            }
        }
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 48 × 28 dp. resolveSize lets an exact or smaller size from the
        // parent win.
        int width = resolveSize((int) (48 * density), widthMeasureSpec);
        int height = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Using half the height as the corner radius turns the track into a pill with semicircular
        // ends.
        float radius = h / 2f;
        paint.setColor(isOpened() ? onColor : offColor);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Example for h = 84 px: radius 42 and inset 6.72 give a knob radius of 35.28.
        float inset = h * 0.08f;
        float knobRadius = radius - inset;
        // The knob centre sits one radius in from the left or right end, depending on the state.
        float cx = isOpened() ? w - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, knobRadius, paint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }
}
