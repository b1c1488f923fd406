package app.im;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.netease.nim.uikit.api.model.location.LocationProvider;

import java.util.List;
import java.util.Locale;

/**
 * The location hook that the chat's location action and location bubbles call: the device's
 * latest position (the last known one, else the next fix within 30 s) with its street address,
 * and a map app for a received point.
 */
public class NimLocationProvider implements LocationProvider {

    private static final long FIX_TIMEOUT_MS = 30_000;

    @Override
    public void requestLocation(Context context, Callback callback) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                deliver(context, last, callback);
                return;
            }
        }
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                manager.removeUpdates(this);
                deliver(context, location, callback);
            }
        };
        // Waits on the network provider, or on GPS where the network one is off, and gives up
        // after FIX_TIMEOUT_MS so the listener does not hold the context for good.
        manager.requestLocationUpdates(manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER, 0, 0, listener, Looper.getMainLooper());
        new Handler(Looper.getMainLooper()).postDelayed(() -> manager.removeUpdates(listener), FIX_TIMEOUT_MS);
    }

    private static void deliver(Context context, Location location, Callback callback) {
        String address = "";
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty() && found.get(0).getAddressLine(0) != null) {
                address = found.get(0).getAddressLine(0);
            }
        } catch (Exception ignored) {
        }
        callback.onSuccess(location.getLongitude(), location.getLatitude(), address);
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + Uri.encode(address) + ")");
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
