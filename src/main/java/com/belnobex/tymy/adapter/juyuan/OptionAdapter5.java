/*
 * Shows each Education1Bean by its name in name_tv of the caller-supplied row layout, one row per
 * list entry; nothing else from the bean appears.
 */
package com.belnobex.tymy.adapter.juyuan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.juyuan.Education1Bean;

import java.util.ArrayList;

/**
 * 学历偏好
 */
public class OptionAdapter5 extends BaseQuickAdapter<Education1Bean, BaseViewHolder> {
    public OptionAdapter5(int layoutResId, ArrayList<Education1Bean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Education1Bean item) {
        helper.setText(R.id.name_tv, item.getName());
    }
}
