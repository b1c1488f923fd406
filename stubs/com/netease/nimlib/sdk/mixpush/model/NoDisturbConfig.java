// Stand-in for the NetEase IM SDK's push no-disturb setting (returned by
// MixPushService.getPushNoDisturbConfig): on/off and the "HH:mm" period.
package com.netease.nimlib.sdk.mixpush.model;

import java.io.Serializable;

public class NoDisturbConfig implements Serializable {
    private boolean open;
    private String startTime = "00:00";
    private String stopTime = "00:00";

    public NoDisturbConfig() {
    }

    public NoDisturbConfig(boolean open, String startTime, String stopTime) {
        this.open = open;
        this.startTime = startTime;
        this.stopTime = stopTime;
    }

    public boolean isOpen() {
        return open;
    }
}
