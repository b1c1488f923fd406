/*
 * Base for wheel pickers. It holds public style settings and builds a styled WheelView and a label
 * TextView from them. Subclasses call createWheelView and createTextView while building their
 * body, so changes to these fields only take effect if made before that. The constructor turns the
 * divider on with a gray color from resources.
 */
package com.belnobex.tymy.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import app.dialog2.BaseHeaderPanel;

import com.belnobex.tymy.R;

public abstract class WheelPickerBase extends BaseHeaderPanel<View> {
    public float lineSpaceMultiplier = 2.5f;
    public int padding = -1;
    public int textSize2 = 16;
    /**
     * Not used for the divider; it is passed as the first color of setTextColor, with textColor2
     * as the second.
     */
    public int dividerColor2 = 0xFF999999;
    public int textColor2 = 0xFF111111;
    public int offset = 3;
    public boolean cycleDisable = true;
    public WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();

    public WheelPickerBase(Activity activity) {
        super(activity);
        setDividerConfigColor(ContextCompat.getColor(activity, R.color.color_d8d8d8));
    }

    public TextView createTextView() {
        TextView titleView = new TextView(this.activityRef.get());
        titleView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        titleView.setTextColor(textColor2);
        // TextView reads this float as sp.
        titleView.setTextSize((float)textSize2);
        return titleView;
    }

    public WheelView createWheelView() {
        // The ratio is reset to 0 on every call, which overrides any value set earlier on
        // dividerConfig.
        dividerConfig.setRatio(0.0f);

        WheelView wheelView = new WheelView(this.activityRef.get());
        wheelView.setLineSpaceMultiplier(lineSpaceMultiplier);
        wheelView.setPadding(padding);
        wheelView.setTextSize(textSize2);
        wheelView.setTextColor(dividerColor2, textColor2);
        wheelView.setDividerConfig(dividerConfig);
        wheelView.setOffset(offset);
        wheelView.setCycleDisable(cycleDisable);
        return wheelView;
    }

    public void setDividerConfigColor(@ColorInt int color){
        // The field is public and can be set to null from outside, so a new config is made in that
        // case before the divider is turned on.
        if (dividerConfig == null){
            dividerConfig = new WheelView.DividerConfig();
        }
        dividerConfig.setVisible(true);
        dividerConfig.setColor(color);
    }
}
