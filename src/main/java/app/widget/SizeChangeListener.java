/*
 * Receives the new width and height when a size change is reported.
 */
package app.widget;

public interface SizeChangeListener {

    void onSizeChanged(int w, int h);

}
