package com.belnobex.tymy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture-lock view: a 3x3 grid of dots that the user connects with one stroke. While the finger
 * moves, every dot it passes near is added once (a dot lying exactly between two chosen dots is
 * added too); lifting the finger reports the finished pattern. The listener hears
 * onPatternReset when a stroke starts, onPatternCellAdded for each dot, onPatternDetected when it
 * ends, and onPatternAborted when the stroke is cancelled or the pattern cleared.
 */
public class LockPatternView extends View {

    /**
     * Fraction of a cell's size, around its centre, that counts as touching the dot.
     */
    public static final float HIT_FACTOR = 0.6f;

    public final ArrayList<PatternCell> pattern = new ArrayList<>(9);
    public final boolean[][] patternDrawLookup = new boolean[3][3];
    public DisplayMode displayMode = DisplayMode.Correct;
    public PatternCallback listener;
    public boolean inputEnabled = true;
    public boolean inStealthMode = false;
    public boolean tactileFeedbackEnabled = false;
    public boolean patternInProgress = false;
    public float inProgressX = -1f;
    public float inProgressY = -1f;

    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path currentPath = new Path();
    public int regularColor = Color.parseColor("#DDDDDD");
    public int successColor = Color.parseColor("#29D2CD");
    public int errorColor = Color.parseColor("#FF5A5A");

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    public void setOnPatternListener(PatternCallback listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        this.tactileFeedbackEnabled = enabled;
    }

    public boolean isTactileFeedbackEnabled() {
        return tactileFeedbackEnabled;
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    /**
     * Changes how the current pattern is drawn (e.g. red for Wrong) without touching it.
     */
    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    /**
     * Shows the given pattern as if it had been drawn, in the given mode. Listeners are not told.
     */
    public void setPattern(DisplayMode displayMode, List<PatternCell> cells) {
        pattern.clear();
        clearPatternDrawLookup();
        if (cells != null) {
            for (PatternCell cell : cells) {
                pattern.add(cell);
                patternDrawLookup[cell.getRow()][cell.getColumn()] = true;
            }
        }
        setDisplayMode(displayMode);
    }

    /**
     * A copy of the pattern currently shown (empty when cleared).
     */
    public List<PatternCell> getPattern() {
        return new ArrayList<>(pattern);
    }

    public void clearPattern() {
        resetPattern();
    }

    public final void resetPattern() {
        pattern.clear();
        clearPatternDrawLookup();
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public final void clearPatternDrawLookup() {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                patternDrawLookup[i][j] = false;
            }
        }
    }

    public final float getCellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    public final float getCellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    public final float getCenterXForColumn(int column) {
        return getPaddingLeft() + column * getCellWidth() + getCellWidth() / 2f;
    }

    public final float getCenterYForRow(int row) {
        return getPaddingTop() + row * getCellHeight() + getCellHeight() / 2f;
    }

    /**
     * The grid is square: without an exact height it takes the width (and the other way round).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minSize = (int) (240 * getResources().getDisplayMetrics().density);
        int width = resolveMeasured(widthMeasureSpec, minSize);
        int height = resolveMeasured(heightMeasureSpec, minSize);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(width, height) : width;
        } else if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = Math.min(width, height);
        }
        setMeasuredDimension(width, height);
    }

    private int resolveMeasured(int measureSpec, int desired) {
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.UNSPECIFIED:
                return desired;
            default:
                return specSize;
        }
    }

    /**
     * The cell under (x, y), or null when the point is not close enough to any dot's centre.
     */
    public final PatternCell detectCell(float x, float y) {
        float cellWidth = getCellWidth();
        float cellHeight = getCellHeight();
        if (cellWidth <= 0 || cellHeight <= 0) {
            return null;
        }
        int column = (int) ((x - getPaddingLeft()) / cellWidth);
        int row = (int) ((y - getPaddingTop()) / cellHeight);
        if (x < getPaddingLeft() || y < getPaddingTop() || row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        float hitWidth = cellWidth * HIT_FACTOR / 2f;
        float hitHeight = cellHeight * HIT_FACTOR / 2f;
        if (Math.abs(x - getCenterXForColumn(column)) > hitWidth || Math.abs(y - getCenterYForRow(row)) > hitHeight) {
            return null;
        }
        return PatternCell.of(row, column);
    }

    /**
     * Adds the cell hit at (x, y) if it is new, first adding a skipped middle cell between it and
     * the last one. Returns the cell added, or null.
     */
    public final PatternCell checkForNewHit(float x, float y) {
        PatternCell cell = detectCell(x, y);
        if (cell == null || patternDrawLookup[cell.getRow()][cell.getColumn()]) {
            return null;
        }
        if (!pattern.isEmpty()) {
            PatternCell last = pattern.get(pattern.size() - 1);
            int dRow = cell.getRow() - last.getRow();
            int dColumn = cell.getColumn() - last.getColumn();
            if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
                int middleRow = last.getRow() + dRow / 2;
                int middleColumn = last.getColumn() + dColumn / 2;
                if (!patternDrawLookup[middleRow][middleColumn]) {
                    addCellToPattern(PatternCell.of(middleRow, middleColumn));
                }
            }
        }
        addCellToPattern(cell);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        return cell;
    }

