/*
 * A clickable settings row in three parts: a label, a grey value and a " >" arrow. The layout XML
 * fills the label from android:text and the value from android:hint, both read through ViewAttrs.
 * setLabel and setContent replace them from code, and getContent reads the value back.
 */
package com.belnobex.tymy.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tappable settings row: label (android:text) on the left, a value (android:hint) and an arrow
 * on the right.
 */
public class UserCenterItem extends LinearLayout {

    public TextView labelView;
    public TextView contentView;

    public UserCenterItem(Context context) {
        this(context, null);
    }

    public UserCenterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Makes the whole row report clicks and pressed state, so a click listener on the row
        // itself works.
        setClickable(true);
        int padding = ViewAttrs.dp(context, 15);
        setPadding(padding, 0, padding, 0);

        labelView = new TextView(context);
        labelView.setTextColor(Color.parseColor("#333333"));
        labelView.setTextSize(15f);
        // Returns null when the attribute is absent or the view is built in code, and the label is
        // then left empty.
        String label = ViewAttrs.getText(context, attrs, "text");
        if (label != null) {
            labelView.setText(label);
        }
        // Width 0 with weight 1 makes the label fill the spare width, which keeps the value and
        // arrow at the right edge.
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#999999"));
        contentView.setTextSize(14f);
        String content = ViewAttrs.getText(context, attrs, "hint");
        if (content != null) {
            contentView.setText(content);
        }
        // Wraps its text, so a long value takes space from the label, not from the arrow.
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView arrow = new TextView(context);
        arrow.setText(" >");
        arrow.setTextColor(Color.parseColor("#CCCCCC"));
        // The arrow is a plain text glyph, not an image. It is not kept in a field, so it cannot
        // be changed later.
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLabel(CharSequence label) {
        labelView.setText(label);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public CharSequence getContent() {
        return contentView.getText();
    }
}
