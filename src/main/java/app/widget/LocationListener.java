/*
 * Receives AMap location updates as AMapLocation objects through a single callback.
 */
package app.widget;

import com.amap.api.location.AMapLocation;

public interface LocationListener {

    void onLocationChanged(AMapLocation location);

}
