/*
 * Throttles repeated actions by key through a shared static queue of ClickRecord objects, built
 * with a limit of 20, each holding its own one-second window.
 */
package app.widget;

import com.belnobex.tymy.bean.LimitQueue;

public class ClickThrottle {

    public static LimitQueue<ClickRecord> recentClicks = new LimitQueue<ClickRecord>(20);

    public static boolean isRapidClick(final Object obj) {
        String key;
        // With no object, the key is the method name at stack position 2; otherwise it is
        // obj.toString(), so a boxed view id becomes its decimal string.
        if (obj == null) {
            StackTraceElement[] stackArray = Thread.currentThread().getStackTrace();
            StackTraceElement inner = stackArray[2];
            key = inner.getMethodName();
        } else {
            key = obj.toString();
        }

        // Delegates to the first record with the same key. An unknown key gets a new record whose
        // first check returns false, so the first click always passes.
        for (ClickRecord record : recentClicks.getArrayList()) {
            if (record.getMethodKey().equals(key)) {
                return record.isWithinWindow();
            }
        }
        ClickRecord newRecord = new ClickRecord(key);
        recentClicks.offer(newRecord);
        return newRecord.isWithinWindow();
    }

}
