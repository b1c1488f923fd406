// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.SDKOptions): start-up options of
// NIMClient.init. The in-process service needs none (the app passes null).
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String appKey;
}