    public final void addCellToPattern(PatternCell cell) {
        patternDrawLookup[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        if (listener != null) {
            listener.onPatternCellAdded(new ArrayList<>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                handleActionMove(event);
                return true;
            case MotionEvent.ACTION_UP:
                handleActionMove(event);
                handleActionUp();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (patternInProgress) {
                    patternInProgress = false;
                    resetPattern();
                    if (listener != null) {
                        listener.onPatternAborted();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    private void handleActionDown(MotionEvent event) {
        resetPattern();
        float x = event.getX();
        float y = event.getY();
        // A new stroke starts; the listener drops any pending clear before the first dot.
        patternInProgress = true;
        if (listener != null) {
            listener.onPatternReset();
        }
        checkForNewHit(x, y);
        inProgressX = x;
        inProgressY = y;
        invalidate();
    }

    private void handleActionMove(MotionEvent event) {
        if (!patternInProgress) {
            return;
        }
        for (int i = 0; i < event.getHistorySize(); i++) {
            checkForNewHit(event.getHistoricalX(i), event.getHistoricalY(i));
        }
        checkForNewHit(event.getX(), event.getY());
        inProgressX = event.getX();
        inProgressY = event.getY();
        invalidate();
    }

    private void handleActionUp() {
        if (!patternInProgress) {
            return;
        }
        patternInProgress = false;
        if (pattern.isEmpty()) {
            // Nothing was touched: the stroke ends as if it had been cancelled.
            if (listener != null) {
                listener.onPatternAborted();
            }
        } else if (listener != null) {
            listener.onPatternDetected(new ArrayList<>(pattern));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getCellWidth();
        float cellHeight = getCellHeight();
        float radius = Math.min(cellWidth, cellHeight) / 6f;
        boolean showPath = !inStealthMode || displayMode == DisplayMode.Wrong;
        int activeColor = displayMode == DisplayMode.Wrong ? errorColor : successColor;

        if (showPath && !pattern.isEmpty()) {
            currentPath.rewind();
            for (int i = 0; i < pattern.size(); i++) {
                PatternCell cell = pattern.get(i);
                float cx = getCenterXForColumn(cell.getColumn());
                float cy = getCenterYForRow(cell.getRow());
                if (i == 0) {
                    currentPath.moveTo(cx, cy);
                } else {
                    currentPath.lineTo(cx, cy);
                }
            }
            if (patternInProgress) {
                currentPath.lineTo(inProgressX, inProgressY);
            }
            pathPaint.setColor(activeColor);
            pathPaint.setStrokeWidth(radius / 2f);
            canvas.drawPath(currentPath, pathPaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean selected = showPath && patternDrawLookup[row][column];
                dotPaint.setColor(selected ? activeColor : regularColor);
                canvas.drawCircle(getCenterXForColumn(column), getCenterYForRow(row), selected ? radius : radius * 0.6f, dotPaint);
            }
        }
    }

    /**
     * How the current pattern is drawn.
     */
    public enum DisplayMode {
        /** The pattern drawn was correct (shown in the normal colour). */
        Correct,
        /** The pattern is being played back. */
        Animate,
        /** The pattern drawn was wrong (shown in red). */
        Wrong
    }

    /**
     * One dot of the 3x3 grid. Instances are shared: use {@link #of(int, int)}.
     */
    public static final class PatternCell {
        private static final PatternCell[][] CELLS = new PatternCell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new PatternCell(i, j);
                }
            }
        }

        public final int row;
        public final int column;

        private PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static PatternCell of(int row, int column) {
            if (row < 0 || row > 2) {
                throw new IllegalArgumentException("row must be in range 0-2");
            }
            if (column < 0 || column > 2) {
                throw new IllegalArgumentException("column must be in range 0-2");
            }
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /**
     * Told about the strokes drawn on the view.
     */
    public interface PatternCallback {
        /** A new stroke started. */
        void onPatternReset();

        /** The stroke was cancelled, or ended without touching a dot. */
        void onPatternAborted();

        /** A dot was added; the list is the pattern so far. */
        void onPatternCellAdded(List<PatternCell> pattern);

        /** The finger was lifted; the list is the finished pattern. */
        void onPatternDetected(List<PatternCell> pattern);
    }
}
