// Stand-in for Umeng analytics (com.umeng.umsdk:common): event and page reporting does nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /**
     * Does nothing here, while Umeng's agent starts counting statistics under this account.
     */
    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }
}
