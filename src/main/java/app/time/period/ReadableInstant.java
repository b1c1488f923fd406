/*
 * Contract for instants that expose millis, era and chronology, and compare and test equality with
 * each other.
 */
package app.time.period;

public interface ReadableInstant extends Comparable<ReadableInstant>
{
    long getMillis();

    Era getEra();

    Chronology getChronology();

    boolean isEqual(ReadableInstant readableInstant);
}
