package app.login;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import app.api2.ApiService;

/**
 * Umeng set-up: preInit at start (no data is sent before consent), initUmeng after sign-in.
 */
public class PushInitializer {
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    public static void preInit(Context context) {
        UMConfigure.preInit(context, UMENG_APP_KEY, ApiService.channel);
    }

    public static void initUmeng(Context context) {
        UMConfigure.init(context, UMENG_APP_KEY, ApiService.channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
