/*
 * Draws a circular progress ring: a full track circle, and a gradient arc from the bottom that
 * sweeps clockwise through progress/maxProgress of 360 degrees. It also draws the percentage in
 * large digits with a small percent sign, a title below, and a shadowed thumb dot at the arc's
 * end. Colours, sizes and the title come from styled attributes read once in the constructor,
 * while onDraw sets up the paints again on every frame. The percent and the arc sweep are
 * fractions of maxProgress, which stays 0 until setMax sets it. setProgressWithAnimation counts
 * progress up from zero, redrawing at each step, while setProgressNoAnimation jumps straight to
 * the value.
 */
package com.belnobex.tymy.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.belnobex.tymy.R;

public class CircleProgress extends View {
    /**
     * The value currently drawn. During animation it trails targetProgress, which only records the
     * requested end and is never read when drawing.
     */
    public float progress = 0;
    public String title;
    public int thumbColor;  //滑块颜色
    public int trackColor; //轨道颜色
    public int auxColor;
    public int titleColor;  //标题颜色
    public int subColor;
    public int textColor;  //文字颜色
    public float thumbRadius;   //滑块半径
    public float strokeWidth; //圆环几圈宽度
    public float textSize; //文字大小
    public float titleSize;  //标题大小
    public float titleOffset;   //标题偏移
    public int maxProgress;   //最大进度
    public int targetProgress;   //进度
    public ValueAnimator animator;
    public Paint trackPaint;
    public Paint fillPaint;
    public Paint progressPaint;
    public Paint textPaint;
    public Paint thumbPaint;

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgress, defStyleAttr, 0);
        // getIndexCount counts only attributes present in the XML, so the defaults passed to
        // getColor and getDimension below never apply. An absent attribute leaves its field at 0
        // or null.
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            // Styleable index 5 has no case, so it is ignored.
            switch (attr) {
                case 2:
                    trackColor = typedArray.getColor(attr, Color.BLACK);
                    break;
                case 0:
                    thumbColor = typedArray.getColor(attr, Color.WHITE);
                    break;
                case 10:
                    subColor = typedArray.getColor(attr, Color.BLACK);
                    break;
                case 11:
                    textColor = typedArray.getColor(attr, Color.BLACK);
                    break;
                case 4:
                    auxColor = typedArray.getColor(attr, Color.WHITE);
                    break;
                case 1:
                    thumbRadius = typedArray.getDimension(attr, 32);
                    break;
                case 3:
                    strokeWidth = typedArray.getDimension(attr, 13);
                    break;
                case 12:
                    textSize = typedArray.getDimension(attr, 32);
                    break;
                case 6:
                    title = typedArray.getString(attr);
                    break;
                case 9:
                    titleSize = typedArray.getDimension(attr, 17);
                    break;
                case 8:
                    titleOffset = typedArray.getDimension(attr, 9);
                    break;
                case 7:
                    titleColor = typedArray.getColor(attr, Color.BLACK);
                    break;
            }
        }
        typedArray.recycle();
        // The paints are created once here; onDraw sets their colour, style and size on every
        // frame.
        initPaints();
    }

    public final void initPaints() {
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Under AT_MOST or UNSPECIFIED the view takes half the offered width and three quarters of
        // the height. For example, 1000 x 800 offered gives 500 x 600. Only EXACTLY sizes are kept
        // as they are.
        setMeasuredDimension(widthMode != MeasureSpec.EXACTLY ? widthSize * 1 / 2 : widthSize, heightMode != MeasureSpec.EXACTLY ? heightSize * 3 / 4 : heightSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both centre coordinates come from half the width, so the ring is laid out as if the view
        // were a square with the width as its side. Example: width 400 and stroke 13 give centre
        // (200, 200) and radius 200 - 26 = 174.
        int mx = this.getWidth() / 2;
        int my = mx;
        int radius = (int) (mx - strokeWidth * 2);

        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setAntiAlias(true);
        canvas.drawCircle(mx, my, radius, trackPaint);

        textPaint.setStrokeWidth(0);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.MONOSPACE);

        // The cast truncates, so 37.9% shows as 37. Zero is shown as "00" so that two digits
        // appear at the start.
        int percent = (int) (((float) progress / (float) maxProgress) * 100);
        String decStr;
        if (percent == 0) {
            decStr = "00";
        } else {
            decStr = percent + "";
        }
        float textWidth = textSize;
        textPaint.setTextSize(textWidth);
        textWidth = textPaint.measureText(decStr);

        // The digits are centred on their measured width; the percent sign is drawn at a third of
        // the size, just right of the digits.
        canvas.drawText(decStr, mx - textWidth / 2f, my + textSize / 6f, textPaint);
        textPaint.setStrokeWidth(3);
        textPaint.setTextSize(textSize / 3);
        canvas.drawText("%", mx + textWidth / 2f, my + textSize / 8f, textPaint);

        textPaint.setColor(titleColor);
        textPaint.setTextSize(titleSize);
        // The title's left edge is set from textSize, not from the title's own measured width.
        canvas.drawText(title, mx - textSize / 2f - 10, my + textSize / 3f + titleOffset, textPaint);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        RectF oval = new RectF(mx - radius, my - radius, mx + radius, my + radius);
        // Light green sits in the middle and the same green at both ends, so the colours meet
        // without a seam.
        SweepGradient shader = new SweepGradient(canvas.getWidth() / 2, canvas.getHeight() / 2, new int[]{Color.rgb(130, 213, 131), Color.rgb(150, 251, 196), Color.rgb(130, 213, 131)},
                null);
        Matrix matrix = new Matrix();
        // A sweep gradient starts at the 3 o'clock position; rotating it by -90 degrees moves that
        // start to 12 o'clock.
        matrix.setRotate(-90, canvas.getWidth() / 2, canvas.getHeight() / 2);
        shader.setLocalMatrix(matrix);
        progressPaint.setShader(shader);
        // An angle of 90 is the bottom of the circle, and the arc sweeps clockwise from there.
        // Example: progress 25 of 100 sweeps 90 degrees and ends at the left side.
        canvas.drawArc(oval, 90, progress * 360f / maxProgress, false, progressPaint);

        float x = progress;
        // This is whole-number arithmetic, so progress 33 of 100 gives 11880 / 100 = 118 degrees.
        // Zero progress uses a one-step angle instead, e.g. 360 / 100 = 3. An angle of 0 matches
        // no branch below and leaves the thumb at (0, 0).
        int angle = maxProgress == 0 ? 0 : x == 0 ? 360 / maxProgress : (int) x * 360 / maxProgress;
        int auxRadius = radius;
        int auxX = 0;
        int auxY = 0;
        // Each quadrant branch places the thumb the given number of degrees clockwise from the
        // bottom of the ring, at the arc's end. Example: angle 90 gives cos 180 = -1 and sin 180 =
        // 0, so the thumb lands at (mx - radius, my), the left side.
        if (angle > 0 && angle <= 90) {
            auxX = mx + (int) (auxRadius * Math.cos((270 - angle) * (Math.PI / 180)));
            auxY = mx - (int) (auxRadius * Math.sin((270 - angle) * (Math.PI / 180)));
        } else if (angle > 90 && angle <= 180) {
            auxX = mx + (int) (auxRadius * Math.cos((angle + 90) * (Math.PI / 180)));
            auxY = my + (int) (auxRadius * Math.sin((angle + 90) * (Math.PI / 180)));
        } else if (angle > 180 && angle <= 270) {
            auxX = mx - (int) (auxRadius * Math.sin((angle) * (Math.PI / 180)));
            auxY = my + (int) (auxRadius * Math.cos((angle) * (Math.PI / 180)));
        } else if (angle > 270 && angle <= 360) {
            auxX = mx - (int) (auxRadius * Math.cos((angle - 90) * (Math.PI / 180)));
            auxY = mx - (int) (auxRadius * Math.sin((angle - 90) * (Math.PI / 180)));
        }
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setAntiAlias(true);
        thumbPaint.setShadowLayer(10f, 0f, 0f, Color.GRAY);
        canvas.drawCircle(auxX, auxY, thumbRadius, thumbPaint);
    }

    public synchronized void setMax(int max) {
        // Only negative values are rejected; zero is accepted.
        if (max < 0) {
            throw new IllegalArgumentException("maxProgress not less than 0");
        }
        this.maxProgress = max;
    }

    public void setProgressNoAnimation(int targetProgress) {
        this.targetProgress = targetProgress;
        this.progress = targetProgress;
        invalidate();
    }

    /**
     * Each call starts again from 0, not from the current progress, and runs for 3000 ms at a
     * constant rate. Cancelling the previous animator stops its updates from clashing with the new
     * one.
     */
    public void setProgressWithAnimation(int targetProgress) {
        this.targetProgress = targetProgress;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(0, targetProgress);
        animator.setDuration(3000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt produces Integer values, so the cast unboxes them and progress holds whole
                // numbers while animating.
                progress = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }
}
