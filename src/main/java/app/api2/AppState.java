package app.api2;

/**
 * Session flags that ApiService sets from the server's answers and the screens read.
 */
public class AppState {

    /**
     * Whether the user follows the official account (UserCenter's subscribeInfo status is 1).
     */
    public static boolean isSubscribed = false;

    /**
     * Whether the account is a tourist (not yet registered) account (touristStatus 1).
     */
    public static boolean isTourist = false;

    /**
     * Whether pop-ups are to be hidden for this account (hidePop 1).
     */
    public static boolean hidePop = false;

    /**
     * Whether the plaza account check answered that the account is banned (error 13021), and the
     * server's message for it.
     */
    public static boolean banned = false;
    public static String bannedMessage = "";
}
