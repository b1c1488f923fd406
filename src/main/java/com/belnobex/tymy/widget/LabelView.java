/*
 * Shows a set of string labels as inflated item views that wrap inside a FlexboxLayout, and tracks
 * which ones the user has selected. setData, setDataSelectAll and setDataWithSelected all call
 * addLabels, which rebuilds every child view and sets its selected state from selectedLabels, or
 * marks every label selected. A click toggles a view's state, keeps selectedLabels in step,
 * applies the maxLabel cap to new selections, and passes the new state and label text to the
 * ResultCallback. The selected list is shared by reference with callers of setDataWithSelected and
 * getSelectLabel.
 */
package com.belnobex.tymy.widget;

import app.util2.ToastUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.belnobex.tymy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.widget.ResultCallback;

public class LabelView extends FlexboxLayout {

    public String[] labels;
    /**
     * Holds labels in the order they were selected. addLabels reads this list to restore
     * selection, so it survives a rebuild.
     */
    public List<String> selectedLabels = new ArrayList<>();
    public ResultCallback selectListener;
    /**
     * Applies only when a new label is selected in onLabelClick. Deselecting is never blocked.
     */
    public int maxLabel = 6;
    public Context context;

    private void onLabelClick(View view) {
        // Blocks only selections past the cap. With maxLabel 6 and six labels chosen, tapping an
        // unselected label shows the toast and returns, while tapping a selected one still
        // deselects it.
        if (selectedLabels.size() >= maxLabel && !view.isSelected()) {
            ToastUtil.showToastCenter(context, "最多只能选择6个标签");
            return;
        }
        // The label text is the key in selectedLabels. If two labels share the same text,
        // deselecting one removes the first matching entry.
        String str = ((TextView) view).getText().toString();
        view.setSelected(!view.isSelected());
        if (view.isSelected()) {
            selectedLabels.add(str);
        } else {
            selectedLabels.remove(str);
        }
        // The callback receives the state after the toggle, so true means the label was just
        // added.
        if (selectListener != null) {
            selectListener.onResult(view.isSelected(), str);
        }
    }

    /**
     * 为标签控件赋值
     */
    public void addLabels(String[] labels, boolean selectAll, boolean clickAble) {

        if (labels == null) {
            return;
        }
        // Removing the old views first makes repeated calls replace the labels rather than append
        // to them. selectedLabels is not cleared, so texts missing from the new array stay in the
        // list.
        removeAllViews();

        this.labels = labels;
        for (String label : labels) {
            View view = View.inflate(context, R.layout.item_label, null);
            TextView tvName = view.findViewById(R.id.tv_label);
            // selectAll marks every view and adds each label to selectedLabels.
            if (selectAll) {
                tvName.setSelected(true);
                if (!selectedLabels.contains(label)) {
                    selectedLabels.add(label);
                }
            } else {
                tvName.setSelected(selectedLabels.contains(label));
            }
            tvName.setText(label);
            if (clickAble) {
                // Without clickAble, the views still show their selected state but it can never
                // change.
                tvName.setOnClickListener(v -> onLabelClick(v));
            }
            addView(view);
        }
    }


    public LabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 获取选中的标签
     *
     * @return 当前选中的标签
     */
    public List<String> getSelectLabel() {
        // Returns the live list, not a copy, so a caller's edits change what addLabels restores.
        return selectedLabels;
    }

    /**
     * @param selectedLabels 选中的标签
     */
    public void setDataWithSelected(String[] data, List<String> selectedLabels) {
        // A null list keeps the current selection instead of replacing it.
        if (selectedLabels != null) {
            this.selectedLabels = selectedLabels;
        }
        addLabels(data, false, true);
    }

    public void setData(String[] data) {
        addLabels(data, false, true);
    }

    public void setDataSelectAll(String[] data) {
        addLabels(data, true, true);
    }

    public List<String> getData() {
        if (labels == null) {
            return null;
        }
        // Returns a fixed-size list backed by the labels array.
        return Arrays.asList(labels);
    }

    public void setMaxLabel(int maxLabel) {
        this.maxLabel = maxLabel;
    }

    public void setOnSelectListener(ResultCallback selectListener) {
        this.selectListener = selectListener;
    }
}
