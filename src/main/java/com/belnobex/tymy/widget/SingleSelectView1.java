package com.belnobex.tymy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Vertical list of SingleSelectItem1 rows of which one is selected. A tap selects the row and
 * reports its index; restoreSelect goes back to the row selected before, for when the caller
 * rejects the choice.
 */
public class SingleSelectView1 extends LinearLayout {

    public int selectIndex = -1;
    public int previousIndex = -1;
    public String selectText;
    public OnChooseListener chooseListener;

    public View.OnClickListener itemClickListener = v -> {
        int index = (int) v.getTag();
        if (index == selectIndex) {
            return;
        }
        setSelect(index);
        if (chooseListener != null) {
            chooseListener.onChoose(index);
        }
    };

    public SingleSelectView1(Context context) {
        this(context, null);
    }

    public SingleSelectView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the rows with one per label; the tag of each row is its index.
     */
    public void setData(List<String> labels) {
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            SingleSelectItem1 item = new SingleSelectItem1(getContext());
            item.setTag(i);
            item.setLabel(labels.get(i));
            item.setSelected(i == selectIndex);
            item.setOnClickListener(itemClickListener);
            addView(item);
        }
    }

    public void setSelect(int index) {
        previousIndex = selectIndex;
        selectIndex = index;
        selectText = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SingleSelectItem1) {
                boolean selected = index == (int) child.getTag();
                if (selected) {
                    selectText = ((SingleSelectItem1) child).getLabel();
                }
                child.setSelected(selected);
            }
        }
    }

    /**
     * Selects the row that was selected before the last change, without calling the listener.
     */
    public void restoreSelect() {
        int restore = previousIndex;
        setSelect(restore);
        previousIndex = restore;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public String getSelectText() {
        return selectText;
    }

    public void setChooseListener(OnChooseListener listener) {
        chooseListener = listener;
    }

    public interface OnChooseListener {
        void onChoose(int index);
    }
}
