/*
 * Shows a row with a label and a check icon whose image follows a selected flag kept in this
 * class. The only constructor passes no attributes, so the styled-attribute branch in initView
 * runs only when initView is called with a non-null set. setSelected and isSelected replace the
 * View selection methods and work through this flag and the icon.
 */
package com.belnobex.tymy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnobex.tymy.R;

public class SingleSelectItem extends FrameLayout {

    public TextView labelView;
    public ImageView selectIcon;
    public boolean selected;
    public boolean hasLabelColor;

    public SingleSelectItem(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * Inflates and looks up the children first, so selectIcon exists before setSelected may run
     * below.
     */
    public final void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_single_select, this);
        labelView = view.findViewById(R.id.tv_label);
        selectIcon = view.findViewById(R.id.iv_select);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SingleSelectItem);
            // Attribute 0 is the label and attribute 1 the initial selection.
            if (ta.hasValue(0)) {
                String label = ta.getString(0);
                labelView.setText(label);
            }
            if (ta.hasValue(1)) {
                selected = ta.getBoolean(1, false);
                setSelected(selected);
            }
            ta.recycle();
        }
    }

    public void setLabelColor(int color) {
        this.hasLabelColor = true;
        labelView.setTextColor(color);
    }

    @Override
    public void setSelected(boolean select) {
        // super.setSelected is not called, so the View's own selected state stays unchanged and
        // only the icon shows the choice.
        this.selected = select;
        selectIcon.setImageResource(select? R.mipmap.btn_gou : R.mipmap.btn_xuankuang);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public String getLabel() {
        return labelView.getText().toString();
    }
}
