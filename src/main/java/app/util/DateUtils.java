/*
 * Time helpers: formatting Unix-second timestamps, rounding milliseconds to whole seconds, and
 * suffixing a string with the current time in compact form. They also include a once-per-day check
 * that keeps the last seen date in MmkvStore under a key the caller supplies.
 */
package app.util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {


    public static final SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    public static String formatTimestamp(long timestamp) {
        // Input is in seconds and is multiplied to milliseconds for Date; zero yields an empty
        // string.
        if (timestamp == 0L) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(new Date(timestamp * 1000));
    }

    public static long toSeconds(long milliseconds) {
        // Rounds half up: 1500 ms gives 2 and 1499 ms gives 1.
        double seconds = (double) milliseconds / 1000;
        BigDecimal bd = new BigDecimal(seconds);
        bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        return bd.intValue();
    }



    public static String appendTimestamp(String v) {
        long timestamp = System.currentTimeMillis();
        return v + compactFormat.format(timestamp);
    }


    /**
     * Today's date is stored on every call, so only the first call on a new date returns true; an
     * absent key reads as empty and also returns true.
     */
    public static boolean isNewDay(String key) {
        String oldDay = MmkvStore.getStringOr(key, "");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        String today = format.format(new Date());
        MmkvStore.putString(key, today);
        return !oldDay.equals(today);
    }
}
