/*
 * Binds each LookListBean.ListBean row into the item_rv_look_list layout, showing a nickname
 * (masked or real), a Glide-loaded avatar, a VIP mark, a distance-and-city line, the age, and
 * gender-specific styling with an optional certification badge. BaseQuickAdapter calls convert for
 * each row it binds. The nicknameHidden flag is set in the constructor or through
 * setNicknameHidden. It decides both the masked text and which ImageLoader options are applied to
 * the avatar, so changing it means every visible row must be rebound.
 */
package com.belnobex.tymy.adapter;

import app.util2.ImageLoader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.LookListBean;
import com.belnobex.tymy.bean.UserInfo;

import java.util.List;

public class LookListAdapter extends BaseQuickAdapter<LookListBean.ListBean, BaseViewHolder> {
    public Context context;
    /**
     * When true, names become asterisks and the avatar is loaded with the rounded options instead
     * of the avatar options.
     */
    public boolean nicknameHidden;
    public boolean extraFlag;

    public LookListAdapter(Context context, @Nullable List<LookListBean.ListBean> data, boolean nicknameHidden) {
        // Delegates to the full constructor with extraFlag set to false.
        this(context, data, nicknameHidden, false);
    }

    public LookListAdapter(Context context, @Nullable List<LookListBean.ListBean> data, boolean nicknameHidden,
                           boolean extraFlag) {
        super(R.layout.item_rv_look_list, data);
        this.nicknameHidden = nicknameHidden;
        this.extraFlag = extraFlag;
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, LookListBean.ListBean item) {
        UserInfo userInfo = item.getUserInfo();
        // Returning here leaves every view exactly as it was bound for whichever row last used
        // this holder.
        if (userInfo == null) {
            return;
        }

        if (nicknameHidden) {
            // The mask grows with the name but caps at eight stars, and the real characters are
            // never shown. For example, a two-letter name gives four stars, a four-letter name
            // gives six, and any name of five or more gives eight.
            if (userInfo.getNickname().length() <= 2) {
                helper.setText(R.id.name_tv, "****");
            } else if (userInfo.getNickname().length() == 3) {
                helper.setText(R.id.name_tv, "*****");
            } else if (userInfo.getNickname().length() == 4) {
                helper.setText(R.id.name_tv, "******");
            } else {
                helper.setText(R.id.name_tv, "********");
            }
        } else {
            helper.setText(R.id.name_tv, userInfo.getNickname());
        }
        ImageView ivAvatar = helper.getView(R.id.head_img);
        // The avatar URL is stored on the view under the head_img key.
        ivAvatar.setTag(R.id.head_img, userInfo.getAvatar());
        if(context != null) {
            // The tag was set just above to the same object, so this check passes whenever the
            // avatar is non-null. A null avatar skips loading and keeps the previous image.
            // Clearing the drawable first stops a recycled view from briefly showing another
            // user's picture.
            if (ivAvatar.getTag(R.id.head_img) != null && userInfo.getAvatar() == ivAvatar.getTag(R.id.head_img)) {
                ivAvatar.setImageDrawable(null);
                Glide.with(context)
                        .load(userInfo.getAvatar())
                        .apply((nicknameHidden ? ImageLoader.getDefaultRoundedOptions() : ImageLoader.getDefaultAvatarOptions()))
                        .into(ivAvatar);
            }
        }
        ImageView ivVip = helper.getView(R.id.iv_vip);
        // Only isVip 1 shows the mark; every other value hides it.
        if (userInfo.getIsVip() == 1){
            ivVip.setVisibility(View.VISIBLE);
        }else {
            ivVip.setVisibility(View.GONE);
        }
        TextView tvCity = helper.getView(R.id.city_tv);
        // The distance is dropped when it is empty, or when it is "0m" at layout position 3 or
        // later. For example, with "0m" and city X, position 1 shows "0m · X" but position 5 shows
        // just "X".
        String tempStr = ((TextUtils.isEmpty(item.getHomeInfo().getDistance())
                || ("0m".equals(item.getHomeInfo().getDistance()) && helper.getLayoutPosition() > 2)) ?
                "" : item.getHomeInfo().getDistance());
        // The separator is added only when both a distance and a city are present.
        if (!TextUtils.isEmpty(item.getHomeInfo().getCityName())) {
            if (TextUtils.isEmpty(tempStr)) {
                tempStr = item.getHomeInfo().getCityName();
            } else {
                tempStr = tempStr + " · " + item.getHomeInfo().getCityName();
            }
        }
        tvCity.setText(tempStr);
        TextView tvAge = helper.getView(R.id.tv_user_age);
        tvAge.setText(String.valueOf(userInfo.getAge()));

        //显示女神、性别
        ImageView goddessImg = helper.getView(R.id.is_goddess);
        LinearLayout llGender = helper.getView(R.id.ll_gender);
        ImageView ivGender = helper.getView(R.id.iv_gender);
        // Gender 1 gets the female background, label and age colour. Badges are considered only in
        // this branch, and any other gender value hides the badge.
        if (userInfo.getGender() == 1) {
            llGender.setBackgroundResource(R.drawable.female_age_bg);
            ivGender.setImageResource(R.mipmap.female_lebal);
            tvAge.setTextColor(context.getResources().getColor(R.color.color_ff70a0));
            // Goddess status 1 takes precedence over verify status 1 or 2. That badge is loaded
            // through Glide, while the face badge is set directly.
            if (userInfo.getGoddessStatus() == 1) {
                goddessImg.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.ic_goddess_certification_badge).into(goddessImg);
            }else if(userInfo.getVerifyStatus() == 2 || userInfo.getVerifyStatus() == 1){//选中真人认证图片
                goddessImg.setVisibility(View.VISIBLE);
                goddessImg.setImageResource(R.mipmap.ic_face_certification_badge);
            } else {
                goddessImg.setVisibility(View.GONE);
            }
        } else {
            goddessImg.setVisibility(View.GONE);
            llGender.setBackgroundResource(R.drawable.male_age_bg);
            ivGender.setImageResource(R.mipmap.male_lebal);
            tvAge.setTextColor(context.getResources().getColor(R.color.color_74CDF5));
        }


    }


    public void setNicknameHidden(boolean hidden) {
        //防止频繁刷新
        if (this.nicknameHidden == hidden) {
            return;
        }
        this.nicknameHidden = hidden;
        notifyDataSetChanged();
    }
}
