// Stand-in for the Tencent Cloud face verification SDK (WbCloudFaceVerifySdk, a downloaded AAR, not on Maven Central):
// a verification result; here always a failure carrying its error, with no sign, order number or scores.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceVerifyResult {

    private final WbFaceError error;

    public WbFaceVerifyResult(WbFaceError error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public WbFaceError getError() {
        return error;
    }

    public String getSign() {
        return null;
    }

    public String getOrderNo() {
        return null;
    }

    public String getLiveRate() {
        return null;
    }

    public String getSimilarity() {
        return null;
    }
}
