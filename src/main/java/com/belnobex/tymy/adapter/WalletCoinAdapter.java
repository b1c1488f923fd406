/*
 * Shows coin purchase packages as selectable cards. Each card shows the coin count, a price with a
 * currency sign, and a recommendation tag that is hidden when the gift description is empty. Only
 * the card whose position equals selectedPosition gets the highlighted background.
 */
package com.belnobex.tymy.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.Wallet;

public class WalletCoinAdapter extends BaseQuickAdapter<Wallet.CoinPriceConfigBean, BaseViewHolder> {

    /**
     * This starts at 0, so the first card is highlighted until a caller changes it. convert reads
     * it only at bind time, so a change shows only after the adapter is notified.
     */
    public int selectedPosition;

    public WalletCoinAdapter() {
        super(R.layout.item_vip);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Wallet.CoinPriceConfigBean item) {
        RelativeLayout rl = helper.getView(R.id.fl_item);
        if (selectedPosition == helper.getAdapterPosition()) {
            rl.setBackgroundResource(R.mipmap.item_vip);
        } else {
            rl.setBackgroundResource(R.drawable.amendnamedialog_bg8);
        }
        helper.setText(R.id.tv_title, item.getNum() + "币");
        // The escape is the yen/yuan sign, so a price of 6 displays as "¥6".
        helper.setText(R.id.tv_member_price, "\u00A5" + item.getPrice());
        TextView tv_recommend = helper.getView(R.id.tv_recommend);
        if (TextUtils.isEmpty(item.getGiftDesc())) {
            tv_recommend.setVisibility(View.GONE);
        } else {
            tv_recommend.setVisibility(View.VISIBLE);
            tv_recommend.setText(item.getGiftDesc());
        }
    }
}
