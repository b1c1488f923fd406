package app.util;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Nickname and text helpers for display: nicknames may carry {@code <color>} tags (see
 * ColorTextHelper), random nicknames for the profile step, ID-card checks for the payout forms,
 * and the check that decides whether an incoming chat text is shown blurred.
 */
public class NameFormatUtil {

    private static final Random RANDOM = new Random();

    /** Runs of 5+ digits or letters/digits after a contact keyword look like a phone/WeChat/QQ id. */
    private static final Pattern CONTACT_PATTERN = Pattern.compile(
            "\\d{5,}|(微信|薇信|威信|vx|wx|weixin|qq|扣扣|电话|手机)[\\s:：]*[A-Za-z0-9_-]+",
            Pattern.CASE_INSENSITIVE);

    /** Nickname as shown: null gives "", the colour tags are removed and the ends trimmed. */
    public static String formatName(String name) {
        if (name == null) {
            return "";
        }
        return name.replace("<color>", "").replace("</color>", "").trim();
    }

    /** Same as formatName. */
    public static String format(String name) {
        return formatName(name);
    }

    /** Same as formatName. */
    public static String formatNickname(String name) {
        return formatName(name);
    }

    /** The nickname with its {@code <color>} parts coloured (ColorTextHelper.parseColorTags). */
    public static SpannableStringBuilder parseColorTags(String name) {
        return ColorTextHelper.parseColorTags(name);
    }

    /** One nickname picked at random from the server's list, or "" when the list is empty. */
    public static String randomNickname(Collection<String> nicknames) {
        if (nicknames == null || nicknames.isEmpty()) {
            return "";
        }
        List<String> list = new ArrayList<>(nicknames);
        return list.get(RANDOM.nextInt(list.size()));
    }

    /** True for text that looks like it carries contact details (phone, WeChat, QQ ...). */
    public static boolean shouldBlur(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        return CONTACT_PATTERN.matcher(content).find();
    }

    /**
     * Mainland ID-card number: 15 digits (old form), or 17 digits plus a check character (digit or
     * X) that matches the ISO 7064 MOD 11-2 checksum. A birth date part must be a real month/day.
     */
    public static boolean isIdCardValid(String cardId) {
        if (cardId == null) {
            return false;
        }
        String id = cardId.trim().toUpperCase(Locale.ROOT);
        if (id.matches("\\d{15}")) {
            return isDate(id.substring(8, 10), id.substring(10, 12));
        }
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        if (!isDate(id.substring(10, 12), id.substring(12, 14))) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return checks[sum % 11] == id.charAt(17);
    }

    /** Same as isIdCardValid. */
    public static boolean isValidIdCard(String cardId) {
        return isIdCardValid(cardId);
    }

    private static boolean isDate(String month, String day) {
        int m = Integer.parseInt(month);
        int d = Integer.parseInt(day);
        return m >= 1 && m <= 12 && d >= 1 && d <= 31;
    }
}
