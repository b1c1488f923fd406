/*
 * Shows one wheel of items in a header panel, with an optional text label to its right. setItems
 * formats every item into a display string once, and the wheel shows those strings. When the user
 * scrolls, the wheel calls back into onItemSelected, which updates selectedIndex. selectedIndex is
 * the shared state: setCurrentIndex and setItems change it, and onRightClick reads it to report
 * the final choice. The label, fixedWidth and the starting index only shape the wheel if they are
 * set before createBodyView runs; a later setItems still pushes new texts to a wheel that already
 * exists.
 */
package com.belnobex.tymy.widget;

import app.util.ScreenUtils2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.belnobex.tymy.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ItemWheelPicker<T> extends WheelPickerBase {
    public List<T> items = new ArrayList<>();
    /**
     * Kept parallel to items: itemTexts.get(i) is formatItem(items.get(i)), and only setItems
     * keeps the two in step.
     */
    public List<String> itemTexts = new ArrayList();
    /**
     * Index into items; getSelectedItem reads it with no range check, so it has to stay below
     * items.size().
     */
    public int selectedIndex = 0;
    public String label = "";
    public WheelView wheelView;
    public OnItemSelectListener<T> itemSelectListener;
    public OnValueChangeListener<T> valueChangeListener;
    // -99 means no fixed width is applied to the wheel
    public int fixedWidth = -99;

    public ItemWheelPicker(Activity activity, List<T> items) {
        super(activity);
        setItems(items);
        setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
    }

    public ItemWheelPicker(Activity activity, T[] items) {
        this(activity, Arrays.asList(items));
    }

    /**
     * If the constructor was given an empty list, items stays empty and this throws
     * IndexOutOfBoundsException.
     */
    public T getSelectedItem() {
        return items.get(selectedIndex);
    }

    /**
     * The wheel passes the text too, but it is ignored; the listener gets the real item from items
     * at the same index.
     */
    private void onItemSelected(int index, String item) {
        selectedIndex = index;
        if (ItemWheelPicker.this.itemSelectListener != null) {
            ItemWheelPicker.this.itemSelectListener.onItemSelected(index, ItemWheelPicker.this.items.get(index));
        }

    }

    /**
     * Out-of-range indexes are silently ignored. This only sets the field and does not move a
     * wheel that is already built, so call it before the body view is created.
     */
    public void setCurrentIndex(int currentIndex) {
        if (currentIndex >= 0 && currentIndex < this.items.size()) {
            this.selectedIndex = currentIndex;
        }

    }

    /**
     * Float and Double get two decimals, for example 3.14159 becomes "3.14"; every other type uses
     * toString, which throws NullPointerException for a null item.
     */
    public final String formatItem(T item) {
        if (item instanceof Float || item instanceof Double) {
            return (new DecimalFormat("0.00")).format(item);
        }
        return item.toString();
    }

    public void setItems(List<T> items) {
        // A null or empty list is ignored and the previous items stay. selectedIndex is kept as it
        // is unless it falls outside the new list, in which case it resets to 0.
        if (items != null && items.size() != 0) {
            this.items = items;
            if (this.selectedIndex >= items.size()) {
                this.selectedIndex = 0;
            }
            // The existing text list is cleared and refilled, so the same list instance is reused.
            this.itemTexts.clear();
            for (T item : items) {
                this.itemTexts.add(this.formatItem(item));
            }

            // Only true after createBodyView; before that, createBodyView reads itemTexts itself.
            if (this.wheelView != null) {
                this.wheelView.setItems(this.itemTexts, this.selectedIndex);
            }

        }
    }

    public void setOnValueChangeListener(OnValueChangeListener<T> listener) {
        valueChangeListener = listener;
    }

    @NonNull
    @Override
    public View createBodyView() {
        // Reached when the constructor was given an empty list, because setItems ignores empty
        // input and leaves the initial empty list.
        if (this.items.size() == 0) {
            throw new IllegalArgumentException("Items can't be empty");
        }

        LinearLayout linearLayout = new LinearLayout(this.activityRef.get());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row spans the width and wraps its
        // height.
        ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(-1, -2);
        linearLayout.setLayoutParams(lparams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // 17 is Gravity.CENTER, which centres the wheel and label in the row.
        linearLayout.setGravity(17);
        this.wheelView = this.createWheelView();
        linearLayout.addView(this.wheelView);
        // Both branches give the wheel the same wrap-content size. The label is added after the
        // wheel, so it sits to the right.
        if (TextUtils.isEmpty(this.label)) {
            LinearLayout.LayoutParams itemLparams = new LinearLayout.LayoutParams(-2, -2);
            this.wheelView.setLayoutParams(itemLparams);
        } else {
            LinearLayout.LayoutParams itemLparams =  new LinearLayout.LayoutParams(-2, -2);

            this.wheelView.setLayoutParams(itemLparams);
            TextView labelView = this.createTextView();
            labelView.setText(this.label);
            linearLayout.addView(labelView);
        }

        // The wheel starts at selectedIndex, which includes any value set through setCurrentIndex.
        this.wheelView.setItems(this.itemTexts, this.selectedIndex);
        this.wheelView.setOnItemSelectListener((index, item) -> {
            ItemWheelPicker.this.onItemSelected(index, item);
        });
        // fixedWidth is read as dp and converted to pixels.
        if (this.fixedWidth != -99) {
            ViewGroup.LayoutParams layoutParams = this.wheelView.getLayoutParams();
            layoutParams.width = ScreenUtils2.dpToPx(this.fixedWidth);
            this.wheelView.setLayoutParams(layoutParams);
        }

        this.getWindow().setWindowAnimations(R.style.main_menu_anim_style);
        return linearLayout;
    }

    @Override
    public void onRightClick() {
        // Reports whatever the wheel or setCurrentIndex last left in selectedIndex.
        if (this.valueChangeListener != null) {
            this.valueChangeListener.onValueChanged(this.selectedIndex, this.getSelectedItem());
        }

    }

    public void setLabel(String label) {
        this.label = label;
    }

    public interface OnItemSelectListener<T> {
        void onItemSelected(int position, T item);
    }

    public interface OnValueChangeListener<T> {
        void onValueChanged(int position, T item);
    }
}
