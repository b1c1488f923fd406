/*
 * Shows a horizontal, vertically centred row of text chips, one for each non-empty label, each
 * with small grey text on a light rounded background and a gap to its right. Both setLabels
 * overloads end in the List version, which removes the old chips first, so passing null leaves the
 * row empty.
 */
package com.belnobex.tymy.widget.juyuan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnobex.tymy.widget.ViewAttrs;

import java.util.Arrays;
import java.util.List;

/**
 * A row of profile labels ("28岁", "170cm", a city, ...), each in a rounded chip. Empty labels are
 * skipped; setting new labels replaces the old ones.
 */
public class LabelItemView extends LinearLayout {

    public LabelItemView(Context context) {
        this(context, null);
    }

    public LabelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setLabels(String[] labels) {
        setLabels(labels == null ? null : Arrays.asList(labels));
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        if (labels == null) {
            return;
        }
        // Sizes are converted from dp for this context. The horizontal padding is reused as the
        // right margin between chips.
        int padH = ViewAttrs.dp(getContext(), 8);
        int padV = ViewAttrs.dp(getContext(), 3);
        for (String label : labels) {
            // Null and empty strings are skipped, so they leave no chip and no gap.
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            TextView chip = new TextView(getContext());
            chip.setText(label);
            chip.setTextSize(12f);
            chip.setTextColor(Color.parseColor("#666666"));
            chip.setPadding(padH, padV, padH, padV);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#F5F5F5"));
            background.setCornerRadius(ViewAttrs.dp(getContext(), 10));
            chip.setBackground(background);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = padH;
            addView(chip, params);
        }
    }
}
