/*
 * Suppresses repeat clicks using one static record of the last accepted id and time; isFastClick
 * checks id -1 against the shared 1000 ms interval.
 */
package app.util2;

import android.util.Log;

public class ClickFilter {

  public static int lastId = -1;
  public static long lastClickTime;
  public static long interval = 1000;

  /**
   * 是否在快速点击
   */

  public static boolean isFastDoubleClick(int id, long interval) {
    long timeInterval = interval;
    long nowTime = System.currentTimeMillis();
    long lastClickTime = ClickFilter.lastClickTime;
    // A rejected click leaves the record unchanged, so only accepted clicks restart the window,
    // and a click on a different id is always accepted.
    if (lastId == id && lastClickTime > 0 && nowTime - lastClickTime < timeInterval) {
      Log.d("isFastDoubleClick", "短时间内按钮多次触发");
      return true;
    } else {
      ClickFilter.lastClickTime = nowTime;
      lastId = id;
      return false;
    }
  }

  public static boolean isFastClick() {
    return isFastDoubleClick(-1, interval);
  }
}
