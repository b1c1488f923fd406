/*
 * Single callback reporting a result as an error flag plus a message.
 */
package app.widget;

public interface ResultCallback {

    void onResult(boolean err, String message);

}
