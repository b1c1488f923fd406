package app.util;

import java.util.regex.Pattern;

public class NumberUtils {
    /**
     * Accepts an optional leading sign followed by at least one digit and at most one dot.
     */
    public static Pattern numberPattern = Pattern.compile("^[-\\+]?(\\d+\\.?\\d*|\\.\\d+)$");

    /**
     * 判断一个数是否为数字
     */
    public static boolean isNumeric(String str) {
        if (str == null || "".equals(str)) {
            return false;
        }

        return numberPattern.matcher(str).matches();
    }

}
