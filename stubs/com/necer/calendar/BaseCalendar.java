// Stand-in for NCalendar (com.necer.calendar.BaseCalendar): a month calendar showing one month as
// a grid of 6 weeks (Sunday first; days of the neighbouring months greyed). Tapping a day selects
// it (a greyed day also moves to its month); jumpMonth / toLastPager / toNextPager / toToday change
// the page. Every change is reported to the OnCalendarChangedListener with the shown year, month
// (1-12) and selected date.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.necer.listener.OnCalendarChangedListener;

import java.util.Calendar;

import org.joda.time.LocalDate;

public class BaseCalendar extends LinearLayout {

    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private final TextView[] mCells = new TextView[ROWS * COLUMNS];
    /** Year / month / day shown by each cell of the current page. */
    private final int[][] mCellDates = new int[ROWS * COLUMNS][3];

    private int mYear;
    private int mMonth;
    private int mSelectedYear;
    private int mSelectedMonth;
    private int mSelectedDay;
    private OnCalendarChangedListener mListener;

    public BaseCalendar(Context context) {
        this(context, null);
    }

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int row = 0; row < ROWS; row++) {
            LinearLayout week = new LinearLayout(context);
            week.setOrientation(HORIZONTAL);
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            for (int column = 0; column < COLUMNS; column++) {
                final int cell = row * COLUMNS + column;
                TextView day = new TextView(context);
                day.setGravity(Gravity.CENTER);
                day.setOnClickListener(v -> onCellClick(cell));
                week.addView(day, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                mCells[cell] = day;
            }
        }
        Calendar today = Calendar.getInstance();
        mSelectedYear = today.get(Calendar.YEAR);
        mSelectedMonth = today.get(Calendar.MONTH) + 1;
        mSelectedDay = today.get(Calendar.DAY_OF_MONTH);
        showMonth(mSelectedYear, mSelectedMonth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // without a fixed height, each week row is 48dp high
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = (int) (ROWS * 48 * getResources().getDisplayMetrics().density);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        mListener = listener;
    }

    /**
     * Shows the given month (1-12; out-of-range months roll over into the neighbouring years) and
     * selects today if it is in that month, else the 1st.
     */
    public void jumpMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        Calendar today = Calendar.getInstance();
        boolean thisMonth = c.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && c.get(Calendar.MONTH) == today.get(Calendar.MONTH);
        jumpDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                thisMonth ? today.get(Calendar.DAY_OF_MONTH) : 1);
    }

    /** Shows the month before the one on screen. */
    public void toLastPager() {
        jumpMonth(mYear, mMonth - 1);
    }

    /** Shows the month after the one on screen. */
    public void toNextPager() {
        jumpMonth(mYear, mMonth + 1);
    }

    /** Shows the month of today and selects today. */
    public void toToday() {
        Calendar today = Calendar.getInstance();
        jumpDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    /** Shows the month of the given date (month 1-12) and selects that date. */
    public void jumpDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        mSelectedYear = c.get(Calendar.YEAR);
        mSelectedMonth = c.get(Calendar.MONTH) + 1;
        mSelectedDay = c.get(Calendar.DAY_OF_MONTH);
        showMonth(mSelectedYear, mSelectedMonth);
        notifyChanged();
    }

    private void onCellClick(int cell) {
        int[] date = mCellDates[cell];
        jumpDate(date[0], date[1], date[2]);
    }

    private void notifyChanged() {
        if (mListener != null) {
            mListener.onCalendarChange(this, mYear, mMonth,
                    new LocalDate(mSelectedYear, mSelectedMonth, mSelectedDay));
        }
    }

    private void showMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // go back to the Sunday on or before the 1st
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < mCells.length; i++) {
            int y = c.get(Calendar.YEAR);
            int m = c.get(Calendar.MONTH) + 1;
            int d = c.get(Calendar.DAY_OF_MONTH);
            mCellDates[i][0] = y;
            mCellDates[i][1] = m;
            mCellDates[i][2] = d;
            TextView cell = mCells[i];
            cell.setText(String.valueOf(d));
            boolean inMonth = m == month;
            boolean selected = y == mSelectedYear && m == mSelectedMonth && d == mSelectedDay;
            boolean isToday = y == today.get(Calendar.YEAR) && m == today.get(Calendar.MONTH) + 1
                    && d == today.get(Calendar.DAY_OF_MONTH);
            cell.setSelected(selected);
            if (selected && inMonth) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(0xFFE0454F);
                cell.setBackground(circle);
                cell.setTextColor(Color.WHITE);
            } else {
                cell.setBackground(null);
                cell.setTextColor(!inMonth ? Color.LTGRAY : isToday ? 0xFFE0454F : Color.DKGRAY);
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
