/*
 * Runs runtime permission requests: request answers at once when everything is granted or the
 * activity cannot host fragments, and otherwise adds a RequestFragment that asks the system. The
 * fragment marks each asked permission in the "permission_asked" preferences, which lets
 * PermissionChecker.isPermanentDenied tell a never-asked permission from one denied for good.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions: with(activity).permission(...).request(callback). Already granted
 * permissions answer at once; otherwise a headless fragment asks the system and hands the result
 * to the callback.
 */
public class PermissionBuilder {
    private static final String ASKED = "permission_asked";
    private final Activity activity;
    private String[] permissions = new String[0];

    private PermissionBuilder(Activity activity) {
        this.activity = activity;
    }

    public static PermissionBuilder with(Activity activity) {
        return new PermissionBuilder(activity);
    }

    public PermissionBuilder permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    static boolean wasAsked(Context context, String permission) {
        return context.getSharedPreferences(ASKED, Context.MODE_PRIVATE).getBoolean(permission, false);
    }

    public void request(PermissionCallback callback) {
        // With no permissions set, isGranted finds nothing missing, so an empty request reports
        // onGranted with an empty list and all true.
        if (PermissionChecker.isGranted(activity, permissions)) {
            callback.onGranted(new ArrayList<>(Arrays.asList(permissions)), true);
            return;
        }
        // Without a FragmentActivity there is no manager to host the request fragment, so every
        // permission is reported denied, not permanently.
        if (!(activity instanceof FragmentActivity)) {
            callback.onDenied(new ArrayList<>(Arrays.asList(permissions)), false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // permissions is a plain field, not a fragment argument, so a fragment the system
            // recreates has it null and only removes itself.
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            Context context = requireContext();
            for (String permission : asked) {
                // Marked before the result check so that a later isPermanentDenied call knows the
                // system has prompted for this permission at least once.
                context.getSharedPreferences(ASKED, Context.MODE_PRIVATE).edit().putBoolean(permission, true).apply();
                if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // A mixed result calls onGranted and then onDenied for the same request.
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, PermissionChecker.isPermanentDenied(requireActivity(), denied.toArray(new String[0])));
            }
            // Both lists stay empty when the system returns no permissions, as after an
            // interrupted prompt; the whole request is then reported denied.
            if (granted.isEmpty() && denied.isEmpty()) {
                callback.onDenied(new ArrayList<>(Arrays.asList(permissions)), false);
            }
        }
    }
}
