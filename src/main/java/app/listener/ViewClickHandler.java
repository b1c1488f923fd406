package app.listener;

import android.view.View;

/**
 * Told about a click on a view bound through a ViewHolder or a dialog.
 */
public interface ViewClickHandler {
    void onClick(View view);
}
