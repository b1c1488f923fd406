// Stand-in for the Tencent Cloud face verification SDK (WbCloudFaceVerifySdk, a downloaded AAR, not on Maven Central):
// the outcome of the SDK login.
package com.tencent.cloud.huiyansdkface.facelight.api.listeners;

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;

public interface WbCloudFaceVerifyLoginListener {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
