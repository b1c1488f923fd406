// Stand-in for the Pangle/CSJ ad SDK (vendor repository only): no ads are served here;
// the fallback network a splash request would use (network name, slot id, app id, app key; not kept).
package com.bytedance.sdk.openadsdk.mediation.ad;

public abstract class MediationSplashRequestInfo {

    public MediationSplashRequestInfo(String adnName, String adnSlotId, String appId, String appKey) {
    }
}
