package app.listener;

import android.view.View;

/**
 * Told about a long press on a view bound through a ViewHolder.
 */
public interface ViewLongClickHandler {
    void onLongClick(View view);
}
