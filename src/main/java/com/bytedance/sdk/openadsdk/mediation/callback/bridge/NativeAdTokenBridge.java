/*
 * Routes native-ad token results from Bridge.call to an IMediationNativeAdTokenCallback. Code
 * 270026 goes to onAdTokenLoaded with a rit string and a NativeAdToken built around the Bridge in
 * slot 1. Code 270027 goes to onAdTokenLoadedFail with an int code and a message. A null listener
 * or any other code does nothing, call() always returns null, and values() gives the empty set
 * from the constructor.
 */
package com.bytedance.sdk.openadsdk.mediation.callback.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.IMediationNativeAdTokenCallback;
import com.bytedance.sdk.openadsdk.mediation.bridge.wrapper.token.NativeAdToken;

import valueset.ValueSetBuilder;

/**
 * Native token广告回调。
 */
public class NativeAdTokenBridge implements Bridge {

    private final IMediationNativeAdTokenCallback listener;
    private ValueSet valueSet;

    public NativeAdTokenBridge(IMediationNativeAdTokenCallback listener) {
        this.listener = listener;
        this.valueSet = ValueSetBuilder.EMPTY;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {
        if (listener == null) {
            return null;
        }
        switch (type) {
            case 270026: {
                // String mediationRit, NativeAdToken mediationAdToken
                String mediationRit = valueSet.objectValue(0, String.class);
                // The token arrives as an untyped Bridge; NativeAdToken wraps it so the callback
                // receives a typed object.
                NativeAdToken adToken = new NativeAdToken(valueSet.objectValue(1, Bridge.class));
                listener.onAdTokenLoaded(mediationRit, adToken);
                break;
            }
            case 270027: {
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
