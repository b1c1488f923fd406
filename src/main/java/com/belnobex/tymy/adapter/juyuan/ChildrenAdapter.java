/*
 * Lists Province.City entries by name in name_tv. The text uses the zise color when the city is
 * marked as chosen and black otherwise. Both branches set the color, so a recycled row never keeps
 * the previous city's color.
 */
package com.belnobex.tymy.adapter.juyuan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.Province;

public class ChildrenAdapter extends BaseQuickAdapter<Province.City, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, Province.City item) {
        helper.setText(R.id.name_tv, item.getName());
        if (item.isOpt()) {
            helper.setTextColor(R.id.name_tv, ContextCompat.getColor(helper.itemView.getContext(),R.color.zise));
        } else {
            helper.setTextColor(R.id.name_tv, ContextCompat.getColor(helper.itemView.getContext(),R.color.black));
        }
    }

    protected ChildrenAdapter() {
        super(0);
    }
}
