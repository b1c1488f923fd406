/*
 * Binds user rows into grid cells whose heights alternate by position, and fills in the avatar,
 * online indicator and label, the VIP or "new" tag, a masked or real nickname, a certification
 * badge, the distance-and-city line, the age and the photo count. The protected constructor passes
 * 0 as the layout id and sets none of the public fields. convert reads context, containerWidth,
 * nicknameHidden and showNewTag as they stand when each row is bound.
 */
package com.belnobex.tymy.adapter;

import app.util2.ImageLoader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.LookListBean;
import com.belnobex.tymy.bean.UserInfo;

public class LookListGridAdapter extends BaseQuickAdapter<LookListBean.ListBean, BaseViewHolder> {
    public Context context;
    /**
     * The container width; half of it is treated as one column's width when sizing cells.
     */
    public int containerWidth;
    public boolean nicknameHidden;
    /**
     * When true, every non-VIP user gets the "new" tag, whatever their own isNew value.
     */
    public boolean showNewTag;

    protected LookListGridAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, LookListBean.ListBean item) {
        UserInfo userInfo = item.getUserInfo();
        if (userInfo == null) {
            return;
        }
        //设置item高度
        FrameLayout flRoot = helper.getView(R.id.fl_root);
        // Position modulo 4 makes positions 0–1 short, 2–3 tall, 4–5 short, and so on. Multiplying
        // before the integer division keeps precision. For example, with containerWidth 1080,
        // baseWidth is 540, a tall cell is 540*271/178 = 822 and a short one is 540*245/178 = 743.
        int baseWidth = containerWidth / 2;
        int type = helper.getLayoutPosition() % 4;
        if (type == 2 || type == 3) {//高度是其他个的 271/245
            ViewGroup.LayoutParams layoutParams = flRoot.getLayoutParams();
            layoutParams.height = baseWidth * 271 / 178;
            flRoot.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = flRoot.getLayoutParams();
            layoutParams.height = baseWidth * 245 / 178;
            flRoot.setLayoutParams(layoutParams);
        }
        RoundedImageView ivAvatar = helper.getView(R.id.head_img);
        ivAvatar.setTag(R.id.head_img, userInfo.getAvatar());
        if(context != null) {
            // The tag was just set to the same object, so this passes whenever the avatar is
            // non-null. Clearing the drawable first keeps a recycled cell from showing the
            // previous user's picture while Glide loads.
            if (ivAvatar.getTag(R.id.head_img) != null && userInfo.getAvatar() == ivAvatar.getTag(R.id.head_img)) {
                ivAvatar.setImageDrawable(null);
                Glide.with(context)
                        .load(userInfo.getAvatar())
                        .apply((nicknameHidden ? ImageLoader.getDefaultRoundedOptions() : ImageLoader.getDefaultAvatarOptions()))
                        .into(ivAvatar);
            }
        }
        //0离线1上线
        if (item.getHomeInfo().getOnlineStatus() == 0) {
            // In BaseQuickAdapter, setGone with false hides the view. So only status 1 shows the
            // dot, and status 0 and any unknown value both hide it.
            helper.setGone(R.id.online, false);
        } else if (item.getHomeInfo().getOnlineStatus() == 1) {
            helper.setVisible(R.id.online, true);
        } else {
            helper.setGone(R.id.online, false);
        }
        //设置在线状态
        if (!TextUtils.isEmpty(userInfo.getLoginLabel())) {
            // With a login label the status row is always shown: it reads "在线" (online) when
            // status is 1, or the label otherwise. Without a label the row appears only for status
            // 1.
            helper.setGone(R.id.ll_online_statu, true);
            if (item.getHomeInfo().getOnlineStatus() == 1) {
                helper.setText(R.id.online_time, "在线");
                helper.setGone(R.id.online_time, true);
            } else {
                helper.setText(R.id.online_time, userInfo.getLoginLabel());
                helper.setGone(R.id.online_time, true);
            }
        } else {
            if (item.getHomeInfo().getOnlineStatus() == 1) {
                helper.setGone(R.id.ll_online_statu, true);
                helper.setText(R.id.online_time, "在线");
                helper.setGone(R.id.online_time, true);
            } else {
                helper.setGone(R.id.ll_online_statu, false);
            }
        }

        // VIP takes precedence, so a VIP never shows the "new" tag, even when showNewTag is true.
        if (userInfo.getIsVip() == 1){
            helper.setGone(R.id.iv_vip, true);
            helper.setGone(R.id.tv_new, false);
        }else {
            helper.setGone(R.id.iv_vip, false);
            if (showNewTag || userInfo.getIsNew() == 1) {
                helper.setGone(R.id.tv_new, true);
            } else {
                helper.setGone(R.id.tv_new, false);
            }
        }

        if (nicknameHidden) {
            // Same capped mask as the list adapter: two letters or fewer give four stars, and five
            // or more give eight.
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
        //显示真人认证图片
        ImageView goddessImg = helper.getView(R.id.is_goddess);
        // Unlike the list adapter, the badge is applied regardless of gender. Goddess status 1
        // wins over verify status 1 or 2.
        if (userInfo.getGoddessStatus() == 1) {
            goddessImg.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.ic_goddess_certification_badge).into(goddessImg);
        }else if( userInfo.getVerifyStatus() == 2 || userInfo.getVerifyStatus() ==1 ) {
            goddessImg.setVisibility(View.VISIBLE);
            goddessImg.setImageResource(R.mipmap.ic_face_certification_badge);
        }else {
            goddessImg.setVisibility(View.GONE);
        }
        TextView tvInfo = helper.getView(R.id.tv_user_info);
        TextView tvAge = helper.getView(R.id.tv_user_age);
        tvAge.setText(String.valueOf(userInfo.getAge()));
        String info = "";
        // Unlike the list adapter, "0m" is kept at any position. For example, distance "1.2km"
        // with an empty city gives "1.2km", while an empty distance with city X gives "X" with no
        // separator.
        if (item.getHomeInfo() != null && !item.getHomeInfo().getDistance().isEmpty())
            info = info + item.getHomeInfo().getDistance();
        if (item.getHomeInfo() != null && !item.getHomeInfo().getCityName().isEmpty()) {
            info = info + (info.isEmpty() ? "" : " · ") + item.getHomeInfo().getCityName();
        }
        tvInfo.setText(info);
        TextView tvPhotoNum = helper.getView(R.id.tv_photo_num);
        tvPhotoNum.setText(String.valueOf(userInfo.getPhotoNum()));
    }


}
