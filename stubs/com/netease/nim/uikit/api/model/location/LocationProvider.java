// Stand-in for the NetEase IM UIKit location hook (com.netease.nim.uikit.api.model.location.LocationProvider):
// what the app supplies to pick the current location and to show a point on a map.
package com.netease.nim.uikit.api.model.location;

import android.content.Context;

public interface LocationProvider {

    interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }

    void requestLocation(Context context, Callback callback);

    void openMap(Context context, double longitude, double latitude, String address);
}
