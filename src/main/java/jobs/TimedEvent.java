/*
 * A timestamped event with an int type, an optional name and value, and a mutable sent flag. The
 * factories stamp the current time: forRegister gives type 0 named "$register" with value 1,
 * forValue gives type 1 with no name, and forNamed gives type 2. toString joins the present fields
 * with commas and ends with a semicolon.
 */
package jobs;

import android.text.TextUtils;

public class TimedEvent {
    public final int type;
    public final String name;
    public final Long timestamp;
    public final Long value;
    /**
     * Starts false; only setSent changes it.
     */
    public boolean sent = false;

    public TimedEvent(int type, String name, Long timestamp, Long value) {
        this.type = type;
        this.name = name;
        this.timestamp = timestamp;
        this.value = value;
    }

    public static TimedEvent forRegister() {
        return new TimedEvent(
                0,
                "$register",
                System.currentTimeMillis(),
                1L);
    }

    public static TimedEvent forNamed(String name, long value) {
        return new TimedEvent(
                2,
                name,
                System.currentTimeMillis(),
                value);
    }

    public static TimedEvent forValue(long value) {
        return new TimedEvent(
                1,
                null,
                System.currentTimeMillis(),
                value);
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        // A null or empty name is skipped: forNamed("x", 5) at time 1000 gives "x,1000,5;", while
        // forValue(5) gives "1000,5;".
        if (!TextUtils.isEmpty(name)) {
            s.append(name).append(",");
        }
        if (timestamp != null) {
            s.append(timestamp).append(",");
        }
        if (value != null) {
            s.append(value).append(",");
        }
        // Replaces the trailing comma with ";". With every field missing, the result is an empty
        // string with no ";", which only the constructor can produce since the factories always
        // set a timestamp.
        if (s.length() > 0) {
            s.setLength(s.length() - 1);
            s.append(";");
        }
        return s.toString();
    }
}
