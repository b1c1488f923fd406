/*
 * Shows a row with a label and a check icon in the same way as SingleSelectItem, but inflates
 * item_single_select1 and switches between btn_gou1 and btn_xuankuang1. The selected flag lives in
 * this class and drives the icon. The attribute branch in initView runs only for a non-null
 * attribute set, which the only constructor never passes.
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

public class SingleSelectItem1 extends FrameLayout {

    public TextView labelView;
    public ImageView selectIcon;
    public boolean selected;
    public boolean hasLabelColor;

    public SingleSelectItem1(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * Children are looked up before any attribute is applied, so setSelected can use selectIcon.
     */
    public final void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_single_select1, this);
        labelView = view.findViewById(R.id.tv_label);
        selectIcon = view.findViewById(R.id.iv_select);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SingleSelectItem);
            // Attribute 0 sets the label and attribute 1 the initial selection, read through the
            // SingleSelectItem styleable.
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


    @Override
    public void setSelected(boolean select) {
        // Only the field and the icon change, because the View selected state is not passed to
        // super.
        this.selected = select;
        selectIcon.setImageResource(select? R.mipmap.btn_gou1 : R.mipmap.btn_xuankuang1);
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
    public void setLabelColor(int color) {
        this.hasLabelColor = true;
    }
}
