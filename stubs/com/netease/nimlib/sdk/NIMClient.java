// Stand-in for the NetEase IM SDK entry point (com.netease.nimlib.sdk.NIMClient). The real SDK
// talks to NetEase's servers through native code; this one hands out the services of the
// in-process message service (com.netease.nimlib.standin.ImCore) shared by all accounts of this JVM.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.standin.ImCore;

public class NIMClient {

    /**
     * Starts the service. With a login info the account is signed in at once (auto login), as
     * the real SDK does for a saved account.
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        ImCore.get().init(context, info);
    }

    public static <T> T getService(Class<T> clazz) {
        return ImCore.get().getService(clazz);
    }
}
