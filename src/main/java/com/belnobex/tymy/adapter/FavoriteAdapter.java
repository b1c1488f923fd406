/*
 * Binds favourites rows from CityForestListBean items: a Glide avatar, a formatted nickname, a
 * badge chosen by gender and status flags, an age, city and profession line, and a follow icon
 * that reflects the favourite status. Rows without user info are blanked field by field, because
 * recycled views would otherwise keep the previous item's content. Taps on the follow icon are
 * registered as child clicks for the adapter's owner to handle.
 */
package com.belnobex.tymy.adapter;

import app.util2.ImageLoader;
import app.util.NameFormatUtil;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.CityForestListBean;
import com.belnobex.tymy.bean.UserInfo;

import java.util.List;

public class FavoriteAdapter extends BaseQuickAdapter<CityForestListBean, BaseViewHolder> {

    public FavoriteAdapter( List<CityForestListBean> data) {
        super(R.layout.item_facorite,data);
    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, CityForestListBean item) {

        UserInfo userInfoBean= item.getUserInfo();
        // Items without user info clear the row and return.
        if(userInfoBean==null){
            ImageView icon = helper.getView(R.id.iv_userIcon);
            // Clearing the pending request stops a late load from an earlier item from writing
            // into this recycled view.
            Glide.with(icon).clear(icon);
            icon.setImageDrawable(null);
            helper.setText(R.id.tv_item_username, "");
            helper.getView(R.id.iv_item_vip).setVisibility(View.GONE);
            helper.setText(R.id.tv_info, "");
            helper.setImageDrawable(R.id.iv_attention, null);
            return;
        }
        ImageView mHeadImageView = helper.getView(R.id.iv_userIcon);
        TextView userName = helper.getView(R.id.tv_item_username);
        String url=userInfoBean.getAvatar();
        // The tag has just been set to url, so the check passes whenever mContext and url are
        // non-null; otherwise the old request is cleared and the image emptied.
        mHeadImageView.setTag(R.id.iv_userIcon,url);
        if (mContext != null && mHeadImageView.getTag(R.id.iv_userIcon) != null && url == mHeadImageView.getTag(R.id.iv_userIcon)) {
            // Emptying the view first keeps the previous row's avatar from showing while the new
            // one loads.
            mHeadImageView.setImageDrawable(null);
            Glide.with(mContext).load(userInfoBean.getAvatar())
                 .apply(ImageLoader.getDefaultAvatarOptions())
                    .into(mHeadImageView);

        } else {
            Glide.with(mHeadImageView).clear(mHeadImageView);
            mHeadImageView.setImageDrawable(null);
        }

        userName.setText(NameFormatUtil.formatName(userInfoBean.getNickname()));
        ImageView vip =helper.getView(R.id.iv_item_vip);
        // The badge is hidden first so a recycled row never keeps a badge the current user does
        // not qualify for.
        vip.setVisibility(View.GONE);
        // Gender 1 shows the goddess badge when goddessStatus is 1, otherwise the face badge for
        // any non-zero verifyStatus; any other gender shows the VIP badge only when isVip is 1.
        if(userInfoBean.getGender()==1){
            if(userInfoBean.getGoddessStatus()==1){
                vip.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.ic_goddess_certification_badge).into(vip);
          }else  if(userInfoBean.getVerifyStatus()!=0){
              vip.setVisibility(View.VISIBLE);
              vip.setImageResource(R.mipmap.ic_face_certification_badge);
          }
        }else{
            if(userInfoBean.getIsVip()==1){
                vip.setImageResource(R.mipmap.ic_vipbadge);
                vip.setVisibility(View.VISIBLE);
            }
        }


        StringBuilder builder=new StringBuilder();
        // For example, age 25 in city X gives "25岁 · X", and a non-empty profession is appended
        // after another " · ".
        builder.append(userInfoBean.getAge()).append("岁").append(" · ").append(item.getHomeInfo().getCityName());
        if(!TextUtils.isEmpty(userInfoBean.getProfession())){
            builder.append(" · ").append(userInfoBean.getProfession());
        }
        helper.setText(R.id.tv_info, builder);


        // A favoriteStatus of 1 shows the followed icon; any other value shows the add icon.
        helper.setImageResource(R.id.iv_attention, item.getHomeInfo().getFavoriteStatus()==1?R.mipmap.icon_home_attention : R.mipmap.icon_home_add_attention);
        // Registers the icon so its taps reach the base adapter's child click listener, which the
        // adapter's owner sets.
        helper.addOnClickListener(R.id.iv_attention);
    }
}
