/*
 * Extends ReadableInstant with one accessor for the duration's type.
 */
package app.time.period;

public interface ReadableDuration extends ReadableInstant
{
    DurationType getDurationType();
}
