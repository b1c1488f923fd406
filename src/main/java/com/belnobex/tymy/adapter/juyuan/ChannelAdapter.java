/*
 * Shows each string of the given list as the text of name_tv in the caller's row layout;
 * BaseQuickAdapter inflates and recycles the rows.
 */
package com.belnobex.tymy.adapter.juyuan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;

import java.util.ArrayList;

/**
 * 频道
 */
public class ChannelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ChannelAdapter(int layoutResId, ArrayList<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.name_tv, item);
    }

}
