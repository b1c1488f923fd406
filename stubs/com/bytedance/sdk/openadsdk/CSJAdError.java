// Stand-in for the Pangle/CSJ ad SDK (vendor repository only): no ads are served here;
// the error passed to the load/render failure callbacks.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {

    /** No ad to serve. */
    public static final int NO_AD = 20001;

    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
