/*
 * Sends the user's current location as a chat message. onClick first asks the activity whether
 * sending is allowed, then checks location permission and whether location services are on. If
 * both hold, it asks the UIKit location provider for a fix and sends it; otherwise it shows one
 * reused dialog whose confirm button opens location settings or requests the permission. After a
 * denied request, the app settings open only when the denial is permanent.
 */
package app.chat.action;

import app.permission.PermissionChecker;

import app.util.LocationSettingsUtils;

import android.Manifest;
import android.app.Activity;
import android.text.Html;

import app.permission.PermissionCallback;
import app.im.NimHelper;
import app.login.PermissionRequester;
import app.login.PermissionType;

import com.netease.nim.uikit.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.R;
import com.belnobex.tymy.message.chat.activity.ChatMessageActivity;
import com.belnobex.tymy.widget.MainDialog;

import java.util.List;

import app.widget.ProgressCallback;

public class LocationAction extends ActionItem {
    public ChatMessageActivity activity;
    public LocationAction(ChatMessageActivity activity) {
        super(R.mipmap.btn_weizhi, R.string.input_panel_location);
        this.activity = activity;
    }

    /**
     * The builder takes latitude before longitude, the reverse of this method's parameters, and
     * the provider callback passes longitude first.
     */
    private void sendLocation(double longitude, double latitude, String address) {
        IMMessage message = MessageBuilder.createLocationMessage(
                getAccount(),
                getSessionType(),
                latitude,
                longitude,
                address
        );
        message.setPushContent("给你发了一条消息");
        sendMessage(message);
    }

    public MainDialog dialog;

    /**
     * The dialog is created once and reused. Each call replaces its text and callback, so the
     * confirm action matches the latest type, and a dialog already showing is not shown again.
     * Type 0 opens location settings; any other value requests the permission.
     */
    public final void showLocationDialog(final Activity activity, int id, int type) {
        if (dialog == null) {
            dialog = new MainDialog(activity);
            dialog.setConfirmText("去设置");
        }
        dialog.showContent(Html.fromHtml(activity.getString(id)));

        dialog.setCallback(new ProgressCallback() {

            @Override
            public void onProgress(int value) {
                if (type == 0) {
                    LocationSettingsUtils.openLocationSettingsForActivity(activity, 0);
                } else {
                    requestLocationPermission(activity);
                }
            }

            @Override
            public void cancel() {
            }
        });
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    public final void requestLocationPermission(final Activity activity) {
        // No request is started for an activity that is already destroyed.
        if (NimHelper.isActivityDestroyed(activity)) {
            return;
        }

        PermissionRequester.getInstance().requestFromActivity(activity, LocationAction.class.getName(), new PermissionCallback() {

            @Override
            public void onGranted(List<String> list, boolean all) {
                requestLocation2();
            }

            @Override
            public void onDenied(List<String> list, boolean all) {
                if (PermissionChecker.isPermanentDenied(activity, list)) {
                    PermissionChecker.openSettings(activity, 1);
                }
            }
        }, PermissionType.LOCATION);
    }

    public final void requestLocation2() {
        // With no provider registered, the click does nothing.
        if (NimUIKitImpl.getLocationProvider() != null) {
            NimUIKitImpl.getLocationProvider().requestLocation(getContext(),
                    (longitude, latitude, address) -> sendLocation(longitude, latitude, address));
        }
    }

    @Override
    public void onClick() {
        if(!activity.checkCanSend()) {
            return;
        }

        boolean has_permission = PermissionChecker.isGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (has_permission) {
            boolean is_enabled = LocationSettingsUtils.isLocationEnabled(getContext());
            if (is_enabled) {
                requestLocation2();
            } else {
                // Permission is held but location services are off, so the dialog's confirm opens
                // the system location settings.
                showLocationDialog(getContext(), R.string.home_city_location_gps_fail, 0);
            }
        } else {
            // Permission is missing, so confirm starts the runtime permission request.
            showLocationDialog(getContext(), R.string.home_city_location_fail, 1);
        }
    }
}
