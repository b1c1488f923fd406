// Stand-in for the NetEase IM UIKit facade (com.netease.nim.uikit.NimUIKit; UIKit is a source
// module, never an artifact): the signed-in IM account and the app context, taken from the IM SDK
// stand-in.
package com.netease.nim.uikit;

import android.content.Context;

import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nimlib.standin.ImCore;

public class NimUIKit {

    /** The signed-in IM account, or null. */
    public static String getAccount() {
        return ImCore.get().getAccount();
    }

    public static Context getContext() {
        return ImCore.get().getContext();
    }

    public static void setLocationProvider(LocationProvider provider) {
        NimUIKitImpl.setLocationProvider(provider);
    }
}
