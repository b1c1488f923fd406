/*
 * Shows each MarriageBean by its name in name_tv of the caller-supplied row layout; the base
 * adapter handles inflation and recycling.
 */
package com.belnobex.tymy.adapter.juyuan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.juyuan.MarriageBean;

import java.util.ArrayList;

public class OptionAdapter3 extends BaseQuickAdapter<MarriageBean, BaseViewHolder> {
    public OptionAdapter3(int layoutResId, ArrayList<MarriageBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MarriageBean item) {
        helper.setText(R.id.name_tv, item.getName());
    }
}
