/*
 * Process-wide static fields: string keys for survey profile entries and boolean flags. All are
 * public and non-final, so any assignment changes them for every reader.
 */
package app.survey.profile;

public class SurveyProfile {
    public static String education = "education";
    public static String educationAlt = "education1";
    public static boolean flagOne = false;
    public static boolean flagThree = false;
    public static boolean flagTwo = false;
    public static boolean guestExpired = false;
    public static boolean hiddenUser = false;
    public static String hobby = "hobby";
    public static String income = "income";
    public static String marriage = "marriage";
    public static String marriageTime = "marriageTime";
}
