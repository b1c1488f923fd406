/*
 * A settings row with a label on the left and a SwitchCompat on the right. The label comes from
 * android:text through ViewAttrs. The switch's change callback passes on to the row's own
 * listener, tagged with the row's view id. A flag is raised around programmatic changes so that
 * setChecked from code does not look like a user action.
 */
package com.belnobex.tymy.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A settings row: label (android:text) on the left, a switch on the right. Only a change made by
 * the user reaches the listener, with this row's id; setChecked from code is silent.
 */
public class SwitchItem extends LinearLayout {

    public TextView labelView;
    public SwitchCompat switchView;
    public OnCheckedChangeListener listener;
    /**
     * Set only for the duration of setChecked. The switch calls its listener synchronously, so the
     * flag is still true when onSwitchChanged runs for that change.
     */
    public boolean settingFromCode = false;

    public SwitchItem(Context context) {
        this(context, null);
    }

    public SwitchItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ViewAttrs.dp(context, 15);
        setPadding(padding, 0, padding, 0);

        labelView = new TextView(context);
        labelView.setTextColor(Color.parseColor("#333333"));
        labelView.setTextSize(15f);
        String label = ViewAttrs.getText(context, attrs, "text");
        if (label != null) {
            labelView.setText(label);
        }
        // Width 0 with weight 1 lets the label take all spare width, which pushes the switch to
        // the right edge.
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        switchView = new SwitchCompat(context);
        switchView.setOnCheckedChangeListener(this::onSwitchChanged);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (!settingFromCode && listener != null) {
            // getId() lets one listener serve several rows. Rows without an id report View.NO_ID.
            listener.onCheckedChanged(getId(), isChecked);
        }
    }

    public void setChecked(boolean checked) {
        // The flag must be raised before the call and lowered after it. If the order were
        // reversed, a change made from code would reach the listener.
        settingFromCode = true;
        switchView.setChecked(checked);
        settingFromCode = false;
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setLabel(CharSequence label) {
        labelView.setText(label);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        /**
         * @param id the SwitchItem's view id
         */
        void onCheckedChanged(int id, boolean isChecked);
    }
}
