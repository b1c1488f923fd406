// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.mixpush.MixPushService): the offline push
// "do not disturb" setting of the signed-in account (kept; no pushes are sent here).
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.mixpush.model.NoDisturbConfig;

public interface MixPushService {

    InvocationFuture<Void> setPushNoDisturbConfig(boolean open, String startTime, String stopTime);

    NoDisturbConfig getPushNoDisturbConfig();
}
