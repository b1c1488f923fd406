// Stand-in for Huawei HMS analytics (vendor repository only): there is no SDK log to enable.
package com.huawei.hms.analytics;

public class HiAnalyticsTools {

    public static void enableLog() {
    }
}
