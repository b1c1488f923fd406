/*
 * Grants permissions only when both the feature checker and the provider checker agree. Because &&
 * short-circuits, the provider check runs only after the feature check passes.
 */
package app.permission;

import android.content.Context;

@SuppressWarnings("WeakerAccess")
public final class CompositePermissionChecker implements PermissionChecker
{
    public static final PermissionChecker providerChecker = new ProviderCheck();

    public static final PermissionChecker featureChecker = new FeatureCheck();

    @Override
    public boolean hasPermissions(Context context, String... permissions)
    {
        return featureChecker.hasPermissions(context, permissions) && providerChecker.hasPermissions(context, permissions);
    }
}
