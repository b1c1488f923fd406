/*
 * Shows a list of strings through a BaseQuickAdapter, writing each string into the name_tv text
 * view of the layout passed in.
 */
package com.belnobex.tymy.adapter.juyuan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;

import java.util.ArrayList;

public class WeightAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public WeightAdapter(int layoutId, ArrayList<String> list) {
        super(layoutId, list);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.name_tv, item);
    }
}
