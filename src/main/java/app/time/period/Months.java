/*
 * Immutable single-field period counting whole months, built on BaseSingleFieldPeriod. ofMonths
 * hands out shared constants for 0 to 12 and for the two int extremes and allocates for anything
 * else. readResolve sends deserialized objects through ofMonths, so those values map back to the
 * shared constants. monthsBetween takes the difference of two CalendarDay values' local millis
 * from a months duration field, and otherwise uses the generic between helper. toString renders
 * the ISO-style form, so 3 becomes "P3M" and -2 becomes "P-2M".
 */
package app.time.period;

import format.IsoPeriodFormats;
import format.PeriodFormatter;
import base.BaseSingleFieldPeriod;
import org.joda.convert.ToString;

@SuppressWarnings("WeakerAccess")
public final class Months extends BaseSingleFieldPeriod
{
    private static final long serialVersionUID = 87525275727380867L;

    /**
     * Only instances from ofMonths or readResolve are these shared objects. The public constructor
     * always allocates, so compare months by getMonths, not by ==.
     */
    public static final Months ZERO = new Months(0);
    public static final Months ONE = new Months(1);
    public static final Months TWO = new Months(2);
    public static final Months THREE = new Months(3);
    public static final Months FOUR = new Months(4);
    public static final Months FIVE = new Months(5);
    public static final Months SIX = new Months(6);
    public static final Months SEVEN = new Months(7);
    public static final Months EIGHT = new Months(8);
    public static final Months NINE = new Months(9);
    public static final Months TEN = new Months(10);
    public static final Months ELEVEN = new Months(11);
    public static final Months TWELVE = new Months(12);
    public static final Months MAX_MONTHS = new Months(Integer.MAX_VALUE);
    public static final Months MIN_MONTHS = new Months(Integer.MIN_VALUE);
    /**
     * Uses the ISO period formatter restricted to the single-field months type, so it parses only
     * month amounts.
     */
    public static final PeriodFormatter FORMATTER = IsoPeriodFormats.getFormatter().withParseType(PeriodType.monthsType());

    public static Months monthsBetween(ReadablePartial start, ReadablePartial end)
    {
        if (start instanceof CalendarDay && end instanceof CalendarDay)
        {
            DurationField field = DurationFieldTypes.fieldType(start.getChronology()).getMonthsDuration();

            // getDifference receives end first and start second, so a later end yields a positive
            // count.
            return ofMonths(field.getDifference(((CalendarDay) end).getLocalMillis(), ((CalendarDay) start).getLocalMillis()));
        }

        // For any other partial types the generic helper does the work, with ZERO passed as the
        // template for the field type.
        int amount = BaseSingleFieldPeriod.between(start, end, ZERO);
        return ofMonths(amount);
    }

    /**
     * Example: ofMonths(12) returns TWELVE, while ofMonths(13) matches no case and allocates a new
     * instance.
     */
    public static Months ofMonths(int amount)
    {
        switch (amount)
        {
            case Integer.MIN_VALUE:
                return MIN_MONTHS;
            case Integer.MAX_VALUE:
                return MAX_MONTHS;
            case 0:
                return ZERO;
            case 1:
                return ONE;
            case 2:
                return TWO;
            case 3:
                return THREE;
            case 4:
                return FOUR;
            case 5:
                return FIVE;
            case 6:
                return SIX;
            case 7:
                return SEVEN;
            case 8:
                return EIGHT;
            case 9:
                return NINE;
            case 10:
                return TEN;
            case 11:
                return ELEVEN;
            case 12:
                return TWELVE;
            default:
                return new Months(amount);
        }
    }

    public Months(int months)
    {
        super(months);
    }

    /**
     * Keeps the shared constants unique across Java serialization by replacing the read object
     * with ofMonths(value).
     */
    private Object readResolve()
    {
        return ofMonths(getValue());
    }

    @Override
    public PeriodType getPeriodType()
    {
        return PeriodType.monthsType();
    }

    @Override
    public FieldType getFieldType()
    {
        return FieldType.months();
    }

    @Override
    @ToString
    public String toString()
    {
        return "P" + String.valueOf(getValue()) + "M";
    }

    public int getMonths()
    {
        return getValue();
    }

}
