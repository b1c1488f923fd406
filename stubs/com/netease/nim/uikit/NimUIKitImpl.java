// Stand-in for the NetEase IM UIKit internals (com.netease.nim.uikit.NimUIKitImpl): holds the
// location provider the app registers (none registered means location actions do nothing).
package com.netease.nim.uikit;

import com.netease.nim.uikit.api.model.location.LocationProvider;

public class NimUIKitImpl {
    private static LocationProvider locationProvider;

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static String getAccount() {
        return NimUIKit.getAccount();
    }
}
