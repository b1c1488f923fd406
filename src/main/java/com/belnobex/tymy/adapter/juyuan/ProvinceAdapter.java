/*
 * Binds Province items as a list of names and colours the name of any item whose isOpt() is true
 * differently from the rest; every row keeps a white background either way.
 */
package com.belnobex.tymy.adapter.juyuan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.Province;

public class ProvinceAdapter extends BaseQuickAdapter<Province, BaseViewHolder> {


    protected ProvinceAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, Province item) {
        helper.setText(R.id.name_tv, item.getName());
        // Both branches reset the background and the text colour, so a recycled row never keeps
        // the highlight of a previously selected province.
        if (item.isOpt()) {
            helper.itemView.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.white));
            helper.setTextColor(R.id.name_tv, ContextCompat.getColor(helper.itemView.getContext(), R.color.zise));
        } else {
            helper.itemView.setBackgroundColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.white));
            helper.setTextColor(R.id.name_tv, ContextCompat.getColor(helper.itemView.getContext(), R.color.black));
        }
    }
}
