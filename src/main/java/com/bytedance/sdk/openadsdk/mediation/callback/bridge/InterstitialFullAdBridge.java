/*
 * Translates interstitial full-screen ad events, sent as int codes 131101 through 131110 via
 * Bridge.call, into calls on an IMediationInterstitialFullAdListener. Most codes carry no payload;
 * 131106 reads an error code and message, and 131110 reads a Bundle from the incoming ValueSet.
 * Unknown codes and a missing listener are ignored. call() returns null in each case, and values()
 * reports the empty ValueSet set in the constructor.
 */
package com.bytedance.sdk.openadsdk.mediation.callback.bridge;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.IMediationInterstitialFullAdListener;

import valueset.ValueSetBuilder;

/**
 * 插全屏广告回调。
 */
public class InterstitialFullAdBridge implements Bridge {

    private final IMediationInterstitialFullAdListener listener;
    private ValueSet valueSet;

    public InterstitialFullAdBridge(IMediationInterstitialFullAdListener listener) {
        this.listener = listener;
        this.valueSet = ValueSetBuilder.EMPTY;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {
        if (listener == null) {
            return null;
        }
        switch (type) {
            // Codes 131101 to 131105 and 131107 to 131109 only signal an event; the ValueSet
            // argument is not read for them.
            case 131101: {
                listener.onAdShow();
                break;
            }
            case 131102: {
                listener.onAdVideoBarClick();
                break;
            }
            case 131103: {
                listener.onAdClose();
                break;
            }
            case 131104: {
                listener.onVideoComplete();
                break;
            }
            case 131105: {
                listener.onSkippedVideo();
                break;
            }
            case 131106: {
                // int code, String message
                int code = valueSet.intValue(0);
                String msg = valueSet.objectValue(1, String.class);
                listener.onInterstitialFullShowFail(code, msg);
                break;
            }
            case 131107: {
                listener.onVideoError();
                break;
            }
            case 131108: {
                listener.onAdOpened();
                break;
            }
            case 131109: {
                listener.onAdLeftApplication();
                break;
            }
            case 131110: {
                // Bundle
                Bundle bundle = valueSet.objectValue(0, Bundle.class);
                listener.onRewardVerify(bundle);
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
