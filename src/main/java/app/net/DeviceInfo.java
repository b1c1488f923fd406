/*
 * Supplies device details. The identifier getters return constant strings from a shared instance
 * that is created lazily. Static helpers read the current locale from resources and classify the
 * active network through ActiveNetworkUtil and NetworkType.
 */
package app.net;

import android.content.Context;
import android.net.NetworkInfo;

import app.network.ActiveNetworkUtil;

public class DeviceInfo {
    public static DeviceInfo instance;

    public String getMacAddress() {
        return "00:00:00:00:00:00";
    }

    public String getImei() {
        return "000000000000000";
    }

    public String getDeviceId() {
        return "000000000000000";
    }

    /**
     * The first call creates the instance; later calls return it and ignore their context, since
     * the constructor keeps nothing.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public DeviceInfo(Context context) {

    }

    /**
     * Returns an empty string for a null context or any failure reading the configuration,
     * otherwise a form such as "zh_CN".
     */
    public static String getLocale(Context context) {
        if (context == null) {
            return "";
        }
        try {
            return context.getResources().getConfiguration().locale.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkType networkType = NetworkType.NONE;
        try {
            NetworkInfo networkInfo = ActiveNetworkUtil.getNetworkInfo(null, context);
            // Type 0 is ConnectivityManager.TYPE_MOBILE, so the subtype selects the cellular kind;
            // type 1 is TYPE_WIFI; any other type, a null info or an exception yields NONE.
            if (networkInfo != null && networkInfo.getType() == 0) {
                return NetworkType.fromSubtype(networkInfo.getSubtype());
            }
            if (networkInfo != null && networkInfo.getType() == 1) {
                return NetworkType.WIFI;
            }
            return networkType;
        } catch (Exception e) {
            return networkType;
        }
    }
}
