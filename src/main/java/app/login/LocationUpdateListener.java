package app.login;

import app.widget.LocationListener;

/**
 * A location listener that is also told when the location could not be started.
 */
public interface LocationUpdateListener extends LocationListener {
    void onStatusChanged();
}
