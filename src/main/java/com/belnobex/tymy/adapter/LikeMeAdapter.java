/*
 * Binds "likes me" rows from CityForestListBean items: the nickname or a run of asterisks, the
 * avatar, the age with an optional distance, and a goddess, certification or VIP badge. maskNames
 * chooses between the real and the hidden nickname and between rounded and default avatar options.
 * setMaskNames changes the flag and redraws only when the value actually changes.
 */
package com.belnobex.tymy.adapter;

import app.util2.ImageLoader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.CityForestListBean;
import com.belnobex.tymy.bean.UserInfo;

import java.util.List;

public class LikeMeAdapter extends BaseQuickAdapter<CityForestListBean, BaseViewHolder> {
    public boolean maskNames;
    public boolean compactMode;
    public Context context;

    /**
     * Delegates to the full constructor with compactMode set to false.
     */
    public LikeMeAdapter( Context context,@Nullable  List<CityForestListBean> data, boolean maskName) {
        this(context,data, maskName, false);
    }

    public LikeMeAdapter( Context context,@Nullable List<CityForestListBean> data, boolean maskName, boolean compactMode) {
        super(R.layout.item_rv_like_me, data);
        this.maskNames = maskName;
        this.compactMode = compactMode;
        this.context=context;
    }

    public void setMaskNames(boolean maskNames) {
        // Skipping an unchanged value avoids an unneeded full redraw.
        if(this.maskNames==maskNames){
            return;
        }
        this.maskNames = maskNames;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, CityForestListBean item) {
        UserInfo userInfoBean = item.getUserInfo();
        // Items without user info leave this row's views exactly as they were.
        if (userInfoBean == null) {
            return;
        }
        if (maskNames) {
            // The mask grows with the name length but stops growing: up to 2 characters gives 4
            // stars, 3 gives 5, 4 gives 6, and 5 or more gives 8, so "Anna" becomes "******".
            if (userInfoBean.getNickname().length()<=2) {
                helper.setText(R.id.name_tv, "****");
            } else if(userInfoBean.getNickname().length()==3){
                helper.setText(R.id.name_tv,"*****");
            }else if(userInfoBean.getNickname().length()==4){
                helper.setText(R.id.name_tv,"******");
            }else{
                helper.setText(R.id.name_tv,"********");
            }
        } else {
                helper.setText(R.id.name_tv, userInfoBean.getNickname());
            }
        ImageView mHeadImageView = helper.getView(R.id.head_img);
        String url=userInfoBean.getAvatar();
        // The tag has just been set to url, so the load runs whenever context and url are
        // non-null; masked rows use the rounded options and unmasked rows the default avatar
        // options.
        mHeadImageView.setTag(R.id.head_img,url);
        if (context != null && mHeadImageView.getTag(R.id.head_img) != null && url == mHeadImageView.getTag(R.id.head_img)) {
            mHeadImageView.setImageDrawable(null);
            Glide.with(context).load(userInfoBean.getAvatar())
                 .apply(maskNames?ImageLoader.getDefaultRoundedOptions():ImageLoader.getDefaultAvatarOptions())
                .into(mHeadImageView);

        }

        TextView tvAge= helper.getView(R.id.tv_user_age);
        String content=String.valueOf(userInfoBean.getAge())+"岁";
        // The distance is appended when it is non-empty and not "0m", but "0m" is still shown at
        // layout positions 0 to 2; for example, "0m" at position 5 shows "23岁", while at position
        // 1 it shows "23岁 0m".
        if(!TextUtils.isEmpty(item.getHomeInfo().getDistance())
                && (!"0m".equals(item.getHomeInfo().getDistance())
                || helper.getLayoutPosition()<=2)){
            tvAge.setText(content+" "+item.getHomeInfo().getDistance());
        }else{
            tvAge.setText(content);
        }

        // 是否女神、VIP
        ImageView is_goddess = helper.getView(R.id.is_goddess);
        ImageView vip = helper.getView(R.id.iv_vip);
        // Both badges are hidden first so recycled rows drop old badges.
        is_goddess.setVisibility(View.GONE);
        vip.setVisibility(View.GONE);
        // Gender 1 may show is_goddess: the goddess image when goddessStatus is 1, or the face
        // badge when verifyStatus is 1 or 2. Any other gender shows vip only when isVip is 1.
        if (userInfoBean.getGender() == 1) {
            if (userInfoBean.getGoddessStatus() == 1) {
                is_goddess.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.ic_goddess_certification_badge).into(is_goddess);
            } else if (userInfoBean.getVerifyStatus() == 2 || userInfoBean.getVerifyStatus() == 1) {
                is_goddess.setVisibility(View.VISIBLE);
                is_goddess.setImageResource(R.mipmap.ic_face_certification_badge);
            } else {
                is_goddess.setVisibility(View.GONE);
            }
        } else {
            if(userInfoBean.getIsVip() == 1){
                vip.setVisibility(View.VISIBLE);
            } else {
                vip.setVisibility(View.GONE);
            }
        }
    }
}
