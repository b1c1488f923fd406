/*
 * Binds one CityForestListBean to each row of a user card list. Profile fields come from the
 * item's UserInfo, and location, follow and presence fields come from its HomeInfo. Rows whose
 * item has no UserInfo are collapsed. Because holders are recycled, each optional view is shown or
 * hidden again on every bind so that no state carries over from an earlier item. sourceTag is
 * fixed at construction and only decides whether the follow icon is visible, while taps on that
 * icon go to the adapter's child-click listener.
 */
package com.belnobex.tymy.adapter.juyuan;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.CityForestListBean;
import com.belnobex.tymy.bean.UserInfo;

import java.util.ArrayList;

import app.util2.ImageLoader;

public class ParkAdapter1 extends BaseQuickAdapter<CityForestListBean, BaseViewHolder> {
    /**
     * Null means the follow icon is shown; any non-null value makes it invisible but keeps the
     * space it takes up.
     */
    public String sourceTag;

    public ParkAdapter1(int layoutResId, ArrayList<CityForestListBean> datas, String sourceTag) {
        super(layoutResId, datas);
        this.sourceTag = sourceTag;
    }

    @Override
    public void convert(BaseViewHolder helper, CityForestListBean item) {
        // Items without user info are hidden. A holder is shown again when it binds an item that
        // has user info.
        UserInfo info = item.getUserInfo();
        if (info == null) {
            helper.itemView.setVisibility(View.GONE);
            return;
        }
        helper.itemView.setVisibility(View.VISIBLE);

        helper.setText(R.id.name_tv, info.getNickname());
        helper.setText(R.id.labe_tv2, info.getAge()+" "+info.getConstellation());
        // In this library version setGone takes a visibility flag: false collapses the profession
        // label and true shows it.
        if (TextUtils.isEmpty(info.getProfession())){
            helper.setGone(R.id.labe_tv3,false);
        }else {
            helper.setGone(R.id.labe_tv3,true);
            helper.setText(R.id.labe_tv3, info.getProfession());
        }
        if (!TextUtils.isEmpty(info.getPhotoNum() + "")) {
            helper.setText(R.id.album_num, info.getPhotoNum() + "");
        }
        ImageView imageView = helper.getView(R.id.head_img);
        imageView.setTag(R.id.imageloader_uri, info.getAvatar());
        // Clearing the drawable first stops a recycled holder from briefly showing the previous
        // row's avatar while the new one loads, and the tag records which avatar URI this view now
        // belongs to.
        imageView.setImageDrawable(null);
        ImageLoader.loadImage(helper.itemView.getContext(), info.getAvatar(), helper.getView(R.id.head_img));
        ImageView isgoddess = helper.getView(R.id.is_goddess);
        // The goddess badge takes priority, so a user with goddessStatus 1 and verifyStatus 2
        // shows only the goddess badge.
        if (info.getGoddessStatus() == 1) {
            isgoddess.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(R.drawable.ic_goddess_certification_badge)
                    .into(isgoddess);
        } else if (info.getVerifyStatus() == 2) {
            isgoddess.setVisibility(View.VISIBLE);
            isgoddess.setImageResource(R.mipmap.ic_face_certification_badge);
        } else {
            isgoddess.setVisibility(View.GONE);
        }

        if (sourceTag == null)
            helper.setVisible(R.id.is_follow, true);
        else helper.setVisible(R.id.is_follow, false);

        item.getHomeInfo().getFavoriteStatus();
        if (item.getHomeInfo().getFavoriteStatus() == 1) {
            helper.setImageResource(R.id.is_follow, R.mipmap.icon_follow_s);
        } else {
            helper.setImageResource(R.id.is_follow, R.mipmap.ic_rateempty_big);
            helper.setImageResource(R.id.is_follow, R.mipmap.icon_follow_n);
        }
        // The distance view is reset to hidden here and is shown again below only when a distance
        // string exists.
        helper.getView(R.id.distance).setVisibility(View.GONE);
        if (item.getHomeInfo().getDistance().isEmpty()) {
            helper.getView(R.id.distance).setVisibility(View.GONE);
        } else {
            // A distance of exactly "0m" is shown as "未知" (unknown), except at layout positions 0
            // to 2, which keep "0m"; for example, position 5 with "0m" shows "未知".
            if ("0m".equals(item.getHomeInfo().getDistance())) {
                if (helper.getLayoutPosition()>2){
                    helper.setText(R.id.distance, "未知");
                }else {
                    helper.setText(R.id.distance, item.getHomeInfo().getDistance());
                }
            } else {
                helper.setText(R.id.distance, item.getHomeInfo().getDistance());
            }
            helper.getView(R.id.distance).setVisibility(View.VISIBLE);
        }
        // Registers the follow icon with the adapter's item-child click mechanism, so the owning
        // screen handles follow taps through its OnItemChildClickListener.
        helper.addOnClickListener(R.id.is_follow);
        helper.setText(R.id.online, item.getUserInfo().getLoginLabel());
        // 是否展示VIP标识 0:否 1:是
        ImageView iv_vip = helper.getView(R.id.iv_vip);
        if (info.getIsVip() == 1){
            iv_vip.setVisibility(View.VISIBLE);
        }else {
            iv_vip.setVisibility(View.GONE);
        }
        // Status 0 is offline, 1 is online, and any other value is shown as secret. In the 0 and
        // other branches, setGone(..., false) collapses the label after its text and colours are
        // set, so only online users actually show it.
        if (item.getHomeInfo().getOnlineStatus() == 0) {
            if (item.getUserInfo().getLoginLabel().isEmpty()) {
                helper.setText(R.id.online, "离线");
            }else {
                helper.setText(R.id.online, item.getUserInfo().getLoginLabel());
            }
            helper.setBackgroundRes(R.id.online, R.drawable.item_label);
            helper.setTextColor(R.id.online, ContextCompat.getColor(helper.itemView.getContext(), R.color.yifen));
            helper.setGone(R.id.online,false);
        } else if (item.getHomeInfo().getOnlineStatus() == 1){
            helper.setText(R.id.online, "在线");
            helper.setTextColor(R.id.online, ContextCompat.getColor(helper.itemView.getContext(), R.color.lvse));
            helper.setBackgroundRes(R.id.online, R.drawable.item_onlinelabel);
            helper.setVisible(R.id.online,true);
        }else {
            helper.setText(R.id.online, "保密");
            helper.setTextColor(R.id.online, ContextCompat.getColor(helper.itemView.getContext(), R.color.yifen));
            helper.setBackgroundRes(R.id.online, R.drawable.item_label);
            helper.setGone(R.id.online,false);
        }
        if (item.getHomeInfo().getCityName().isEmpty()) {
            helper.getView(R.id.city_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.city_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.city_tv, item.getHomeInfo().getCityName());
        }
        helper.getView(R.id.iv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
