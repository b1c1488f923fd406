/*
 * Builds styled text by turning <color>…</color> segments of a string into teal
 * ForegroundColorSpans, alongside an availability check that is fixed at false.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class ColorTextHelper {

    public static boolean isAvailable(Context context,String appName,String pkgName){
        // Always false, and the arguments are never examined.
        return false;
    }


    public static SpannableStringBuilder parseColorTags(String src) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (src == null) {
            return sb;
        }
        // 解析 <color> 标记
        final String startTag = "<color>";
        final String endTag = "</color>";
        // Limit -1 keeps trailing empty pieces. For "a<color>b</color>c" the pieces are "a" and
        // "b</color>c". The second piece splits into "b", which is colored, and "c", which is
        // appended plain.
        String[] array = src.split(startTag, -1);
        for (String text : array) {
            String[] temp = text.split(endTag, -1);
            if (temp.length > 1) {
                SpannableString ss = new SpannableString(temp[0]);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#29D2CD")), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sb.append(ss);
                sb.append(temp[1]);
            } else {
                sb.append(temp[0]);
            }
        }
        return sb;
    }

}
