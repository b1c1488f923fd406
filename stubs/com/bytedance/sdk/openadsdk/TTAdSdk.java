// Stand-in for the Pangle/CSJ ad SDK (vendor repository only): no ads are served here;
// the SDK is never initialised and its ad loader answers every request with "no ad".
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {

    private static final TTAdManager MANAGER = context -> (adSlot, listener, timeout) ->
            listener.onSplashLoadFail(new CSJAdError(CSJAdError.NO_AD, "no ad"));

    private TTAdSdk() {
    }

    /**
     * No ad service here: nothing starts, and isInitSuccess stays false.
     */
    public static void init(android.content.Context context) {
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
