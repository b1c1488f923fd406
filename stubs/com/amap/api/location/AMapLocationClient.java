package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for the AMap location client: the served client runs in its own location service,
 * which does not run here. This one gives the device's last known position (GPS, then network),
 * named by the system geocoder, to the listener on the main thread a second later; with no position it reports
 * error 12, as the real client does when it cannot locate.
 */
public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext();
    }

    public static void updatePrivacyShow(Context context, boolean contains, boolean show) {
    }

    public static void updatePrivacyAgree(Context context, boolean agree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        AMapLocation location = locate();
        // A fix takes about a second on a device.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener != null) listener.onLocationChanged(location);
        }, 1000);
    }

    private AMapLocation locate() {
        Location last = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException ignored) {
        }
        if (last == null) {
            AMapLocation failed = new AMapLocation("lbs");
            failed.setErrorCode(12);
            failed.setErrorInfo("no position");
            return failed;
        }
        AMapLocation location = new AMapLocation(last);
        try {
            List<Address> found = new Geocoder(context).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address address = found.get(0);
                location.setProvince(address.getAdminArea());
                location.setCity(address.getLocality());
                location.setAddress(address.getAddressLine(0));
            }
        } catch (Exception ignored) {
        }
        return location;
    }

    public void stopLocation() {
    }

    public void onDestroy() {
        listener = null;
    }
}
