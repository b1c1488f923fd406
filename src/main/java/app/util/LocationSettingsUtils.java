/*
 * Checks whether any location provider is on, and opens the system location settings screen from
 * either an activity or a fragment with a caller-chosen request code. Both openers print and
 * swallow any exception, including a device with no settings screen to handle the intent, so a
 * failed launch returns silently.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

public class LocationSettingsUtils {

    /**
     * 检查位置服务是否开启
     * @param context 上下文
     * @return 是否开启位置服务
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return true; // 如果无法获取LocationManager，默认认为位置服务开启
        }
        
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        
        return gpsEnabled || networkEnabled; // 只要有一个位置提供者开启即可
    }

    /**
     * 跳转到位置服务设置页面（用于Fragment）
     * @param fragment Fragment实例
     * @param requestCode 请求码
     */
    public static void openLocationSettingsForFragment(Fragment fragment, int requestCode) {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // The request code comes back to this fragment's own onActivityResult when the
            // settings screen closes, where isLocationEnabled can be checked again.
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到位置服务设置页面（用于Activity）
     * @param activity Activity实例
     * @param requestCode 请求码
     */
    public static void openLocationSettingsForActivity(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Same as the fragment variant, but the result arrives in the activity's
            // onActivityResult.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
   
}
