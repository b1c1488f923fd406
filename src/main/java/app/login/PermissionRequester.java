/*
 * Requests Android runtime permissions for a PermissionType from a fragment or an activity,
 * wrapping PermissionBuilder with an explanatory dialog and state kept in MmkvStore. When
 * BrandUtil.isNullBrand() holds, each key is requested at most once per 24 hours and is otherwise
 * reported as granted. A per-type flag records a permanent denial seen on the first attempt, so
 * later attempts skip the dialog for permanently denied permissions. When a dialog is shown, it is
 * dismissed before the caller's callback receives the result.
 */
package app.login;

import app.util.BrandUtil;
import app.util.MmkvStore;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.belnobex.tymy.widget.PermissionDialog;

import java.util.ArrayList;
import java.util.List;

import app.permission.PermissionBuilder;
import app.permission.PermissionCallback;
import app.permission.PermissionChecker;

/**
 * 权限申请
 */
public class PermissionRequester {
    /**
     * Shared instance created by getInstance.
     */
    public static PermissionRequester instance;
    /**
     * Double-checked lazy creation under the class lock.
     */
    public static PermissionRequester getInstance() {
        if (instance == null) {
            synchronized (PermissionRequester.class) {
                if (instance == null) {
                    instance = new PermissionRequester();
                }
            }
        }
        return instance;
    }
    @SuppressLint("WrongConstant")
    public void requestFromFragment(Fragment fragment, final String key, final PermissionCallback callback, PermissionType type) {
        if (BrandUtil.isNullBrand()) {
            // The window is 1000*60*60*24 = 86,400,000 ms. A request 23 hours after the stored
            // time is skipped and reported as all granted with an empty list. At 25 hours, the
            // stored time is overwritten and the request proceeds.
            long time = MmkvStore.getLong(key, 0);
            if (System.currentTimeMillis() - time < 1000 * 60 * 60 * 24) {  // 24小时仅申请一次
                callback.onGranted(new ArrayList<>(), true);
                return;
            }
            MmkvStore.putLong(key, System.currentTimeMillis());
        }


        final Activity activity = fragment.getActivity();
        // A detached fragment has no activity. The method then returns without invoking the
        // callback, and any throttle time written above stays stored.
        if (activity == null) {
            return;
        }
        final String[] permissions = PermissionType.getPermissions(type);


        final PermissionDialog dialog;
        // The flag is stored under the type name alone, so all fragment requests of one type share
        // it, whereas requestFromActivity prefixes the caller key.
        final boolean isInit = MmkvStore.getBoolean(type.name(), true);
        // Before a permanent denial is recorded, the dialog appears whenever any permission is
        // missing. Afterwards it is also suppressed when the permissions are permanently denied.
        if (isInit) {
            dialog = PermissionChecker.isGranted(activity, permissions) ? null : new PermissionDialog(activity);
        } else {
            dialog = PermissionChecker.isGranted(activity, permissions) || PermissionChecker.isPermanentDenied(activity, permissions) ? null : new PermissionDialog(activity);
        }
        if (dialog != null) {
            dialog.setContent(PermissionType.getPermissionTip(type));
            dialog.show();
        }


        PermissionBuilder.with(activity)
                .permission(permissions)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean isAllGranted) {
                        // The dialog is dismissed before the caller's callback runs, in both
                        // outcomes.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        callback.onGranted(permissions, isAllGranted);
                    }
                    @Override
                    public void onDenied(List<String> deniedPermissions, boolean has) {
                        // 首次申请且已不再询问时，记录下来
                        if (isInit && PermissionChecker.isPermanentDenied(activity, permissions)) {
                            // Here permissions is the requested array, not the denied list, so the
                            // flag flips only when the requested set is reported as permanently
                            // denied.
                            MmkvStore.putBoolean(type.name(), false);
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        callback.onDenied(deniedPermissions, has);
                    }
                });
    }
    @SuppressLint("WrongConstant")
    public void requestFromActivity(Activity activity, final String key, final PermissionCallback callback, PermissionType type) {
        if (BrandUtil.isNullBrand()) {
            long time = MmkvStore.getLong(key, 0);
            if (System.currentTimeMillis() - time < 1000 * 60 * 60 * 24) {  // 24小时仅申请一次
                callback.onGranted(new ArrayList<>(), true);
                return;
            }
            MmkvStore.putLong(key, System.currentTimeMillis());
        }
        final String[] permissions = PermissionType.getPermissions(type);
        // The flag key joins the caller key and the type name, so each key tracks permanent denial
        // separately.
        final boolean isInit = MmkvStore.getBoolean(key + type.name(), true);
        final PermissionDialog dialog;
        if (isInit) {
            dialog = PermissionChecker.isGranted(activity, permissions) ? null : new PermissionDialog(activity);
        } else {
            dialog = PermissionChecker.isGranted(activity, permissions) || PermissionChecker.isPermanentDenied(activity, permissions) ? null : new PermissionDialog(activity);
        }
        if (dialog != null) {
            dialog.setContent(PermissionType.getPermissionTip(type));
            dialog.show();
        }
        PermissionBuilder.with(activity)
                .permission(permissions)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean isAllGranted) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        callback.onGranted(permissions, isAllGranted);
                    }
                    @Override
                    public void onDenied(List<String> deniedPermissions, boolean has) {
                        // 首次申请且已不再询问时，记录下来
                        if (isInit && PermissionChecker.isPermanentDenied(activity, permissions)) {
                            // The flag is cleared under the same combined key that was read above.
                            MmkvStore.putBoolean(key + type.name(), false);
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        callback.onDenied(deniedPermissions, has);
                    }
                });
    }
}
