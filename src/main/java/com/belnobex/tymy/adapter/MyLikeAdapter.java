/*
 * Binds each liked-user row from the item's UserInfo and home info: nickname or a run of
 * asterisks, avatar, VIP icon, distance and city, age with gender styling, and a certification
 * badge. Rows whose UserInfo is null or whose favourite status is not 1 return early and keep the
 * content they had before. setNameMasked switches masking and rebinds every row. Taps on the
 * cancel-like view go to BaseQuickAdapter's child-click listener.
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
import com.belnobex.tymy.bean.CityForestListBean;
import com.belnobex.tymy.bean.UserInfo;

import java.util.List;

/**
 * 我的喜欢
 */
public class MyLikeAdapter extends BaseQuickAdapter<CityForestListBean, BaseViewHolder> {

    public Context context;
    /**
     * When true, nicknames become asterisks and avatars load with the rounded options instead of
     * the avatar options.
     */
    public boolean nameMasked;
    public boolean isCompact;

    public MyLikeAdapter(Context context, @Nullable List<CityForestListBean> data, boolean nameMasked) {
        this(context, data, nameMasked, false);
    }

    public MyLikeAdapter(Context context, @Nullable List<CityForestListBean> data, boolean nameMasked, boolean isCompact) {
        super(R.layout.item_rv_my_like, data);
        this.nameMasked = nameMasked;
        this.isCompact = isCompact;
        this.context = context;
    }


    @Override
    public void convert(BaseViewHolder helper, CityForestListBean item) {
        UserInfo itemUserInfo = item.getUserInfo();
        if (itemUserInfo == null) return;

        if (item.getHomeInfo().getFavoriteStatus() != 1) return;

        if (nameMasked) {
            // The star count depends only on length: up to 2 characters gives 4 stars, 3 gives 5,
            // 4 gives 6 and anything longer 8, so a 3-character nickname shows as five stars.
            if (itemUserInfo.getNickname().length() <= 2) {
                helper.setText(R.id.name_tv, "****");
            } else if (itemUserInfo.getNickname().length() == 3) {
                helper.setText(R.id.name_tv, "*****");
            } else if (itemUserInfo.getNickname().length() == 4) {
                helper.setText(R.id.name_tv, "******");
            } else {
                helper.setText(R.id.name_tv, "********");
            }
        } else {
            helper.setText(R.id.name_tv, itemUserInfo.getNickname());
        }

        ImageView headImg = helper.getView(R.id.head_img);
        // The tag is keyed by the view id and set just before the check below.
        headImg.setTag(R.id.head_img, itemUserInfo.getAvatar());
        if (context != null) {
            // The load runs only when the tag read back is the same reference as the avatar value;
            // clearing the drawable first hides the previous row's image while Glide loads.
            if (headImg.getTag(R.id.head_img) != null && itemUserInfo.getAvatar() == headImg.getTag(R.id.head_img)) {
                headImg.setImageDrawable(null);
                Glide.with(context)
                        .load(itemUserInfo.getAvatar())
                        .apply(nameMasked ? ImageLoader.getDefaultRoundedOptions() : ImageLoader.getDefaultAvatarOptions())
                        .into(headImg);

            }
        }

        ImageView vipImg = helper.getView(R.id.iv_vip);
        if (itemUserInfo.getIsVip() == 1) {
            vipImg.setVisibility(View.VISIBLE);
        } else {
            vipImg.setVisibility(View.GONE);
        }

        TextView cityTv = helper.getView(R.id.city_tv);
        String locationStr = "";
        // Distance is shown when it is non-empty and either is not "0m" or the row is at layout
        // position 0 to 2; for example, "0m" at position 5 is dropped, leaving only the city.
        if (!TextUtils.isEmpty(item.getHomeInfo().getDistance()) && (!"0m".equals(item.getHomeInfo().getDistance()) || helper.getLayoutPosition() <= 2)) {
            locationStr = item.getHomeInfo().getDistance();
        }

        if (!TextUtils.isEmpty(item.getHomeInfo().getCityName())) {
            if (TextUtils.isEmpty(locationStr)) {
                locationStr = item.getHomeInfo().getCityName();
            } else {
                // With both parts present, the text reads as distance, a middle dot, then the city
                // name.
                locationStr += (" · " + item.getHomeInfo().getCityName());
            }
        }

        cityTv.setText(locationStr);

        TextView ageTV = helper.getView(R.id.tv_user_age);
        ageTV.setText(String.valueOf(itemUserInfo.getAge()));
        ImageView isGoddessImg = helper.getView(R.id.is_goddess);
        LinearLayout llGender = helper.getView(R.id.ll_gender);
        ImageView ivGender = helper.getView(R.id.iv_gender);
        // Gender 1 gets female styling and may show a badge: goddess status 1 comes first,
        // otherwise verify status 1 or 2 shows the face badge. Any other gender hides the badge.
        if (itemUserInfo.getGender() == 1) {
            //女
            llGender.setBackgroundResource(R.drawable.female_age_bg);
            ivGender.setImageResource(R.mipmap.female_lebal);
            ageTV.setTextColor(context.getResources().getColor(R.color.color_ff70a0));
            if (itemUserInfo.getGoddessStatus() == 1) {
                isGoddessImg.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.ic_goddess_certification_badge).into(isGoddessImg);
            } else if (itemUserInfo.getVerifyStatus() == 2 || itemUserInfo.getVerifyStatus() == 1) {
                isGoddessImg.setVisibility(View.VISIBLE);
                isGoddessImg.setImageResource(R.mipmap.ic_face_certification_badge);
            } else {
                isGoddessImg.setVisibility(View.GONE);
            }
        } else {
            //男
            isGoddessImg.setVisibility(View.GONE);
            llGender.setBackgroundResource(R.drawable.male_age_bg);
            ivGender.setImageResource(R.mipmap.male_lebal);
            ageTV.setTextColor(context.getResources().getColor(R.color.color_74CDF5));
        }

        // Registers the cancel view for the child-click callback, which happens only for rows that
        // got past the early returns.
        helper.addOnClickListener(R.id.tv_cancel_like);
    }

    public void setNameMasked(boolean nameMasked) {
        // An unchanged value skips the full rebind.
        if (this.nameMasked == nameMasked) return;
        this.nameMasked = nameMasked;
        notifyDataSetChanged();
    }
}
