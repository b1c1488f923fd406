/*
 * Three argument-free callbacks, for start, stop and destroy.
 */
package chat.panel.api;

public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
