/*
 * A single-choice list of report reasons in which each row shows one string and a checkbox that is
 * ticked only when its layout position equals mCheckedPosition.
 */
package com.belnobex.tymy.adapter.juyuan;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;

import java.util.List;

public class ReportTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Defaults to 0, so the first reason starts out ticked.
     */
    public int mCheckedPosition = 0;

    public ReportTypeAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String item) {
        ((TextView)holder.getView(R.id.tv_report_type)).setText(item);
        CheckBox checkBox = holder.getView(R.id.checkbox_view);
        if (holder.getLayoutPosition() == mCheckedPosition) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    /**
     * Only stores the position; rows already on screen keep their checkbox state until the adapter
     * is notified and binds them again.
     */
    public void setCheckedPosition(int position) {
        mCheckedPosition = position;
    }
}
