package app.callback;

/**
 * Layout style of one calendar page (margins and spacing), handed to SelectListener with the page.
 */
public class StyleInfo {
    public int leftMargin;
    public int indent;
    public int lineSpacing;
}
