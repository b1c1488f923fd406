/*
 * Lists HobbyBean entries by name, with the text drawn in the theme color when isOpt() is true and
 * in black otherwise.
 */
package com.belnobex.tymy.adapter.juyuan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.juyuan.HobbyBean;

import java.util.ArrayList;

public class HobbyAdapter extends BaseQuickAdapter<HobbyBean, BaseViewHolder> {
    public HobbyAdapter(int layoutResId, ArrayList<HobbyBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HobbyBean item) {
        helper.setText(R.id.name_tv, item.getName());
        // Both branches set a color, because a recycled row would otherwise keep the previous
        // hobby's color.
        if (item.isOpt()) {
            helper.setTextColor(R.id.name_tv, ContextCompat.getColor(helper.itemView.getContext(),R.color.themeColor));
        } else {
            helper.setTextColor(R.id.name_tv, ContextCompat.getColor(helper.itemView.getContext(),R.color.black));
        }
    }

}
