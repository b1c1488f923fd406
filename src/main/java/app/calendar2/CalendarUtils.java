/*
 * Date helpers for a month and week calendar built on Joda-Time LocalDate: Android unit
 * conversion, month-grid and week-row construction, month and week distances, and building a
 * PageInfo for one day from PreferenceStore, MonthDayTable and AppVersionUtil. getMonthDays,
 * weeksBetween and getWeekDays share one convention: a week start of 301 lays weeks out Monday to
 * Sunday, and any other value lays them out Sunday to Saturday. All grid arithmetic relies on Joda
 * numbering weekdays from Monday=1 to Sunday=7.
 */
package app.calendar2;

import org.joda.time.LocalDate;
import app.time.period.Months;
import app.time.period.Weeks;

import android.content.Context;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

import metadata.PageInfo;
import metadata.StyleInfo;

/**
 * <p>描述：日历控件帮助类</p>
 *
 */
public class CalendarUtils {

    /**
     * dp转px
     *
     * @param context 上下文
     * @param dpValue dp值
     * @return float
     */
    public static float dpToPx(Context context, int dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * sp转px
     *
     * @param context 上下文
     * @param spValue sp值
     * @return float
     */
    public static float spToPx(Context context, float spValue) {
        // Unlike dpToPx, SP units also follow the user's font-scale setting, not just screen
        // density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 判断日期是否是下个月
     *
     * @param calendarDay 日期
     * @param currentDay  当前日期
     * @return boolean
     */
    public static boolean isNextMonth(LocalDate calendarDay, LocalDate currentDay) {
        // Only month numbers are compared, not years: for a January current day the next month is
        // 2, so a February day of any year returns true.
        LocalDate nextMonthDay = currentDay.plusMonths(1);
        return calendarDay.getMonthOfYear() == nextMonthDay.getMonthOfYear();
    }

    /**
     * 判断日期是否是上个月
     *
     * @param calendarDay 日期
     * @param currentDay  当前日期
     * @return boolean
     */
    public static boolean isPreviousMonth(LocalDate calendarDay, LocalDate currentDay) {
        // The same month-only check one month back, so a January current day matches a December of
        // any year.
        LocalDate previousMonthDay = currentDay.plusMonths(-1);
        return calendarDay.getMonthOfYear() == previousMonthDay.getMonthOfYear();
    }

    /**
     * 获取月份日期(此月第1天所在星期的第1天，到此月最后一天所在星期的最后一天)
     *
     * @param calendarDay  日期
     * @param mWeekStart   周起始第1天
     * @param isFixedRows  是否固定为6行
     * @return List
     */
    public static List<LocalDate> getMonthDays(LocalDate calendarDay, int mWeekStart, boolean isFixedRows) {
        LocalDate previousMonthDay = calendarDay.plusMonths(-1);
        LocalDate nextMonthDay = calendarDay.plusMonths(1);
        // currentMonthId is the day count of the month and previousMonthId that of the month
        // before; the two weekday values below are those of the 1st and of the last day.
        int currentMonthId = calendarDay.dayOfMonth().getMaximumValue();
        int previousMonthId = previousMonthDay.dayOfMonth().getMaximumValue();
        int firstDayWeek = new LocalDate(calendarDay.getYear(), calendarDay.getMonthOfYear(), 1).getDayOfWeek();
        int lastDayWeek = new LocalDate(calendarDay.getYear(), calendarDay.getMonthOfYear(), currentMonthId).getDayOfWeek();
        List<LocalDate> days = new ArrayList<>();

        // 301: 以星期的第1天作为周起始
        if (mWeekStart == 301) {
            // In a Monday-first grid, a 1st on weekday d needs d-1 leading days ending with the
            // previous month's last day; e.g. Wednesday (3) adds previousMonthId-1 and
            // previousMonthId.
            for (int x = 0; x < firstDayWeek - 1; x++) {
                days.add(new LocalDate(previousMonthDay.getYear(), previousMonthDay.getMonthOfYear(), previousMonthId - (firstDayWeek - x - 2)));
            }
            for (int x = 0; x < currentMonthId; x++) {
                days.add(new LocalDate(calendarDay.getYear(), calendarDay.getMonthOfYear(), x + 1));
            }
            // Fills the row through Sunday; a month ending on Sunday (7) adds none.
            for (int x = 0; x < 7 - lastDayWeek; x++) {
                days.add(new LocalDate(nextMonthDay.getYear(), nextMonthDay.getMonthOfYear(), x + 1));
            }
        } else {
            // In a Sunday-first grid, a 1st on Sunday needs no leading days, otherwise d of them;
            // e.g. Wednesday (3) adds previousMonthId-2 through previousMonthId.
            if (firstDayWeek != 7) {
                for (int x = 0; x < firstDayWeek; x++) {
                    days.add(new LocalDate(previousMonthDay.getYear(), previousMonthDay.getMonthOfYear(), previousMonthId - (firstDayWeek - x - 1)));
                }
            }
            for (int x = 0; x < currentMonthId; x++) {
                days.add(new LocalDate(calendarDay.getYear(), calendarDay.getMonthOfYear(), x + 1));
            }
            // Sunday is mapped to 0 so that 6-lastDayWeek fills through Saturday: a Sunday end
            // adds 6 days, a Saturday (6) end adds none.
            if (lastDayWeek == 7) {
                lastDayWeek = 0;
            }
            for (int x = 0; x < 6 - lastDayWeek; x++) {
                days.add(new LocalDate(nextMonthDay.getYear(), nextMonthDay.getMonthOfYear(), x + 1));
            }
        }
        // Exactly 28 cells means a 28-day month filling four whole rows with no trailing days, so
        // a fifth row of next-month days 1 to 7 is added.
        if (days.size() == 28) {
            for (int x = 0; x < 7; x++) {
                days.add(new LocalDate(nextMonthDay.getYear(), nextMonthDay.getMonthOfYear(), x + 1));
            }
        }
        // For fixed rows a five-row grid gets a sixth row. If the last cell is this month's last
        // day, next-month numbering starts at 1; otherwise it continues after the last trailing
        // day, e.g. a last cell of 3 adds days 4 to 10.
        if (isFixedRows && days.size() == 35) {
            int lastDayId = days.get(days.size() - 1).getDayOfMonth();
            if (lastDayId == currentMonthId) {
                for (int x = 0; x < 7; x++) {
                    days.add(new LocalDate(nextMonthDay.getYear(), nextMonthDay.getMonthOfYear(), x + 1));
                }
            } else {
                for (int x = 0; x < 7; x++) {
                    days.add(new LocalDate(nextMonthDay.getYear(), nextMonthDay.getMonthOfYear(), lastDayId + x + 1));
                }
            }
        }
        return days;
    }

    /**
     * 创建一个PageInfo对象
     *
     * @param calendarDay CalendarDay对象
     * @return PageInfo对象
     */
    public static PageInfo createPageInfo(LocalDate calendarDay) {
        PageInfo pageInfo = new PageInfo();
        int year = calendarDay.getYear();
        int month = calendarDay.getMonthOfYear();
        int day = calendarDay.getDayOfMonth();
        // The style lookup runs for every date, but for year 1900 nothing is stored and an empty
        // PageInfo is returned.
        StyleInfo styleInfo = PreferenceStore.getStyleInfo(year, month, day);
        if (year != 1900) {
            pageInfo.styleInfo = styleInfo;
            pageInfo.calendarDay = calendarDay;
            // The lookup key is a zero-padded month followed by an unpadded day: March 5 gives
            // "035" and December 25 gives "1225".
            String monthStr = month < 10 ? "0" + month : month + "";
            pageInfo.monthDayEntry = MonthDayTable.lookup(year, monthStr + day);
            pageInfo.dateEntry = AppVersionUtil.fromDate(year, month, day);
            pageInfo.styleEntry = AppVersionUtil.fromStyle(styleInfo.leftMargin, styleInfo.indent, styleInfo.lineSpacing);
        }
        return pageInfo;
    }

    /**
     * 计算两个日期之间相距的月份数
     *
     * @param minRangeDate 最小日期
     * @param maxRangeDate 最大日期
     * @return int
     */
    public static int monthsBetween(LocalDate minRangeDate, LocalDate maxRangeDate) {
        // Both dates are moved to the 1st so that only their year and month reach
        // Months.monthsBetween.
        LocalDate minFirstDay = minRangeDate.withDayOfMonth(1);
        LocalDate maxFirstDay = maxRangeDate.withDayOfMonth(1);
        Months months = Months.monthsBetween(minFirstDay, maxFirstDay);
        return months.getMonths();
    }

    /**
     * 计算两个日期之间相距的周数
     *
     * @param minRangeDate 最小日期
     * @param maxRangeDate 最大日期
     * @return int
     */
    public static int weeksBetween(LocalDate minRangeDate, LocalDate maxRangeDate, int mWeekStart) {
        LocalDate minSunday;
        LocalDate maxSunday;
        // Both ends are first moved to the start of their display week, so any two days in one row
        // map to the same date before weeks are counted.
        if (mWeekStart == 301) {
            minSunday = CalendarUtils.getSundayOfWeek(minRangeDate);
            maxSunday = CalendarUtils.getSundayOfWeek(maxRangeDate);
        } else {
            minSunday = CalendarUtils.getSaturdayOfWeek(minRangeDate);
            maxSunday = CalendarUtils.getSaturdayOfWeek(maxRangeDate);
        }
        Weeks weeks = Weeks.weeksBetween(minSunday, maxSunday);
        return weeks.getWeeks();
    }

    /**
     * 判断是否同年同月
     *
     * @param calendarDay      日期
     * @param compareCalendarDay 对比日期
     * @return boolean
     */
    public static boolean isSameDay(LocalDate calendarDay, LocalDate compareCalendarDay) {
        // Only year and month are compared; the day of the month plays no part.
        return calendarDay.getYear() == compareCalendarDay.getYear() && calendarDay.getMonthOfYear() == compareCalendarDay.getMonthOfYear();
    }

    /**
     * 判断日期是否等于无参构造的CalendarDay
     *
     * @param calendarDay 日期
     * @return boolean
     */
    public static boolean isDefaultDay(LocalDate calendarDay) {
        // Joda's no-argument LocalDate is today's date in the default time zone, so this is true
        // only for today.
        return new LocalDate().equals(calendarDay);
    }

    /**
     * 获取CalendarDay所在周的起始日期
     */
    public static LocalDate getSundayOfWeek(LocalDate calendarDay) {
        // Joda's lowest weekday is Monday, so this returns the Monday of the date's week; a Sunday
        // goes back six days.
        return calendarDay.dayOfWeek().withMinimumValue();
    }

    /**
     * 获取CalendarDay所在周的所有天
     */
    public static List<LocalDate> getWeekDays(LocalDate calendarDay, int mWeekStart) {
        List<LocalDate> days = new ArrayList<>();
        // Seven consecutive days starting from the week start chosen by the 301 convention.
        LocalDate sundayOfWeek = mWeekStart == 301 ? CalendarUtils.getSundayOfWeek(calendarDay) : CalendarUtils.getSaturdayOfWeek(calendarDay);//这周的起始日期
        for (int i = 0; i < 7; i++) {
            days.add(sundayOfWeek.plusDays(i));
        }
        return days;
    }

    /**
     * 获取CalendarDay所在周的起始日期(以星期的第7天作为周起始)
     */
    public static LocalDate getSaturdayOfWeek(LocalDate calendarDay) {
        // A Sunday is its own week start; otherwise minusWeeks(1).withDayOfWeek(7) lands on the
        // Sunday just before, e.g. a Wednesday maps three days back.
        if (calendarDay.dayOfWeek().get() == 7) {
            return calendarDay;
        }
        return calendarDay.minusWeeks(1).withDayOfWeek(7);
    }

    /**
     * Returns the list object held by AppVersionUtil, not a copy; getLunarDayNames does the same.
     */
    public static List<String> getLunarMonthNames() {
        return AppVersionUtil.lunarMonthNames;
    }

    public static List<String> getLunarDayNames() {
        return AppVersionUtil.lunarDayNames;
    }


}
