/*
 * Wraps primitive values in their wrapper objects and returns them as Object; each call uses new,
 * so every result is a distinct instance.
 */
package app.boxing;

public final class Boxing {
    public static Object boxBoolean(boolean z) {
        return new Boolean(z);
    }

    public static Object boxFloat(float f) {
        return new Float(f);
    }

    public static Object boxDouble(double d) {
        return new Double(d);
    }

    public static Object boxInt(int i) {
        return new Integer(i);
    }

    public static Object boxLong(long j) {
        return new Long(j);
    }
}
