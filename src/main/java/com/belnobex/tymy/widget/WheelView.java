/*
 * A picker that draws a window of 2 × offset + 1 rows around selectedIndex, all from the items
 * list. A drag or a tap changes only selectedIndex, and the listener is called once, on ACTION_UP.
 * Row height is the text size times lineSpaceMultiplier. The same value drives measuring, drawing
 * and the conversion from touch distance to steps. cycleDisable chooses whether indices stop at
 * the ends or wrap around, both in drawing and in clampIndex.
 */
package com.belnobex.tymy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical text wheel: offset items above and below the selected one, the selected one between
 * two divider lines. Dragging moves the selection one line per item height; on release the
 * listener gets the selected index and text.
 */
public class WheelView extends View {

    public interface OnItemSelectListener {
        void onSelected(int index, String item);
    }

    /** Look of the two lines around the selected item. */
    public static class DividerConfig {
        public boolean visible = true;
        public int color = 0xFF83CDE6;
        /**
         * Fraction of the width left empty at each end of a divider. 0 draws lines across the full
         * width, and 0.1 leaves 10% on each side.
         */
        public float ratio = 0.0f;
        /**
         * Stroke width in pixels.
         */
        public float thick = 1f;

        public DividerConfig setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }
    }

    public final List<String> items = new ArrayList<>();
    public int selectedIndex;
    public OnItemSelectListener onItemSelectListener;
    /**
     * Text size in pixels, converted from sp. It is also the base of itemHeight.
     */
    public float textSizePx;
    public int textColorNormal = 0xFFAFAFAF;
    public int textColorFocus = 0xFF0288CE;
    public float lineSpaceMultiplier = 2.0f;
    /**
     * Horizontal padding in pixels. A negative value means one text size is used on each side in
     * onMeasure.
     */
    public int textPadding = -1;
    public DividerConfig dividerConfig = new DividerConfig();
    /**
     * Number of rows drawn above and below the selected one. It is at least 1 when set through
     * setOffset.
     */
    public int offset = 3;
    /**
     * true stops the selection at the first and last item. false wraps past the ends.
     */
    public boolean cycleDisable = true;
    public boolean useWeight = false;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Touch y and selection at ACTION_DOWN. Every ACTION_MOVE measures from these, not from the
     * previous move.
     */
    public float downY;
    public int downIndex;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> list, int index) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // The index is clamped into range. For example, index 9 with 4 items gives 3, and -2 gives
        // 0. An empty list gives 0.
        selectedIndex = items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1));
        requestLayout();
        invalidate();
    }

    public void setItems(List<String> list) {
        setItems(list, 0);
    }

    public void setSelectedIndex(int index) {
        // A copy is passed because setItems clears items before adding; passing items itself would
        // empty the list.
        setItems(new ArrayList<>(items), index);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedText() {
        return items.isEmpty() ? "" : items.get(selectedIndex);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    public void setTextSize(float sizeSp) {
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, getResources().getDisplayMetrics());
        requestLayout();
        invalidate();
    }

    public void setTextColor(int colorNormal, int colorFocus) {
        this.textColorNormal = colorNormal;
        this.textColorFocus = colorFocus;
        invalidate();
    }

    public void setTextColor(int color) {
        setTextColor(color, color);
    }

    public void setLineSpaceMultiplier(float multiplier) {
        // Multipliers below 1 are raised to 1, so rows are never shorter than the text size.
        this.lineSpaceMultiplier = Math.max(1.0f, multiplier);
        requestLayout();
    }

    public void setPadding(int padding) {
        this.textPadding = padding;
    }

    public void setDividerConfig(DividerConfig config) {
        // A null config is replaced by a hidden one, so onDraw has a config to read and draws no
        // lines.
        this.dividerConfig = config == null ? new DividerConfig().setVisible(false) : config;
        invalidate();
    }

    public void setOffset(int offset) {
        this.offset = Math.max(1, offset);
        requestLayout();
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public float itemHeight() {
        return textSizePx * lineSpaceMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 48 px text with multiplier 2 gives 96 px rows. With offset 3 that is 7 rows, or
        // 672 px.
        int height = (int) (itemHeight() * (offset * 2 + 1));
        float maxWidth = 0;
        paint.setTextSize(textSizePx);
        for (String item : items) {
            maxWidth = Math.max(maxWidth, paint.measureText(item));
        }
        // Measures the widest item, so the wheel does not change width as it scrolls.
        int pad = textPadding < 0 ? (int) textSizePx : textPadding;
        int width = (int) maxWidth + pad * 2;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setTextSize(textSizePx);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Offset from the row centre to the text baseline that centres the glyphs vertically on
        // that row.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        for (int i = -offset; i <= offset; i++) {
            int index = selectedIndex + i;
            if (items.isEmpty()) {
                break;
            }
            if (index < 0 || index >= items.size()) {
                if (cycleDisable) {
                    continue;
                }
                // Wraps into range. For example, index -1 with 5 items gives ((-1 % 5) + 5) % 5 =
                // 4, and index 6 gives 1.
                index = ((index % items.size()) + items.size()) % items.size();
            }
            paint.setColor(i == 0 ? textColorFocus : textColorNormal);
            // Alpha is set after the colour, so it overrides the colour's own alpha. Rows 1, 2 and
            // 3 away get 195, 135 and 75, and rows further away stop at 60.
            paint.setAlpha(i == 0 ? 255 : Math.max(60, 255 - Math.abs(i) * 60));
            canvas.drawText(items.get(index), getWidth() / 2f, centerY + i * h + baseline, paint);
        }
        if (dividerConfig != null && dividerConfig.visible) {
            dividerPaint.setColor(dividerConfig.color);
            dividerPaint.setStrokeWidth(dividerConfig.thick);
            float inset = getWidth() * dividerConfig.ratio;
            // The lines sit half a row above and below the centre, framing the selected row.
            canvas.drawLine(inset, centerY - h / 2, getWidth() - inset, centerY - h / 2, dividerPaint);
            canvas.drawLine(inset, centerY + h / 2, getWidth() - inset, centerY + h / 2, dividerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downIndex = selectedIndex;
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Dragging up moves to later items. For example, a 100 px drag upwards with 40 px
                // rows gives round(2.5) = 3 steps.
                int steps = Math.round((downY - event.getY()) / itemHeight());
                selectedIndex = clampIndex(downIndex + steps);
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
                // For moves shorter than a third of a row, the ACTION_MOVE steps rounded to 0, so
                // selectedIndex still equals downIndex here. The tap offset is therefore added to
                // the selection from the start of the touch.
                if (Math.abs(event.getY() - downY) < itemHeight() / 3) {
                    // A tap on a row above or below selects that row.
                    int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                    selectedIndex = clampIndex(selectedIndex + steps);
                    invalidate();
                }
                if (onItemSelectListener != null) {
                    // Called on every release, even when the index did not change.
                    onItemSelectListener.onSelected(selectedIndex, getSelectedText());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps whatever selection the last move set, without calling
                // the listener.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Requires at least one item, because an empty list would make the modulo divide by zero.
     * onTouchEvent returns early in that case.
     */
    public int clampIndex(int index) {
        if (cycleDisable) {
            return Math.max(0, Math.min(index, items.size() - 1));
        }
        return ((index % items.size()) + items.size()) % items.size();
    }
}
