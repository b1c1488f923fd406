/*
 * Shows a number between a prefix and a postfix, and can count from a start value to an end value.
 * setNumberString stores both values as strings and shows the end value at once. startAnim parses
 * both values as BigDecimal and runs a ValueAnimator from 0 to 1, writing start plus fraction
 * times range on each frame. Prefix and postfix are read each time text is set, so setting them
 * before setNumberString or startAnim makes the text use them. A new startAnim, and detaching from
 * the window, cancel the running animator.
 */
package com.belnobex.tymy.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;

/**
 * TextView that counts from one number to another. setNumberString sets the range and shows the
 * end value; startAnim (or playAnimation) runs the count.
 */
public class NumberAnimTextView extends AppCompatTextView {

    public String numberStart = "0";
    public String numberEnd = "0";
    public long duration = 1000;
    public String prefix = "";
    public String postfix = "";
    public ValueAnimator animator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Non-numeric input is shown as it is and never animated.
     */
    public void setNumberString(String numberStart, String numberEnd) {
        this.numberStart = numberStart;
        this.numberEnd = numberEnd;
        setText(prefix + numberEnd + postfix);
    }

    public void setNumberString(String numberEnd) {
        // Counting starts from zero.
        setNumberString("0", numberEnd);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPrefixString(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
    }

    public void setPostfixString(String postfix) {
        this.postfix = postfix == null ? "" : postfix;
    }

    public void startAnim() {
        BigDecimal start;
        BigDecimal end;
        try {
            start = new BigDecimal(numberStart);
            end = new BigDecimal(numberEnd);
        } catch (NumberFormatException | NullPointerException e) {
            if (animator != null) {
                animator.cancel();
            }
            setText(prefix + numberEnd + postfix);
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        // A scale of zero or less means neither value has a fractional part, e.g. "5" and "120";
        // then each frame is cut to a whole number.
        final boolean integer = start.scale() <= 0 && end.scale() <= 0;
        // Otherwise every frame keeps the larger number of decimals, e.g. a count from "1.5" to
        // "10.25" shows two decimals throughout.
        final int scale = Math.max(start.scale(), end.scale());
        final BigDecimal from = start;
        final BigDecimal range = end.subtract(start);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            // Float.toString gives the short decimal form of the fraction, so the product carries
            // no long binary tail; e.g. from 0 to 100 at fraction 0.25 this yields 25.00, shown as
            // 25.
            BigDecimal value = from.add(range.multiply(new BigDecimal(Float.toString(fraction))));
            // ROUND_DOWN cuts toward zero: counting 0 to 10 at fraction 0.95 gives 9.5, shown as
            // 9, and 10 appears only when the fraction reaches 1.
            String text = integer
                    ? value.setScale(0, BigDecimal.ROUND_DOWN).toPlainString()
                    : value.setScale(scale, BigDecimal.ROUND_DOWN).toPlainString();
            setText(prefix + text + postfix);
        });
        animator.start();
    }

    public void playAnimation() {
        startAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops update callbacks from setting text on a view that has left the window.
        if (animator != null) {
            animator.cancel();
        }
    }
}
