/*
 * Builds string ids of the form prefix, dot, extra and a process-wide counter; for prefix "a" and
 * extra "b", the first call returns "a.b1".
 */
package util.idgen;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {

    public static AtomicInteger count = new AtomicInteger(0);

    public static String generateId(String prefix, String extra) {
        StringBuilder sb = new StringBuilder(16);
        if (prefix != null) {
            sb.append(prefix);
            sb.append('.');
        }
        if (extra != null) {
            sb.append(extra);
            // The mask clears the sign bit, so the suffix stays non-negative after the counter
            // wraps.
            sb.append(count.incrementAndGet() & Integer.MAX_VALUE);
        }
        return sb.toString();
    }
}
