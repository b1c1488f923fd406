// Stand-in for the cncoderx WheelView library (com.cncoderx.wheelview.WheelView):
// a vertical picker wheel showing a few entries with the selected one in the middle; dragging
// moves the selection one entry per row height, and every change of the selected index is reported
// to the OnWheelChangedListener.
package com.cncoderx.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * The constructor hands attrs only to View and reads no wheel attributes, so entries, colors and
 * the five visible rows come from the setters and defaults alone, whereas the library's wheel can
 * also be set up from XML.
 */
public class WheelView extends View {

    private final List<CharSequence> mEntries = new ArrayList<>();
    private int mCurrentIndex = 0;
    private int mVisibleItems = 5;
    private final int mItemHeight;
    private float mDragOffset;
    private float mLastY;
    private OnWheelChangedListener mListener;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTextColor = Color.GRAY;
    private int mSelectedTextColor = Color.BLACK;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(1);
    }

    public void setEntries(CharSequence... entries) {
        setEntries(Arrays.asList(entries));
    }

    public void setEntries(Collection<? extends CharSequence> entries) {
        mEntries.clear();
        if (entries != null) {
            mEntries.addAll(entries);
        }
        if (mCurrentIndex >= mEntries.size()) {
            mCurrentIndex = Math.max(0, mEntries.size() - 1);
        }
        mDragOffset = 0;
        invalidate();
    }

    public CharSequence getItem(int index) {
        if (index < 0 || index >= mEntries.size()) {
            return null;
        }
        return mEntries.get(index);
    }

    public CharSequence getCurrentItem() {
        return getItem(mCurrentIndex);
    }

    /** Selects index (clamped to the entries); a change is reported to the listener. */
    public void setCurrentIndex(int index) {
        if (mEntries.isEmpty()) {
            return;
        }
        int newIndex = Math.max(0, Math.min(index, mEntries.size() - 1));
        mDragOffset = 0;
        changeIndex(newIndex);
        invalidate();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        mListener = listener;
    }

    private void changeIndex(int newIndex) {
        int oldIndex = mCurrentIndex;
        if (oldIndex == newIndex) {
            return;
        }
        mCurrentIndex = newIndex;
        if (mListener != null) {
            mListener.onChanged(this, oldIndex, newIndex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (mItemHeight * 2.5f), widthMeasureSpec);
        int height = resolveSize(mItemHeight * mVisibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        int half = mVisibleItems / 2 + 1;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentIndex + i;
            if (index < 0 || index >= mEntries.size()) {
                continue;
            }
            float y = centerY + i * mItemHeight + mDragOffset;
            mTextPaint.setColor(i == 0 ? mSelectedTextColor : mTextColor);
            CharSequence text = mEntries.get(index);
            canvas.drawText(text == null ? "" : text.toString(), centerX, y + baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mEntries.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragOffset += event.getY() - mLastY;
                mLastY = event.getY();
                int index = mCurrentIndex;
                // dragging down shows earlier entries, dragging up later ones
                while (mDragOffset > mItemHeight / 2f && index > 0) {
                    index--;
                    mDragOffset -= mItemHeight;
                }
                while (mDragOffset < -mItemHeight / 2f && index < mEntries.size() - 1) {
                    index++;
                    mDragOffset += mItemHeight;
                }
                mDragOffset = Math.max(-mItemHeight / 2f, Math.min(mItemHeight / 2f, mDragOffset));
                changeIndex(index);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Letting go snaps the offset straight back to zero, and the index stays the last
                // one reached while dragging; no fling or settle animation runs here, unlike the
                // library's scrolling wheel.
                mDragOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
