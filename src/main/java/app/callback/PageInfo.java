package app.callback;

/**
 * The calendar page that was selected, handed to SelectListener; an empty one stands for "none".
 */
public class PageInfo {
    public StyleInfo styleInfo;
}
