package app.permission;

import java.util.List;

/**
 * Result of a runtime-permission request: the granted ones (all: every asked permission was
 * granted), or the denied ones (never: at least one is denied for good).
 */
public interface PermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
