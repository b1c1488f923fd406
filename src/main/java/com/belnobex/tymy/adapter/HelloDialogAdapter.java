/*
 * Binds UsersBean.UserInfoBean items into item_hello rows showing the avatar, nickname and login
 * city; items are supplied later through the base adapter.
 */
package com.belnobex.tymy.adapter;

import app.util2.ImageLoader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.UsersBean;

public class HelloDialogAdapter extends BaseQuickAdapter<UsersBean.UserInfoBean, BaseViewHolder> {

    public HelloDialogAdapter() {
        super(R.layout.item_hello);
    }

    @Override
    public void convert(BaseViewHolder helper, UsersBean.UserInfoBean item) {
        // asBitmap decodes the avatar as a still bitmap, so an animated image shows only its first
        // frame; the default avatar options from ImageLoader are applied.
        Glide.with(mContext).asBitmap()
                .load(item.getAvatar())
             .apply(ImageLoader.getDefaultAvatarOptions())
                .into((ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name,item.getNickname());
        helper.setText(R.id.tv_location,item.getLoginCityName());
    }
}
