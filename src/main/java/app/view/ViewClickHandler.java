package app.view;

import android.view.View;

/**
 * Told about a click on one of a dialog's views (the dialogs that take clicks as onViewClick).
 */
public interface ViewClickHandler {
    void onViewClick(View view);
}
