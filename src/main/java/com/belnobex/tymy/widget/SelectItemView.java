/*
 * Builds a labeled row with a content text and a right arrow. It inflates one of two layouts,
 * chosen by an edit-mode attribute that defaults to true. The constructor finds the three child
 * views and applies each styled attribute only when it is set, so the inflated layout's own values
 * stay otherwise. Callers then read and change the content text, the label and the arrow image
 * through the accessors.
 */
package com.belnobex.tymy.widget;

import app.util.ScreenUtils2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belnobex.tymy.R;

/**
 * 支持编辑状态和非编辑状态的Item
 */
public class SelectItemView extends FrameLayout {

    public TextView labelView;
    public TextView contentView;
    public final ImageView arrowView;

    public SelectItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SelectItemView);
        boolean isEdit = true;
        // Attribute indices are 5 edit mode, 6 label, 3 hint, 7 label color, 4 hint color, 2
        // content color, 1 arrow image and 0 arrow visibility.
        if (arr.hasValue(5)) {
            isEdit = arr.getBoolean(5, isEdit);
        }

        // Both layouts need views with the ids tv_label, tv_content and iv_arrow, because the
        // lookups below use them without null checks.
        View view = LayoutInflater.from(context).inflate(isEdit ? R.layout.item_edit_info_tags :R.layout.item_personal_detail_tags, this);
        labelView = view.findViewById(R.id.tv_label);
        contentView = view.findViewById(R.id.tv_content);
        arrowView = view.findViewById(R.id.iv_arrow);
        if (arr.hasValue(6)) {
            String label = arr.getString(6);
            labelView.setText(label);
        }
        if (arr.hasValue(3)) {
            String hint = arr.getString(3);
            contentView.setHint(hint);
        }
        if (arr.hasValue(7)) {
            int labelTextColor = arr.getColor(7, Color.parseColor("#191919"));
            labelView.setTextColor(labelTextColor);
        }
        if (arr.hasValue(4)) {
            int hintTextColor = arr.getColor(4, Color.parseColor("#989898"));
            contentView.setHintTextColor(hintTextColor);
        }
        if (arr.hasValue(2)) {
            int contentColor = arr.getColor(2, Color.parseColor("#5A499C"));
            contentView.setTextColor(contentColor);
        }
        if (arr.hasValue(1)) {
            int rightRes = arr.getResourceId(1, R.mipmap.arrow_right_gray);
            arrowView.setImageResource(rightRes);
        }
        if (arr.hasValue(0)) {
            // A true value shows the arrow, and false removes it from layout entirely.
            int gone = arr.getBoolean(0, true) ? VISIBLE : GONE;
            arrowView.setVisibility(gone);
            // In edit mode the content gets 16dp of right padding whenever the visibility
            // attribute is present, whether the arrow ends up shown or hidden.
            if (isEdit) {
                contentView.setPadding(0, 0, ScreenUtils2.dpToPx(16.0F), 0);
            }
        }
        arr.recycle();
    }

    public String getText() {
        // TextView text is never null, so an empty field yields an empty string.
        return contentView.getText().toString();
    }

    public TextView getTextView() {
        return contentView;
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setRightResource(int res) {
        arrowView.setImageResource(res);
    }

    public void setText(String text) {
        // A null value is ignored, so the previous text stays on screen.
        if (text == null) {
            return;
        }
        contentView.setText(text);
    }

    public void setTextColor(int color) {
        contentView.setTextColor(color);
    }
}
