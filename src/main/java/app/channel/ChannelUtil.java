package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The store channel this build was packed for, as the manifest's UMENG_CHANNEL meta-data gives it
 * (e.g. "jyxiaomi", "oppo"). It is "" when the manifest names none.
 */
public class ChannelUtil {

    public static final String META_KEY = "UMENG_CHANNEL";

    private static String channel;

    public static String getChannel(Context context) {
        if (channel != null) {
            return channel;
        }
        String value = "";
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null && metaData.get(META_KEY) != null) {
                    value = String.valueOf(metaData.get(META_KEY));
                }
            } catch (PackageManager.NameNotFoundException e) {
                value = "";
            }
        }
        channel = value;
        return channel;
    }
}
