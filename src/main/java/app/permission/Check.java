package app.permission;

/**
 * One probe of whether a permission really works (CallLogCheck, LocationCheck): test() tries the
 * guarded operation and answers true when it succeeds.
 */
public interface Check
{
    boolean test() throws Throwable;
}
