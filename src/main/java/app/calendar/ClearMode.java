/*
 * Two constants naming clearing strategies; no behavior is attached here.
 */
package app.calendar;

public enum ClearMode
{

    FULL_CLEAR, FULL_REMOVE_FIRST
}
