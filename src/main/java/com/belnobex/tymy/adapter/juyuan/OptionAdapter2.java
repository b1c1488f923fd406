/*
 * Shows each EducationBean by its name in name_tv of the caller-supplied row layout, one row per
 * list entry; nothing else from the bean appears.
 */
package com.belnobex.tymy.adapter.juyuan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.juyuan.EducationBean;

import java.util.ArrayList;

/**
 * 我的学历
 */
public class OptionAdapter2 extends BaseQuickAdapter<EducationBean, BaseViewHolder> {
    public OptionAdapter2(int layoutResId, ArrayList<EducationBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, EducationBean item) {
        helper.setText(R.id.name_tv, item.getName());
    }
}
