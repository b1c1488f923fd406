/*
 * Binds coin bill entries. Each row shows an avatar with rounded corners, a title with its colour
 * tags parsed, the creation time, and the amount followed by a unit string. The unit is picked by
 * the cashUnit flag given at construction.
 */
package com.belnobex.tymy.adapter;

import app.util2.ImageLoader;
import app.util.ColorTextHelper;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.CoinBillBean;

import com.bumptech.glide.request.RequestOptions;

import app.dialog2.RoundedCornerTransform;

public class WalletEventAdapter extends BaseQuickAdapter<CoinBillBean.DetailListBean, BaseViewHolder> {
    public boolean cashUnit;

    public WalletEventAdapter(boolean cashUnit) {
        super(R.layout.item_wallet);
        this.cashUnit = cashUnit;
    }

    @Override
    public void convert(BaseViewHolder helper, CoinBillBean.DetailListBean item) {
        // asBitmap makes the result a Bitmap so that bitmapTransform can round it. The default
        // avatar options are applied first, then the corner transform with radius argument 5.
        Glide.with(mContext)
                .asBitmap()
                .load(item.getAvatar())
                .apply(ImageLoader.getDefaultAvatarOptions())
                .apply(RequestOptions.bitmapTransform(new RoundedCornerTransform(5)))
                .into((ImageView) helper.getView(R.id.avatar));
        helper.setText(R.id.tv_event, ColorTextHelper.parseColorTags(item.getTitle()));
        helper.setText(R.id.tv_time, item.getCreateTime());
        String coin = item.getAmount();
        // The amount text is used as given and only a unit resource is appended. cashUnit true
        // picks the pay unit string; false picks the coin string.
        helper.setText(R.id.tv_money, cashUnit ? coin + mContext.getString(R.string.user_center_privacy_album_pay_unit) : coin + mContext.getString(R.string.forest_coin));
    }
}
