// Stand-in for TUIKit's PermissionHelper (com.tencent.qcloud.tim.uikit, a source module not on Maven Central):
// checks permission groups with ContextCompat.checkSelfPermission. It cannot ask the user (no activity is
// given), so a group that is not yet granted counts as denied.
package com.tencent.qcloud.tim.uikit.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static void requestGroup(OnPermissionGrantedListener grantedListener,
                                    OnPermissionDeniedListener deniedListener, String... groups) {
        Context context = appContext();
        for (String group : groups) {
            for (String permission : permissionsOf(group)) {
                if (context == null || ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    if (deniedListener != null) {
                        deniedListener.onPermissionDenied();
                    }
                    return;
                }
            }
        }
        if (grantedListener != null) {
            grantedListener.onPermissionGranted();
        }
    }

    /** Tells the user to grant the permissions in the system settings. */
    public static void showOpenAppSettingDialog(String tip) {
        Context context = appContext();
        if (context != null) {
            Toast.makeText(context, TextUtils.isEmpty(tip) ? "请在系统设置中为应用开启所需权限" : tip, Toast.LENGTH_LONG).show();
        }
    }

    private static String[] permissionsOf(String group) {
        switch (group) {
            case "STORAGE":
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case "CAMERA":
                return new String[]{Manifest.permission.CAMERA};
            case "MICROPHONE":
                return new String[]{Manifest.permission.RECORD_AUDIO};
            default:
                return new String[]{group};
        }
    }

    /** The running Application (callers pass no context). */
    private static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
    }

    public interface OnPermissionDeniedListener {
        void onPermissionDenied();
    }
}
