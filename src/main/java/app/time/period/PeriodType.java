/*
 * Describes which fields a period type carries: an array of FieldType plus an eight-slot index
 * table. The table maps each standard position, ordered as in the *_INDEX constants from year to
 * millis, to a slot in fieldTypes, with -1 where the field is absent. monthsType and weeksType
 * create their single-field types lazily and keep them in static fields. equals and hashCode look
 * only at fieldTypes, so name and indices do not affect equality.
 */
package app.time.period;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PeriodType implements Serializable
{

    private static final long serialVersionUID = 2274324892792009998L;
    public static final Map<PeriodType, Object> TYPE_CACHE = new HashMap<>(32);
    /**
     * These constants give the order of the eight slots in every indices array.
     */
    public static int YEAR_INDEX = 0;
    public static int MONTH_INDEX = 1;
    public static int WEEK_INDEX = 2;
    public static int DAY_INDEX = 3;
    public static int HOUR_INDEX = 4;
    public static int MINUTE_INDEX = 5;
    public static int SECOND_INDEX = 6;
    public static int MILLIS_INDEX = 7;
    public static PeriodType monthsTypeCache;
    public static PeriodType weeksTypeCache;

    public final FieldType[] fieldTypes;
    public final int[] indices;
    public final String name;

    public PeriodType(String name, FieldType[] types, int[] indices)
    {
        super();
        this.name = name;
        this.fieldTypes = types;
        this.indices = indices;
    }

    public static PeriodType monthsType()
    {
        PeriodType type = monthsTypeCache;
        if (type == null)
        {
            // indices[MONTH_INDEX], which is indices[1], holds 0, so months lives at
            // fieldTypes[0]; every other slot is -1.
            type = new PeriodType("Months", new FieldType[]{FieldType.months()}, new int[]{-1, 0, -1, -1, -1, -1, -1, -1});
            monthsTypeCache = type;
        }
        return type;
    }

    public static PeriodType weeksType()
    {
        PeriodType type = weeksTypeCache;
        if (type == null)
        {
            // Same layout as monthsType, but slot WEEK_INDEX (2) points at fieldTypes[0].
            type = new PeriodType("Weeks", new FieldType[]{FieldType.weeks()}, new int[]{-1, -1, 0, -1, -1, -1, -1, -1});
            weeksTypeCache = type;
        }
        return type;
    }

    @Override
    public boolean equals(Object periodType)
    {
        if (this == periodType)
        {
            return true;
        }
        if (!(periodType instanceof PeriodType))
        {
            return false;
        }
        PeriodType other = (PeriodType) periodType;
        // Compares the arrays element by element in order, so the same fields in a different order
        // are not equal.
        return Arrays.equals(fieldTypes, other.fieldTypes);
    }

    @Override
    public int hashCode()
    {
        // Summing the element hashes keeps the hash consistent with equals, because equal arrays
        // always give equal sums.
        int hash = 0;
        for (int i = 0; i < fieldTypes.length; i++)
        {
            hash += fieldTypes[i].hashCode();
        }
        return hash;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        return "PeriodType[" + getName() + "]";
    }
}
