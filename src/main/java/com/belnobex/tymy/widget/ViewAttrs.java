package com.belnobex.tymy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Reads plain android: attributes (text, hint) of the widgets in this package that build their
 * children in code, so a layout can give them a label without custom attributes.
 */
public final class ViewAttrs {
    public static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private ViewAttrs() {
    }

    /**
     * The android:{name} attribute as text: a string resource is resolved, a literal kept, and
     * null when absent.
     */
    public static String getText(Context context, AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        int resId = attrs.getAttributeResourceValue(ANDROID_NS, name, 0);
        if (resId != 0) {
            try {
                return context.getString(resId);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return attrs.getAttributeValue(ANDROID_NS, name);
    }

    public static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
