/*
 * Puts each string of the given list into name_tv of the supplied layout; the base adapter
 * inflates the rows and calls convert for every position.
 */
package com.belnobex.tymy.adapter.juyuan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;

import java.util.ArrayList;

public class HeightAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HeightAdapter(int layoutResId, ArrayList<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.name_tv, item);
    }
}
