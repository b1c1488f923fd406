/*
 * Two constants for choosing between drawing and adapter-based rendering; no logic here.
 */
package app.calendar;

public enum RenderMode
{
    DRAW,
    ADAPTER
}
