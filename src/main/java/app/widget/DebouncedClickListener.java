/*
 * Drops a click that comes 200 ms or less after the last accepted one. Because lastClickTime is
 * static, every instance shares one timer, so an accepted click on one listener also blocks the
 * others.
 */
package app.widget;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public static long lastClickTime; //上次记录的点击时间

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis(); //当前系统时间
        if (currentTimeMillis - lastClickTime <= 200) //与上次记录的点击间隔不超过200毫秒
            return;
        // Only accepted clicks move the timer: with taps at 0, 150 and 300 ms, the second is
        // dropped and the third passes, since 300 minus 0 is over 200.
        lastClickTime = currentTimeMillis;
        onDebouncedClick(v);
    }

    public abstract void onDebouncedClick(View v);
}
