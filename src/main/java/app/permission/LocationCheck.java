/*
 * Decides whether network location looks usable, passing early when the network provider is
 * already among the enabled providers.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class LocationCheck implements Check
{
    public Context context;

    public LocationCheck(Context context)
    {
        this.context = context;
    }

    @Override
    public boolean test() throws Throwable
    {
        LocationManager locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER))
        {
            return true;
        }
        // A device without the network location feature passes, since there is no provider to
        // probe.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK))
        {
            return true;
        }
        // Otherwise the check passes only when the network provider reports itself disabled.
        return !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
