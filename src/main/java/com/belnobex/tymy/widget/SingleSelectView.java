/*
 * Lays out one SingleSelectItem per label and keeps one selection among them. setData adds items
 * tagged with their position and gives each the same click listener. setSelect then finds the item
 * whose tag equals the index, marks only that item selected, and records its label and the earlier
 * index.
 */
package com.belnobex.tymy.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class SingleSelectView extends LinearLayout {

    public Context context;
    public int selectIndex;
    public int previousIndex;
    public String selectText;
    public OnChooseListener chooseListener;
    public int labelColor;
    public View.OnClickListener itemClickListener;

    public void setData(List<String> labels) {
        // Null or empty input leaves the current children alone. Non-empty input appends items
        // without removing earlier ones.
        if (labels == null || labels.isEmpty()) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            SingleSelectItem item = new SingleSelectItem(context);
            String label = labels.get(i);
            // The Integer tag is how setSelect matches an item to an index.
            item.setTag(i);
            item.setLabel(label);
            if (labelColor != 0) {
                // Zero means no color was set, so items keep the color from their layout.
                item.setLabelColor(labelColor);
            }
            item.setOnClickListener(itemClickListener);
            addView(item);
        }
        requestLayout();
    }


    public void setSelect(int index) {
        // With the next line, previousIndex always ends up as the old selectIndex. For example,
        // selectIndex 2 followed by setSelect(5) leaves previousIndex 2 and selectIndex 5.
        if (previousIndex != selectIndex) {
            previousIndex = selectIndex;
        }
        selectIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children of any other type are skipped.
            if (child instanceof SingleSelectItem) {
                boolean selected = index == (int) child.getTag();
                if (selected) {
                    // If no item has this index, selectText keeps its earlier value and every item
                    // is cleared.
                    selectText = ((SingleSelectItem) child).getLabel();
                }
                child.setSelected(selected);
            }
        }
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

    protected SingleSelectView() {
        super(null);
    }


    public interface OnChooseListener {
    }
}
