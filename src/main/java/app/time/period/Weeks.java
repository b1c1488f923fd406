/*
 * Immutable single-field period counting whole weeks, mirroring Months. ofWeeks reuses shared
 * constants for 0 to 3 and for the int extremes and allocates otherwise, and readResolve keeps
 * deserialized objects on those constants. weeksBetween uses a weeks duration field over
 * CalendarDay local millis, or the generic between helper for other partials. toString gives
 * "P<n>W", so 2 becomes "P2W".
 */
package app.time.period;

import format.IsoPeriodFormats;
import format.PeriodFormatter;
import base.BaseSingleFieldPeriod;
import org.joda.convert.ToString;

@SuppressWarnings("WeakerAccess")
public final class Weeks extends BaseSingleFieldPeriod
{
    private static final long serialVersionUID = 87525275727380866L;

    public static final Weeks ZERO = new Weeks(0);
    public static final Weeks ONE = new Weeks(1);
    public static final Weeks TWO = new Weeks(2);
    public static final Weeks THREE = new Weeks(3);
    public static final Weeks MAX_WEEKS = new Weeks(Integer.MAX_VALUE);

    public static final Weeks MIN_WEEKS = new Weeks(Integer.MIN_VALUE);
    public static final PeriodFormatter FORMATTER = IsoPeriodFormats.getFormatter().withParseType(PeriodType.weeksType());

    public static Weeks weeksBetween(ReadablePartial start, ReadablePartial end)
    {
        if (start instanceof CalendarDay && end instanceof CalendarDay)
        {
            DurationField field = DurationFieldTypes.fieldType(start.getChronology()).getWeeksDuration();

            // Passes end before start, so an end after start gives a positive week count.
            return ofWeeks(field.getDifference(((CalendarDay) end).getLocalMillis(), ((CalendarDay) start).getLocalMillis()));
        }
        int amount = BaseSingleFieldPeriod.between(start, end, ZERO);
        return ofWeeks(amount);
    }

    /**
     * Example: ofWeeks(3) returns THREE, but ofWeeks(4) allocates, so == between week values is
     * not reliable; use getWeeks.
     */
    public static Weeks ofWeeks(int amount)
    {
        switch (amount)
        {
            case Integer.MIN_VALUE:
                return Weeks.MIN_WEEKS;
            case Integer.MAX_VALUE:
                return Weeks.MAX_WEEKS;
            case 0:
                return Weeks.ZERO;
            case 1:
                return Weeks.ONE;
            case 2:
                return Weeks.TWO;
            case 3:
                return Weeks.THREE;
            default:
                return new Weeks(amount);
        }
    }

    /**
     * Always allocates and bypasses the shared constants; ofWeeks is the factory that reuses them.
     */
    public Weeks(int weeks)
    {
        super(weeks);
    }

    private Object readResolve()
    {
        return Weeks.ofWeeks(getValue());
    }

    @Override
    public PeriodType getPeriodType()
    {
        return PeriodType.weeksType();
    }

    @Override
    public FieldType getFieldType()
    {
        return FieldType.weeks();
    }

    @Override
    @ToString
    public String toString()
    {
        return "P" + String.valueOf(getValue()) + "W";
    }

    public int getWeeks()
    {
        return getValue();
    }
}
