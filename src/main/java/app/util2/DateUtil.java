/*
 * Converts between date strings, epoch timestamps and calendar fields, and maps weekday numbers to
 * Chinese short names. Each method builds its own Calendar or SimpleDateFormat, so no state is
 * shared between calls.
 */
package app.util2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

  //yyyy-MM-dd 转10位时间戳
  public static String toTimestamp(String dateac) {

    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
    Date date = null;
    String s = "";
    // An empty string yields the current time in seconds; otherwise the date is read as midnight
    // in the default zone, so with a UTC default "1970-01-02" gives "86400". A parse failure
    // returns "".
    if (!"".equals(dateac)) {
      try {

        date = sf.parse(dateac);
        //用Date对象的getTime（）转换为毫秒
        long time = date.getTime();
        //转换成String类型
        s = String.valueOf(time / 1000);


      } catch (Exception e) {
        System.out.println("参数为空！");
      }
    } else {
      s = String.valueOf(System.currentTimeMillis() / 1000);
    }
    return s;
  }

  public static String getTodayWeekday() {
    Calendar cal = Calendar.getInstance();
    // Only this method pins the GMT+8 zone; the others use the device default zone.
    cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
    // DAY_OF_WEEK counts from Sunday as 1, so 1 maps to Sunday and 7 to Saturday.
    String ret = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
    if ("1".equals(ret)) {
      ret = "周日";
    } else if ("2".equals(ret)) {
      ret = "周一";
    } else if ("3".equals(ret)) {
      ret = "周二";
    } else if ("4".equals(ret)) {
      ret = "周三";
    } else if ("5".equals(ret)) {
      ret = "周四";
    } else if ("6".equals(ret)) {
      ret = "周五";
    } else if ("7".equals(ret)) {
      ret = "周六";
    }
    return ret;
  }

  /**
   * Unlike getTodayWeekday, 1 means Monday and 7 means Sunday; any other number comes back as its
   * own digits, so 0 gives "0".
   */
  public static String weekdayName(int w) {
    String ret = w + "";
    if ("1".equals(ret)) {
      ret = "周一";
    } else if ("2".equals(ret)) {
      ret = "周二";
    } else if ("3".equals(ret)) {
      ret = "周三";
    } else if ("4".equals(ret)) {
      ret = "周四";
    } else if ("5".equals(ret)) {
      ret = "周五";
    } else if ("6".equals(ret)) {
      ret = "周六";
    } else if ("7".equals(ret)) {
      ret = "周日";
    }
    return ret;
  }

  public static int getDayOfMonth(long timestamp) {
    Date date = new Date(timestamp);
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    return cal.get(Calendar.DAY_OF_MONTH);
  }

  public static int getCurrentDayOfMonth() {
    Calendar cal = Calendar.getInstance();
    return cal.get(Calendar.DAY_OF_MONTH);
  }

  public static int getCurrentMonth() {
    Calendar cal = Calendar.getInstance();
    // Calendar months start at 0, so adding 1 makes January 1.
    return cal.get(Calendar.MONTH) + 1;
  }

  public static int getMonthOf(long timestamp) {
    Date date = new Date(timestamp);
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    return cal.get(Calendar.MONTH) + 1;
  }

  public static int getCurrentYear() {
    Calendar cal = Calendar.getInstance();
    return cal.get(Calendar.YEAR);
  }

  public static String formatTimestamp(Integer timestamp) {
    // A null timestamp becomes 0 and so gives the epoch date; the value is in seconds and is
    // scaled to milliseconds next. A parse failure makes the method return null.
    if (timestamp == null) timestamp = 0;
    long timestamp1 = timestamp * 1000L;
    SimpleDateFormat formatpassend = new SimpleDateFormat("yyyy年MM月dd日");
    String d = null;
    try {
      d = formatpassend.format(formatpassend.parse(formatpassend.format(timestamp1)));
    } catch (ParseException e02) {
      e02.printStackTrace();
    }

    return d;
  }
}
