/*
 * Callback for piecewise text edits and for text replaced all at once.
 */
package app.callback2;

public interface TextChangeListener {
    void onTextChanged(CharSequence s, int start, int before, int count);
    void onTextSet(CharSequence s);
}
