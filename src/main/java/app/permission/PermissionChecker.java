package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Tells whether permissions are granted. The static helpers answer for runtime permissions.
 */
public interface PermissionChecker {
    boolean hasPermissions(Context context, String... permissions);

    static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when a permission is denied and the system will not ask again.
     */
    static boolean isPermanentDenied(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                    && PermissionBuilder.wasAsked(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** For fragments: false while the fragment is not attached. */
    static boolean hasPermissions(Fragment fragment, String... permissions) {
        return fragment.getContext() != null && isGranted(fragment.getContext(), permissions);
    }

    static boolean hasPermission(Context context, String permission) {
        return isGranted(context, permission);
    }

    /** List form of isPermanentDenied (the lists handed to PermissionCallback.onDenied). */
    static boolean isPermanentDenied(Activity activity, List<String> permissions) {
        return activity != null && permissions != null
                && isPermanentDenied(activity, permissions.toArray(new String[0]));
    }

    static boolean isPermanentDenied(Fragment fragment, List<String> permissions) {
        return isPermanentDenied(fragment.getActivity(), permissions);
    }

    /** Opens this app's page in the system settings, where the user can grant what was blocked. */
    static void openSettings(Activity activity, int requestCode) {
        if (activity == null) return;
        activity.startActivityForResult(settingsIntent(activity), requestCode);
    }

    static void openSettings(Fragment fragment, int requestCode) {
        if (fragment.getContext() == null) return;
        fragment.startActivityForResult(settingsIntent(fragment.getContext()), requestCode);
    }

    static Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }

    /**
     * Hands a downloaded APK to the system installer (through the app's FileProvider
     * "{package}.fileprovider" when one is declared, else as a file Uri).
     */
    static void installApk(Activity activity, File apkFile) {
        if (activity == null || apkFile == null) return;
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile);
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(apkFile);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
