// Stand-in for OpenInstall (vendor jar, not on Maven Central): there is no install-attribution server here,
// so getInstall answers at once with no data.
package com.fm.openinstall;

import android.content.Context;

import com.fm.openinstall.listener.AppInstallListener;

public final class OpenInstall {

    private OpenInstall() {
    }

    public static void init(Context context) {
    }

    public static void getInstall(AppInstallListener listener) {
        listener.onInstallFinish(null, null);
    }
}
