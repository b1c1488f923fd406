/*
 * Renders tag chips for a list of PlazaTypeBean or DuixiangTypeBean items, using each bean's own
 * name as the label. The chip whose name equals selectedName gets the selected background and
 * white text, and all others get the plain background and grey text. Selection works by name, so
 * moving the highlight means setting selectedName and then rebinding the rows.
 */
package com.belnobex.tymy.adapter.juyuan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.juyuan.DuixiangTypeBean;
import com.belnobex.tymy.bean.juyuan.PlazaTypeBean;

import java.util.ArrayList;

public class TagAdapter1<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * A null value matches no item, since equals(null) is false, so nothing is highlighted; two
     * items with the same name would both be highlighted.
     */
    public String selectedName;

    public TagAdapter1(int layoutResId, ArrayList<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, T item) {
        // Items of any other type are not bound at all, so their chip keeps whatever a recycled
        // holder last showed.
        if (item instanceof PlazaTypeBean) {
            PlazaTypeBean tag = (PlazaTypeBean) item;
            holder.setText(R.id.cb_tag, tag.getPlazaName());
            if (tag.getPlazaName().equals(selectedName)) {
                holder.setBackgroundRes(R.id.cb_tag, R.drawable.btn_zise_s2);
                holder.setTextColor(R.id.cb_tag, ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
            } else {
                holder.setBackgroundRes(R.id.cb_tag, R.drawable.btn_zise_n2);
                holder.setTextColor(R.id.cb_tag, ContextCompat.getColor(holder.itemView.getContext(), R.color.huise));
            }
        } else if (item instanceof DuixiangTypeBean) {
            DuixiangTypeBean tag = (DuixiangTypeBean) item;
            holder.setText(R.id.cb_tag, tag.getDuixiangName());
            if (tag.getDuixiangName().equals(selectedName)) {
                holder.setBackgroundRes(R.id.cb_tag, R.drawable.btn_zise_s2);
                holder.setTextColor(R.id.cb_tag, ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
            } else {
                holder.setBackgroundRes(R.id.cb_tag, R.drawable.btn_zise_n2);
                holder.setTextColor(R.id.cb_tag, ContextCompat.getColor(holder.itemView.getContext(), R.color.huise));
            }
        }
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }
}
