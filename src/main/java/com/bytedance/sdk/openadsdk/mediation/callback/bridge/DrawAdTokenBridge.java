/*
 * Forwards draw-ad token load results from Bridge.call to an IMediationDrawAdTokenCallback. Code
 * 270029 carries a success, made of a rit string and a token Bridge that is wrapped in
 * DrawAdToken. Code 270030 carries a failure, made of an int code and a message. Other codes and a
 * null listener are ignored, and call() always returns null.
 */
package com.bytedance.sdk.openadsdk.mediation.callback.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.IMediationDrawAdTokenCallback;
import com.bytedance.sdk.openadsdk.mediation.bridge.wrapper.token.DrawAdToken;

import valueset.ValueSetBuilder;

/**
 * Draw token 广告回调。
 */
public class DrawAdTokenBridge implements Bridge {

    private final IMediationDrawAdTokenCallback listener;
    private ValueSet valueSet;

    public DrawAdTokenBridge(IMediationDrawAdTokenCallback listener) {
        this.listener = listener;
        this.valueSet = ValueSetBuilder.EMPTY;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {
        // Checked before the switch, so with no listener the incoming ValueSet is never read.
        if (listener == null) {
            return null;
        }
        switch (type) {
            case 270029: {
                // String mediationRit, DrawAdToken mediationAdToken
                String mediationRit = valueSet.objectValue(0, String.class);
                // Slot 1 arrives as a raw Bridge; wrapping it in DrawAdToken is what gives the
                // callback its typed token object.
                DrawAdToken adToken = new DrawAdToken(valueSet.objectValue(1, Bridge.class));
                listener.onAdTokenLoaded(mediationRit, adToken);
                break;
            }
            case 270030: {
                // int code, String message
                int code = valueSet.intValue(0);
                String message = valueSet.objectValue(1, String.class);
                listener.onAdTokenLoadedFail(code, message);
                break;
            }
            default: {
                break;
            }
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }
}
