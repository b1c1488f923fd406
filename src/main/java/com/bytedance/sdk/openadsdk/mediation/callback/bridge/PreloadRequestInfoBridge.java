/*
 * Exposes an IMediationPreloadRequestInfo through the Bridge interface so the caller can pull
 * preload request data. Codes 271044, 271045 and 271046 return the ad type, the ad slot and the
 * prime rit list, read from the listener at the time of the call; any other code, or a null
 * listener, yields null.
 */
package com.bytedance.sdk.openadsdk.mediation.callback.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo;

import valueset.ValueSetBuilder;

public class PreloadRequestInfoBridge implements Bridge {

    private final IMediationPreloadRequestInfo listener;
    private ValueSet valueSet;

    public PreloadRequestInfoBridge(IMediationPreloadRequestInfo listener) {
        this.listener = listener;
        this.valueSet = ValueSetBuilder.EMPTY;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {

        if (listener == null) {
            return null;
        }

        switch (type) {
            case 271044: {
                Integer adType = listener.getAdType();
                // The result is cast unchecked to T and returnType is ignored, so a mismatched
                // type fails only in the caller, not here.
                return (T) adType;
            }
            case 271045: {
                return (T)listener.getAdSlot();
            }
            case 271046: {
                return (T)listener.getPrimeRitList();
            }
            default: {
                return null;
            }

        }

    }

    @Override
    public ValueSet values() {
        return valueSet;
    }
}
