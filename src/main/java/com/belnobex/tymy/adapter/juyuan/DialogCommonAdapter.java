/*
 * Shows dialog list items of any element type as text in name_tv.
 */
package com.belnobex.tymy.adapter.juyuan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.juyuan.TimeTypeBean;

import java.util.ArrayList;

public class DialogCommonAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public DialogCommonAdapter(int layoutResId, ArrayList<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {
        // TimeTypeBean items show their time name. Every other item is cast to String, so any
        // other element type throws ClassCastException when bound.
        if (item instanceof TimeTypeBean) {
            helper.setText(R.id.name_tv, ((TimeTypeBean) item).getTimeName());
        } else {
            helper.setText(R.id.name_tv, (String) item);
        }
    }
}
