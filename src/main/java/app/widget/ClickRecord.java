/*
 * Tracks the last accepted time for one key and tells whether a new call falls within one second
 * of it.
 */
package app.widget;

import java.util.Calendar;

public class ClickRecord {

    public String methodKey;
    public long lastTimeMillis = 0L;
    private static final long TIME_WINDOW = 1000L;

    public ClickRecord(String methodName) {
        this.methodKey = methodName;
    }

    /**
     * More than 1000 ms since the last accepted call means the call is accepted: the time is
     * updated and false is returned. Otherwise it returns true without updating, so the window
     * counts from the last accepted call. Since lastTimeMillis starts at 0, the first call returns
     * false. Example: accepted at 5000, a call at 5800 returns true, and a call at 6001 returns
     * false and becomes the new base.
     */
    public boolean isWithinWindow() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastTimeMillis > TIME_WINDOW) {
            lastTimeMillis = currentTime;
            return false;
        }
        return true;
    }

    public String getMethodKey() {
        return methodKey;
    }
}
