/*
 * Three calendar display modes, each tied to an integer code from 100 to 102, so a mode can be
 * stored as a number and restored with fromValue.
 */
package app.calendar;

public enum CalendarMode
{
    WEEK(100), MONTH(101), MONTH_STRETCH(102);

    public int value;

    CalendarMode(int value)
    {
        this.value = value;
    }

    /**
     * Any code outside 100–102 falls through the switch and returns null, so callers must check
     * the result.
     */
    public static CalendarMode fromValue(int value)
    {
        switch (value)
        {
            case 100:
                return WEEK;
            case 101:
                return MONTH;
            case 102:
                return MONTH_STRETCH;
        }
        return null;
    }

    public int getValue()
    {
        return value;
    }
}
