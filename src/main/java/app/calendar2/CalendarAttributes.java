/*
 * Groups the calendar's display settings (colors, text sizes, spacing and feature switches) as
 * public mutable fields with no logic or defaults, so each field holds Java's zero value until a
 * caller sets it.
 */
package app.calendar2;

/**
 * <p>描述：日历属性</p>
 *
 */
public class CalendarAttributes {
    /**
     * The week-start parameters of CalendarUtils treat 301 as Monday-first weeks and any other
     * value as Sunday-first.
     */
    public int firstDayOfWeek;// 周起始

    public String fontName;// 字体
    public int startYear;// 起始年份
    public int currentYear;// 当前年份
    public boolean showLunar;// 是否显示农历
    public boolean showHoliday;// 是否显示节假日
    public boolean showScheme;// 是否显示标记
    public int monthSpacing;// 月间距
    public int headerHeight;// 头部高度

    public int scrollDuration; // 滚动时间
    public float lunarPadding;// 农历距左右日期的padding

    public float itemWidth;
    public float itemHeight;
    public float monthViewPadding;
    public boolean showOtherMonthDays;
    public int dotColor;

    public float dotRadius;
    public int selectedBackgroundColor;
    public int todayBackgroundColor;
    public int rangeColor;
    public int schemeColor;

    public int titleTextColor;
    public int yearTextColor;
    public int weekTextColor;
    public int monthTextColor;
    public int dayTextColor;
    public int lunarTextColor;
    public int weekendTextColor;
    public int rangeTextColor;
    public int schemeTextColor;
    public int selectedTextColor;
    public int otherMonthTextColor;
    public int disabledTextColor;
    public int backgroundColor;

    public float selectedCircleRadius;
    public float monthTextSize;
    public float weekTextSize;
    public float dayTextSize;
    public float lunarTextSize;
    public float holidayTextSize;
    public float schemeTextSize;// 标记文字大小
    /**
     * When passed as isFixedRows to CalendarUtils.getMonthDays, a five-row month is padded to six
     * rows of 42 days.
     */
    public boolean fixedWeekRows;
    public int todayTextColor;
    public int holidayColor;
    public int weekBarColor;
    public int textColor;
}
