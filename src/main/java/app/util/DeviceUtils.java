package app.util;

import android.os.Build;

/**
 * Device checks for the analytics reporters.
 */
public class DeviceUtils {

    /**
     * True on Honor-made devices (manufacturer "HONOR"), which come without Huawei Mobile Services,
     * so the Huawei analytics SDK must not be used there.
     */
    public static boolean isPureHonor() {
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The same device id the request headers carry.
     */
    public static String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }
}
