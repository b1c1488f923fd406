package app.login;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.belnobex.tymy.App;

import app.widget.LocationListener;

/**
 * One-shot location request through AMap: the result goes to the listener; a listener that is a
 * LocationUpdateListener also hears when the request could not start. destroy releases the client.
 */
public class LocationHelper {
    public AMapLocationClient client;
    public LocationListener listener;
    /** The last location AMap reported to this helper, or null before the first one. */
    public AMapLocation lastLocation;

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        try {
            if (client == null) {
                client = new AMapLocationClient(App.getInstance());
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setOnceLocation(true);
                client.setLocationOption(option);
                client.setLocationListener(this::onLocationChanged);
            }
            client.startLocation();
        } catch (Exception e) {
            if (listener instanceof LocationUpdateListener) ((LocationUpdateListener) listener).onStatusChanged();
        }
    }

    public void start() {
        startLocation();
    }

    private void onLocationChanged(AMapLocation location) {
        lastLocation = location;
        if (listener != null) listener.onLocationChanged(location);
    }

    public AMapLocation getLastLocation() {
        return lastLocation;
    }

    public void destroy() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
        listener = null;
    }

    public void release() {
        destroy();
    }
}
