/*
 * Shows rows of an icon and a label, each taken directly from a FlowUserInfoBean's resource id and
 * info name.
 */
package com.belnobex.tymy.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.FlowUserInfoBean;

import java.util.HashSet;
import java.util.Set;

public class FlowInfoAdapter extends BaseQuickAdapter<FlowUserInfoBean, BaseViewHolder> {
    public Context context;
    public Set<Long> selectedIds = new HashSet<>();
    /**
     * Uses the no-data base constructor, so items must be supplied later through the base
     * adapter's data methods.
     */
    public FlowInfoAdapter(Context context) {
        super(R.layout.item_flow_info);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, FlowUserInfoBean item) {
        ImageView imageView = helper.getView(R.id.iv_flow_info);
        TextView textView = helper.getView(R.id.tv_flow_info);
        // getResourceId is used as a drawable resource id, so it must name a real resource in this
        // app.
        imageView.setImageResource(item.getResourceId());
        textView.setText(item.getInfoName());

    }
}
