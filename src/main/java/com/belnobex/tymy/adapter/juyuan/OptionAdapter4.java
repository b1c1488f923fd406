/*
 * Shows each MarriageTimeBean by its name in name_tv of the caller-supplied row layout, one row
 * per list entry; nothing else from the bean appears.
 */
package com.belnobex.tymy.adapter.juyuan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.juyuan.MarriageTimeBean;

import java.util.ArrayList;

/**
 * 期待结婚时间
 */
public class OptionAdapter4 extends BaseQuickAdapter<MarriageTimeBean, BaseViewHolder> {
    public OptionAdapter4(int layoutResId, ArrayList<MarriageTimeBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MarriageTimeBean item) {
        helper.setText(R.id.name_tv, item.getName());
    }
}
