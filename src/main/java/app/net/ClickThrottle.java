/*
 * Reports whether a call comes within 3000 ms of the last accepted call, using a static timestamp
 * shared by all callers under the class lock.
 */
package app.net;

import android.os.SystemClock;

/**
 * 防止3秒内重复触发
 */
public class ClickThrottle {

    public static long lastClickTime = -1;    // 上一次点击时间

    public static synchronized boolean isFastClick() {
        // SystemClock.elapsedRealtime() 是从开机到现在的毫秒数,不受系统时间修改影响
        long currentTime = SystemClock.elapsedRealtime();
        boolean isFastClick = true;
        // The initial -1 lets the first call pass, and only passing calls move the window, so
        // rejected clicks don't extend it.
        if ((currentTime - lastClickTime) >= 3000L) {
            isFastClick = false;
            lastClickTime = currentTime;
        }
        return isFastClick;
    }

}
