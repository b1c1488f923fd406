// Stand-in for the Pangle/CSJ ad SDK (vendor repository only): no ads are served here;
// the mediation side of a splash ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationSplashManager {
    void destroy();
}
