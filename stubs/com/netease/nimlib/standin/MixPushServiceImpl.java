// Part of the NetEase IM SDK stand-in (not a vendor class): MixPushService of the in-process message
// service; keeps the signed-in account's no-disturb setting.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.mixpush.model.NoDisturbConfig;

class MixPushServiceImpl implements MixPushService {
    private final ImCore core;

    MixPushServiceImpl(ImCore core) {
        this.core = core;
    }

    @Override
    public InvocationFuture<Void> setPushNoDisturbConfig(boolean open, String startTime, String stopTime) {
        synchronized (core) {
            core.current().noDisturb = new NoDisturbConfig(open, startTime, stopTime);
        }
        ImFuture<Void> future = new ImFuture<>();
        ImCore.postMain(() -> future.success(null));
        return future;
    }

    @Override
    public NoDisturbConfig getPushNoDisturbConfig() {
        synchronized (core) {
            return core.current().noDisturb;
        }
    }
}
