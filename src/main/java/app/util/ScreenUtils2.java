/*
 * Reads display metrics from the application's resources, or from a given context's, to convert dp
 * and sp to pixels, report screen size, and stretch a view to that size. Metrics are fetched again
 * on every call, so results follow configuration changes.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.belnobex.tymy.App;

public class ScreenUtils2 {

    /**
     * volatile covers only the array reference; writes to its two slots get no ordering from it.
     */
    @NonNull
    public static volatile Point[] sizeCache = new Point[2];

    /**
     * 获取屏幕密度
     *
     * @return 屏幕密度
     */
    public static float getDensity() {
        Resources resources = App.getInstance().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.density;
    }

    /**
     * 根据手机分辨率dp 转成px(像素)
     */
    public static int dpToPx(float dp) {
        float scale = App.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5F);
    }

    /**
     * 根据手机分辨率sp 转成px(像素)
     */
    public static int spToPx(float sp) {
        // scaledDensity includes the user's font-size setting, so the same number of sp can map to
        // more pixels than dp.
        float scale = App.getInstance().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5F);
    }

    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight() {
        DisplayMetrics displayMetrics = App.getInstance().getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        return height;
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth() {
        DisplayMetrics displayMetrics = App.getInstance().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        return width;
    }

    /**
     * Uses the given context's resources, which can differ from the application's when that
     * context carries its own configuration.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Sizes the view to the whole screen, so an added full-screen view fills its container.
     */
    public static void adjustView(View view) {
        if (view == null) return;
        int width = getScreenWidth(view.getContext());
        int height = getScreenHeight(view.getContext());
        // Existing params are changed in place and set again so the view requests a new layout; a
        // view without params gets plain ViewGroup.LayoutParams.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
