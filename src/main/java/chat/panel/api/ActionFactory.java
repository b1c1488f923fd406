/*
 * Builds a ForestErrorHandler from a context and a MessageManager; all are non-null.
 */
package chat.panel.api;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ActionFactory {
    @NonNull
    ForestErrorHandler createView(@NonNull Context context, @NonNull ForestErrorHandler.MessageManager manager);
}
