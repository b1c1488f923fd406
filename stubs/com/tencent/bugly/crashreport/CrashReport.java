// Stand-in for Bugly crash reporting (com.tencent.bugly:crashreport, needs a native library): crashes are not
// reported anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
