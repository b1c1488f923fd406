/*
 * Static helpers that turn timestamps and durations into display strings for chat. formatRelative
 * and formatChatTime sort a timestamp into buckets measured from local midnight, using the default
 * Calendar and time zone. formatChatTime also relies on isSameWeek, weekdayName and
 * formatDayPeriod for older or detailed output. formatVoiceDuration and formatClock share the same
 * minute and hour split through padTwoDigits, and differ only in their separators.
 */
package app.chat2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

    public final static ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<>();

    /**
     * 时间戳转成字符形式。 例如：几分之前、几小时之前或绝对时间字符表示
     */
    public static String formatRelative(long when) {
        long now = System.currentTimeMillis();
        long delta = now - when;
        // A timestamp in the future has a negative delta, so it gets the full %tc date-time
        // instead of relative text.
        if (delta < 0) {
            return String.format("%tc", when);
        }
        if (delta < 1000 * 60) {
            return "刚刚";
        }
        if (delta < 1000 * 60 * 60) {
            // Integer division truncates, so 59 minutes 59 seconds shows as "59分钟前".
            return String.format(Locale.getDefault(), "%d分钟前", delta / (1000 * 60));
        }
        // From 60 up to 120 minutes the label is fixed; from 3 hours on, the calendar-day buckets
        // below are used instead.
        if (delta < 1000 * 60 * 60 * 2) {
            return "1小时前";
        }
        if (delta < 1000 * 60 * 60 * 3) {
            return "2小时前";
        }
        // For example, if now is 10:00 and when is 06:00, the delta is 4 hours, the time falls
        // after midnight, and the result is "今天06:00".
        long today = startOfToday();
        if (when >= today) {
            return String.format("今天%tR", when);
        }
        if (when >= today - 86400000) {
            return String.format("昨天%tR", when);
        }
        // 86400000 is one day in milliseconds; twice that is 172800000, which still fits in an
        // int.
        if (when >= today - 86400000 * 2) {
            return String.format("前天%tR", when);
        }
        return String.format("%tF", when);
    }

    /**
     * 判断给定的两个日期是否在同一周
     */
    public static boolean isSameWeek(Date date1, Date date2){
        boolean same = false;
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        // subYear is date1's year minus date2's year; dates more than one calendar year apart are
        // never treated as the same week.
        int subYear = cal1.get(Calendar.YEAR)-cal2.get(Calendar.YEAR);
        if (0 == subYear){
            //判断是否是同一周
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)){
                same = true;
            }
        }else if (1 == subYear && 11 == cal2.get(Calendar.MONTH)){
            // 如果12月的最后一周横跨来年第一周的话则最后一周即算做来年的第一周
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)){
                same = true;
            }
        }
        else if(-1 == subYear && 11 == cal1.get(Calendar.MONTH)){
            // 如果12月的最后一周横跨来年第一周的话则最后一周即算做来年的第一周
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)){
                same = true;
            }
        }
        return same;
    }

    /**
     * 格式化音频时间长度
     * @param seconds 音频时间长度，单位：秒
     * @return 如：07"23" - 07分23秒
     */
    public static String formatVoiceDuration(int seconds) {
        StringBuilder sb = new StringBuilder();
        // Zero or negative input gives 00"00".
        if (seconds <= 0) {
            sb.append("00\"00\"");
        } else {
            // Unite as MINUTE
            int minute = seconds / 60;
            // For example, 443 seconds gives minute 7 and second 23, so the result is 07"23".
            if (minute < 60) {
                int second = seconds % 60;
                sb.append(padTwoDigits(minute)).append("\"").append(padTwoDigits(second)).append("\"");
            } else {
                // Unite as HOUR
                int hour = minute / 60;
                // Once hours pass 99 (for example 360000 seconds is 100 hours), the fixed string
                // is returned.
                if (hour > 99) {
                    sb.append("99:59:59");
                } else {
                    minute = minute % 60;
                    // For example, 3725 seconds gives hour 1, minute 2 and second 5, so the result
                    // is 01"02"05".
                    int second = seconds - hour * 3600 - minute * 60;
                    sb.append(padTwoDigits(hour)).append("\"").append(padTwoDigits(minute)).append("\"")
                            .append(padTwoDigits(second)).append("\"");
                }
            }
        }
        return sb.toString();
    }

    public static String formatDayPeriod(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // KK counts hours 0–11 and hh counts 1–12, so 00:30 shows as "00:30" in the morning, while
        // 13:05 shows as "01:05" and 12:15 as "12:15" in the afternoon.
        SimpleDateFormat format1 = new SimpleDateFormat("KK:mm", Locale.getDefault());
        SimpleDateFormat format2 = new SimpleDateFormat("hh:mm", Locale.getDefault());


        String period = "";
        String dateStr = "";
        // HOUR_OF_DAY is always 0–23, so exactly one branch applies; each period label ends with a
        // space before the time.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour >= 0 && hour < 5) {
            period = "凌晨 ";
            dateStr = format1.format(date);
        } else if (hour >= 5 && hour < 12) {
            period = "上午 ";
            dateStr = format1.format(date);
        } else if (hour >= 12 && hour < 18) {
            period = "下午 ";
            dateStr = format2.format(date);
        } else if (hour >= 18 && hour < 24) {
            period = "晚上 ";
            dateStr = format2.format(date);
        }

        return period + dateStr;
    }

    public static String formatChatTime(long times, boolean detail) {
        // 获取不同时间长度的date
        Date date = new Date(times);
        Date now = new Date();
        // The calendar starts at the current time and is truncated to local midnight; yesterday
        // and the day before are then found by subtracting 24 hours each time.
        Calendar calendar = Calendar.getInstance();
        // 设置为今天零点
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date todayDate = calendar.getTime();
        long afterTime = calendar.getTimeInMillis() - 24 * 60 * 60 * 1000;
        Date yesterdayDate = new Date(afterTime);
        afterTime = afterTime - 24 * 60 * 60 * 1000;
        Date preDate = new Date(afterTime);

        // 判断显示哪一种显示方式
        String lastMonth;
        // !before means "at or after", so future timestamps also count as today.
        if (!date.before(todayDate)) {
            lastMonth = "今天";
        } else if (!date.before(yesterdayDate)) {
            lastMonth = "昨天";
        } else if (!date.before(preDate)) {
            lastMonth = "前天";
        } else if (isSameWeek(date, now)){
            lastMonth = weekdayName(date);
        }
        else {
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.getDefault());
            lastMonth = format.format(date);
        }

        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // The default form is the label plus 24-hour time, for example "昨天 14:05".
        String msgContent = lastMonth + " " + format.format(date);
        // In detail mode, today becomes the period form (for example "下午 02:05") and any other day
        // shows only its label.
        if (detail) {
            if (!date.before(todayDate)) {
                msgContent = formatDayPeriod(date);
            } else {
                msgContent = lastMonth;
            }
        }

        return msgContent;
    }

    /**
     * Local midnight of the current day in the default time zone, in epoch milliseconds.
     */
    public static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String weekdayName(Date dt) {
        String[] weekdays = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dt);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes 0–6 of the
        // array.
        return weekdays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 格式化音频时间长度
     * @param duration 音频时间长度，总共多少秒。
     * @return 如：07:23 - 07分23秒
     */
    public static String formatClock(int duration) {
        // Uses the same split as formatVoiceDuration but with colons: 443 gives "07:23" and 3725
        // gives "01:02:05".
        StringBuilder sb = new StringBuilder();
        if (duration <= 0) {
            sb.append("00:00");
        } else {
            // Unite as MINUTE
            int minute = duration / 60;
            if (minute < 60) {
                int second = duration % 60;
                sb.append(padTwoDigits(minute)).append(":").append(padTwoDigits(second));
            } else {
                // Unite as HOUR
                int hour = minute / 60;
                if (hour > 99) {
                    sb.append("99:59:59");
                } else {
                    minute = minute % 60;
                    int second = duration - hour * 3600 - minute * 60;
                    sb.append(padTwoDigits(hour)).append(":").append(padTwoDigits(minute)).append(":")
                            .append(padTwoDigits(second));
                }
            }
        }
        return sb.toString();
    }

    public static String padTwoDigits(int digit) {
        // Pads only 0–9; -5 stays "-5" and 123 stays "123".
        return digit >= 0 && digit < 10 ? "0" + Integer.toString(digit) : "" + digit;
    }
}
