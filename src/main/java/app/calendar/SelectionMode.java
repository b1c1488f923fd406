/*
 * Names three selection behaviors a caller can choose; the enum carries no logic.
 */
package app.calendar;

public enum SelectionMode
{
    SINGLE_SELECTED,
    SINGLE_UNSELECTED,
    MULTIPLE
}
