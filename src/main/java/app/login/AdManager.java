package app.login;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK once, after the user has agreed to the protocol.
 */
public class AdManager {
    private static boolean initialized;

    public static synchronized void initIfNeeded(Context context) {
        if (initialized) return;
        initialized = true;
        TTAdSdk.init(context.getApplicationContext());
    }
}
