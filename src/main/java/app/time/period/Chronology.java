/*
 * Abstract base declaring every calendar operation the period types rely on: accessors for
 * per-unit date-time fields and duration fields, zone handling that returns new chronologies,
 * millisecond computation from calendar components, and conversions between partials, instants and
 * value arrays. It holds no state and implements nothing, so each subclass must supply every
 * method.
 */
package app.time.period;

public abstract class Chronology
{
    public Chronology()
    {

    }

    public abstract DurationField getMillisDuration();

    public abstract DateTimeField getMillisOfSecondField();

    public abstract DateTimeField getMillisOfDayField();

    public abstract DateTimeField getSecondOfMinuteField();

    public abstract DateTimeField getSecondOfDayField();

    public abstract DateTimeField getMinuteOfHourField();

    public abstract DateTimeField getHourOfDayField();

    public abstract DateTimeField getDayOfWeekField();

    public abstract DateTimeField getDayOfMonthField();

    public abstract DateTimeField getDayOfYearField();

    public abstract DateTimeField getWeekOfYearField();

    public abstract DateTimeField getMonthOfYearField();

    public abstract DateTimeField getYearField();

    public abstract DateTimeField getYearOfEraField();

    public abstract DateTimeField getCenturyOfEraField();

    public abstract DateTimeField getEraField();

    public abstract DateTimeField getMillisField();

    public abstract DateTimeField getSecondField();

    public abstract DateTimeField getMinuteField();

    public abstract DateTimeField getHourField();

    public abstract DateTimeField getDayField();

    public abstract DateTimeField getHalfdayField();

    public abstract DateTimeField getClockhourField();

    public abstract DateTimeField getWeekyearField();

    public abstract DurationField getSecondsDuration();

    public abstract DurationField getMinutesDuration();

    public abstract DurationField getHoursDuration();

    public abstract DurationField getHalfdaysDuration();

    public abstract DurationField getDaysDuration();

    public abstract DurationField getWeeksDuration();

    public abstract DurationField getWeekyearsDuration();

    public abstract DurationField getMonthsDuration();

    public abstract DurationField getYearsDuration();

    public abstract DurationField getCenturiesDuration();

    public abstract DurationField getErasDuration();

    /**
     * Takes the field values of a partial and an instant, and returns a long instant.
     */
    public abstract long set(ReadablePartial readablePartial, long instant);

    /**
     * This overload splits the span from start to end into an int array of period values for the
     * given DialogCallback.
     */
    public abstract int[] get(DialogCallback period, long start, long end);

    /**
     * Receives a partial and a candidate value array; the contract returns nothing, so any
     * rejection has to be signalled by throwing.
     */
    public abstract void validate(ReadablePartial readablePartial, int[] values);

    public abstract DateTimeZone getZone();

    /**
     * Both zone methods return a Chronology rather than changing this one, so callers must keep
     * the returned object.
     */
    public abstract Chronology withUTC();

    public abstract Chronology withZone(DateTimeZone dateTimeZone);

    /**
     * Builds a millisecond instant from seven calendar components, while computeMillisFromDate
     * below takes the time of day as a single millis-of-day value.
     */
    public abstract long computeMillis(int year, int month, int day, int hour, int minute, int second, int millis);

    public abstract long computeMillisFromDate(int year, int month, int day, int millisOfDay);

    /**
     * Unlike the span overload above, this one takes a partial and a single instant and returns an
     * int array of field values.
     */
    public abstract int[] get(ReadablePartial readablePartial, long instant);

    @Override
    public abstract String toString();
}
