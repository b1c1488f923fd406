/*
 * Maps each permission category to the Android permission strings requested for it and to the
 * string resource shown in the explanatory dialog.
 */
package app.login;

import android.Manifest;

import com.belnobex.tymy.App;
import com.belnobex.tymy.R;

public enum PermissionType {
    PHONE_STATE,  // 电话
    LOCATION,  // 位置
    STORAGE,  // 存储
    AUDIO;  // 录音


    /**
     * Starts from the phone-state tip, which PHONE_STATE keeps through the default branch.
     */
    public static String getPermissionTip(PermissionType type) {
        String permissionTip = App.getInstance().getString(R.string.get_phone_permission_tip);


        switch (type) {
            case LOCATION:
                permissionTip = App.getInstance().getString(R.string.get_location_permission_tip);
                break;
            case STORAGE:
                permissionTip = App.getInstance().getString(R.string.get_storage_permission_tip);
                break;
            case AUDIO:
                permissionTip = App.getInstance().getString(R.string.get_audio_permission_tip);
                break;
            default:
                break;
        }
        return permissionTip;
    }


    public static String[] getPermissions(PermissionType type) {
        // READ_PHONE_STATE is the fallback array. LOCATION and STORAGE each request two
        // permissions, and AUDIO requests one. A new array is built on every call.
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};


        switch (type) {
            case LOCATION:
                permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                break;
            case STORAGE:
                permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                break;
            case AUDIO:
                permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                break;
            default:
                break;
        }
        return permissions;
    }
}
