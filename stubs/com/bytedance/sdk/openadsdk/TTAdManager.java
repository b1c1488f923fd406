// Stand-in for the Pangle/CSJ ad SDK (vendor repository only): no ads are served here;
// creates ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
