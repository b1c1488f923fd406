/*
 * Shows each IncomeBean by its name in name_tv of the caller-supplied row layout; the base adapter
 * handles inflation and recycling.
 */
package com.belnobex.tymy.adapter.juyuan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.juyuan.IncomeBean;

import java.util.ArrayList;

public class OptionAdapter1 extends BaseQuickAdapter<IncomeBean, BaseViewHolder> {
    public OptionAdapter1(int layoutResId, ArrayList<IncomeBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, IncomeBean item) {
        helper.setText(R.id.name_tv, item.getName());
    }
}
