/*
 * Callback interface for start, stop and destroy events, plus destruction of the view.
 */
package app.lifecycle;

public interface LifecycleListener {

    void onStart();

    void onStop();

    void onDestroy();

    void onDestroyView();

}
