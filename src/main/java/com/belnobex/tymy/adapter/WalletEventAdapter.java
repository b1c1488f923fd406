package com.belnobex.tymy.adapter;

import util.AppState;
import app.util.ColorTextHelper;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.CoinBillBean;

import request.Oo0_2;

import app.dialog2.u30078u30070;

/**
 * Coin bill rows. The amount text is shown as given, with a unit string appended.
 */
public class WalletEventAdapter extends BaseQuickAdapter<CoinBillBean.DetailListBean, BaseViewHolder> {
    public boolean cashUnit;

    public WalletEventAdapter(boolean cashUnit) {
        super(R.layout.item_wallet);
        this.cashUnit = cashUnit;
    }

    @Override
    public void convert(BaseViewHolder helper, CoinBillBean.DetailListBean item) {
        // Two option sets are applied in sequence to the same avatar request.
        Glide.with(mContext)
                .〇00oOOo()
                .〇〇0〇88(item.getAvatar())
                .O8〇oO8〇88(AppState.avatarOptions())
                .O8〇oO8〇88(Oo0_2.〇0(new u30078u30070(5)))
                .〇0o0o〇8O〇((ImageView) helper.getView(R.id.avatar));
        helper.setText(R.id.tv_event, ColorTextHelper.parseColorTags(item.getTitle()));
        helper.setText(R.id.tv_time, item.getCreateTime());
        String coin = item.getAmount();
        // cashUnit picks which unit string follows the amount: the privacy album pay unit when
        // true, the forest coin when false.
        helper.setText(R.id.tv_money, cashUnit ? coin + mContext.getString(R.string.user_center_privacy_album_pay_unit) : coin + mContext.getString(R.string.forest_coin));
    }
}
