/*
 * Shows search-suggestion Tip items with the name as the title and district plus address
 * underneath. Names containing "公交站" or "地铁站" (bus or subway stop) show only the district. The
 * address is appended directly, with no separator.
 */
package com.belnobex.tymy.adapter;

import androidx.annotation.NonNull;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;

public class MapSearchAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {
    public MapSearchAdapter() {
        super(R.layout.item_map_search);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Tip item) {
        helper.setText(R.id.tv_title, item.getName());
        if (item.getName().contains("公交站") || item.getName().contains("地铁站")) {
            helper.setText(R.id.tv_content, item.getDistrict());
        } else {
            helper.setText(R.id.tv_content, item.getDistrict() + item.getAddress());
        }
    }

}
