/*
 * Callback pair notified when a LifecycleListener is attached or detached.
 */
package chat.panel.api;

import androidx.annotation.NonNull;

public interface ActionListener {
    void onAttached(@NonNull LifecycleListener listener);

    void onDetached(@NonNull LifecycleListener listener);
}
