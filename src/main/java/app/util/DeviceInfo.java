package app.util;

import android.text.TextUtils;

import com.belnobex.tymy.App;

/**
 * Device id and channel for the request headers.
 */
public class DeviceInfo {

    public static final String DEFAULT_CHANNEL = "tianyanmiyou";

    /**
     * The id App worked out at start (OAID or DeviceIdManager's), else the one kept in the store
     * under "deviceId".
     */
    public static String getDeviceId() {
        if (!TextUtils.isEmpty(App.deviceId)) {
            return App.deviceId;
        }
        return MmkvStore.getStringOr("deviceId", "");
    }

    /**
     * The given channel name, or the app's default channel when it is empty.
     */
    public static String getChannel(String channelName) {
        if (TextUtils.isEmpty(channelName)) {
            return DEFAULT_CHANNEL;
        }
        return channelName;
    }
}
