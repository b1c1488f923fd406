/*
 * Sets the look of toasts by overriding the base style's values: 16 sp text, 18 dp horizontal and
 * 10 dp vertical padding, and an 18 dp corner radius, each converted with the inherited sp2px and
 * dp2px helpers.
 */
package app.util;

import android.content.Context;

import com.hjq.toast.style.BaseToastStyle;

public class CustomToastStyle extends BaseToastStyle {
    public CustomToastStyle(Context context) {
        super(context);
    }

    @Override
    public float getTextSize() {
        return sp2px(16);
    }

    @Override
    public int getPaddingStart() {
        return dp2px(18);
    }

    @Override
    public int getPaddingTop() {
        return dp2px(10);
    }

    @Override
    public int getPaddingEnd() {
        return dp2px(18);
    }

    @Override
    public int getPaddingBottom() {
        return dp2px(10);
    }

    @Override
    public int getBackgroundColor() {
        // ARGB value: alpha 0xcc over white, so the background is partly transparent.
        return 0xccffffff;
    }

    @Override
    public int getTextColor() {
        return 0xff333333;
    }

    @Override
    public int getCornerRadius() {
        return dp2px(18);
    }

}
