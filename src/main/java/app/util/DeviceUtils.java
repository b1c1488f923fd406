package app.util;

import android.os.Build;
import android.text.TextUtils;

import com.belnobex.tymy.App;

/**
 * Device facts: the device id and channel for request headers, and device checks for the
 * analytics reporters.
 */
public class DeviceUtils {

    public static final String DEFAULT_CHANNEL = "tianyanmiyou";

    /**
     * True on Honor-made devices (manufacturer "HONOR"), which come without Huawei Mobile Services,
     * so the Huawei analytics SDK must not be used there.
     */
    public static boolean isPureHonor() {
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The device id the request headers carry: the id App worked out at start (OAID or
     * DeviceIdManager's), else the one kept in the store under "deviceId".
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
