/*
 * Shows two side-by-side wheels where the right wheel lists the values mapped to the key chosen on
 * the left. When the right head button is pressed, it reports the chosen right-hand value. Data
 * comes from setData, and createBodyView builds the wheels and fills them through refreshWheels,
 * using indexes stored by setSelectedIndexes or selectItem. Scrolling the left wheel refills the
 * right one through onFirstWheelSelected. Head colors are kept in nullable fields so they can be
 * set before or after the head is built.
 */
package com.belnobex.tymy.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belnobex.tymy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LinkedWheelDialog extends WheelPickerBase {

    public WheelView leftWheel;
    public WheelView rightWheel;
    public Map<String, List<String>> linkedData;
    /**
     * Index into the map's key list and into the chosen key's value list; read only when
     * refreshWheels runs, so changing these alone moves nothing on screen.
     */
    public int selectedFirstIndex = 0;
    public int selectedSecondIndex = 0;
    public OnSelectListener listener;
    public Integer titleTextColor;
    public Integer cancelTextColor;
    public Integer okTextColor;

    public interface OnSelectListener {
        void onSelected(String selected);
    }

    public LinkedWheelDialog(Activity activity) {
        super(activity);
        setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
    }

    // Refill the right wheel with the items mapped to the key chosen on the left wheel
    private void onFirstWheelSelected(int index, String selected) {
        // A key absent from the map, or mapped to null, leaves the right wheel showing its
        // previous items; otherwise the right wheel resets to its first item.
        List<String> items = linkedData.get(selected);
        if (items == null) {
            return;
        }
        rightWheel.setItems(items, 0);
    }

    public final void refreshWheels() {
        // With no data the wheels stay as built; this also covers createBodyView running before
        // setData.
        if (linkedData == null || linkedData.isEmpty()) {
            return;
        }
        Set<String> set = linkedData.keySet();
        // Left items follow the key set's iteration order, so a HashMap gives no fixed order while
        // a LinkedHashMap keeps insertion order.
        List<String> firstData = new ArrayList<>(set);
        int firstSelectedIndex = firstData.size() / 2;

        leftWheel.setItems(firstData, selectedFirstIndex);

        // selectedFirstIndex must be below the key count or get throws; for example keys [A, B]
        // with indexes (1, 2) load B's list and select its third value.
        List<String> items = linkedData.get(firstData.get(selectedFirstIndex));
        rightWheel.setItems(items, selectedSecondIndex);
    }

    @NonNull
    @Override
    public View createBodyView() {
        LinearLayout layout = new LinearLayout(activityRef.get());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        leftWheel = createWheelView();
        rightWheel = createWheelView();
        leftWheel.setUseWeight(true);
        rightWheel.setUseWeight(true);
        // Zero width with weight 1 on both wheels splits the row's width evenly between them.
        leftWheel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        rightWheel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

        // The wheels exist only from here on, so any selection stored earlier is applied now; the
        // listener is attached afterwards, so only later left-wheel changes refill the right
        // wheel.
        refreshWheels();
        leftWheel.setOnItemSelectListener((index, selected) -> onFirstWheelSelected(index, selected));
        leftWheel.setTextSize(16);
        rightWheel.setTextSize(16);
        layout.addView(leftWheel);
        layout.addView(rightWheel);
        return layout;
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        if (listener != null && linkedData != null) {
            // The list is looked up by the left wheel's visible text rather than by
            // selectedFirstIndex. For example, with data {A=[a1, a2]}, left on A and right at
            // index 1, it reports a2; a right index past the list's end reports nothing.
            if (linkedData.get(leftWheel.getSelectedText()) != null) {
                List<String> secondDataList = linkedData.get(leftWheel.getSelectedText());
                if (secondDataList != null && secondDataList.size() > rightWheel.getSelectedIndex()) {
                    String selected = secondDataList.get(rightWheel.getSelectedIndex());
                    listener.onSelected(selected);
                }
            }
        }
    }

    /**
     * Only stores the indexes; selectItem also refreshes wheels that already exist.
     */
    public void setSelectedIndexes(int firstIndex, int secondIndex) {
        selectedFirstIndex = firstIndex;
        selectedSecondIndex = secondIndex;
    }

    /**
     * Selects the item at secondIndex of the group at firstIndex (groups in the map's key order).
     * Applied at once when the wheels exist, otherwise when they are built.
     */
    public void selectItem(int firstIndex, int secondIndex) {
        setSelectedIndexes(firstIndex, secondIndex);
        if (leftWheel != null && rightWheel != null) {
            refreshWheels();
        }
    }

    /** Same as selectItem. */
    public void selectIndex(int firstIndex, int secondIndex) {
        selectItem(firstIndex, secondIndex);
    }

    /** Same as selectItem. */
    public void setSelection(int firstIndex, int secondIndex) {
        selectItem(firstIndex, secondIndex);
    }

    /** Text color of the title in the head. */
    public void setTextColor(@ColorInt int color) {
        // Stored as well as applied, so a color set before the head exists still takes effect in
        // createHeadView.
        titleTextColor = color;
        if (tipText != null) {
            tipText.setTextColor(color);
        }
    }

    /** Text color of the cancel (left) button. */
    public void setCancelColor(@ColorInt int color) {
        cancelTextColor = color;
        if (leftButton != null) {
            leftButton.setTextColor(color);
        }
    }

    /** Text color of the ok (right) button. */
    public void setOkColor(@ColorInt int color) {
        okTextColor = color;
        if (rightButton != null) {
            rightButton.setTextColor(color);
        }
    }

    @Nullable
    @Override
    public View createHeadView() {
        View head = super.createHeadView();
        // Colors set before the head exists are applied here; null means not set.
        if (tipText != null && titleTextColor != null) {
            tipText.setTextColor(titleTextColor);
        }
        if (leftButton != null && cancelTextColor != null) {
            leftButton.setTextColor(cancelTextColor);
        }
        if (rightButton != null && okTextColor != null) {
            rightButton.setTextColor(okTextColor);
        }
        return head;
    }

    public LinkedWheelDialog setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Keeps the caller's map without refreshing; wheels built later read it, while existing ones
     * need selectItem or refreshWheels to show it.
     */
    public LinkedWheelDialog setData(@NonNull Map<String, List<String>> data) {
        this.linkedData = data;
        return this;
    }
}
