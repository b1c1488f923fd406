// Stand-in for the Tencent Cloud face verification SDK (WbCloudFaceVerifySdk, a downloaded AAR, not on Maven Central):
// receives the verification result.
package com.tencent.cloud.huiyansdkface.facelight.api.listeners;

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

public interface WbCloudFaceVerifyResultListener {
    void onFinish(WbFaceVerifyResult result);
}
