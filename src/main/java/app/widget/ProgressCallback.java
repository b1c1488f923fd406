/*
 * Reports integer progress values and provides a cancel hook.
 */
package app.widget;

public interface ProgressCallback {

    void onProgress(int value);

    void cancel();

}
