/*
 * Draws a darkened disc, then a white arc whose sweep is progress over max, then the normal
 * TextView text on top. start resets progress and posts the tick runnable on the view's own
 * handler. Each tick decrements progress, redraws, reports to the listener and reposts itself
 * until progress reaches 0. stop and detaching from the window both clear the running flag and
 * remove any pending tick, and setMax also resets progress to the new max.
 */
package com.belnobex.tymy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A countdown ring with its text in the middle. start() counts from max down to 0 over timeMillis
 * (one step every timeMillis / max ms), redrawing the ring and telling the listener the steps
 * left; 0 is the last call.
 */
public class CircleTextProgressbar extends AppCompatTextView {

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    public long timeMillis = 3000L;
    public int max = 100;
    /**
     * The defaults give 100 steps of 30 ms each over 3 s.
     */
    public int progress = 100;
    public int listenerWhat;
    public OnCountdownProgressListener listener;
    public boolean running;

    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public int ringWidth;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Guards against a tick that runs after stop has cleared the flag.
            if (!running) {
                return;
            }
            progress--;
            invalidate();
            if (listener != null) {
                // Clamped so the listener never sees a negative count; with the defaults it
                // receives 99, then 98, and so on down to 0.
                listener.onProgress(listenerWhat, Math.max(progress, 0));
            }
            if (progress > 0) {
                postDelayed(this, stepMillis());
            } else {
                running = false;
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringWidth = (int) (3 * context.getResources().getDisplayMetrics().density);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(Color.WHITE);
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setColor(0x66000000);
        setGravity(Gravity.CENTER);
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setMax(int max) {
        // Clamped to at least 1 so that stepMillis and the sweep in onDraw never divide by zero.
        this.max = Math.max(max, 1);
        this.progress = this.max;
        invalidate();
    }

    public void setProgressListener(int what, OnCountdownProgressListener listener) {
        this.listenerWhat = what;
        this.listener = listener;
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        setProgressListener(what, listener);
    }

    public long stepMillis() {
        // Integer division, floored at 1 ms: timeMillis 50 with max 100 gives 0, which is raised
        // to 1, so the countdown then lasts about 100 ms rather than 50.
        return Math.max(timeMillis / max, 1L);
    }

    /** (Re)starts the countdown from max. */
    public void start() {
        // Removing any pending tick first keeps a restart from running two tick chains at once.
        stop();
        progress = max;
        running = true;
        invalidate();
        postDelayed(tick, stepMillis());
    }

    /**
     * Stops the countdown. Returns true when it had been started: still running, or already
     * counted below max.
     */
    public boolean stop() {
        // progress below max means at least one tick ran, so a finished countdown still counts as
        // started.
        boolean started = running || progress < max;
        running = false;
        removeCallbacks(tick);
        return started;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        float half = size / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, half, backPaint);
        bounds.set(getWidth() / 2f - half + ringWidth, getHeight() / 2f - half + ringWidth,
                getWidth() / 2f + half - ringWidth, getHeight() / 2f + half - ringWidth);
        // Sweeps clockwise from the top; progress 25 of max 100 draws a quarter ring, 90 degrees.
        canvas.drawArc(bounds, -90, 360f * progress / max, false, ringPaint);
        super.onDraw(canvas);
    }
}
