// Stand-in for the NetEase IM UIKit screen helper (com.netease.nim.uikit.emoji.ScreenUtil): screen
// size fields and dp conversion, from the system display metrics.
package com.netease.nim.uikit.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen fields are filled once, when the class loads, from Resources.getSystem() display metrics;
 * dip2px uses that density, while dp2px uses the given context's.
 */
public class ScreenUtil {
    public static int screenWidth;
    public static int screenHeight;
    public static int screenMin;
    public static int screenMax;
    public static float density;
    public static float scaleDensity;

    static {
        init(Resources.getSystem().getDisplayMetrics());
    }

    private static void init(DisplayMetrics dm) {
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenMin = Math.min(screenWidth, screenHeight);
        screenMax = Math.max(screenWidth, screenHeight);
        density = dm.density;
        scaleDensity = dm.scaledDensity;
    }

    public static int dip2px(float dipValue) {
        return (int) (dipValue * density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
