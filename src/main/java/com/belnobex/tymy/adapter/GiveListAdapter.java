/*
 * Shows users from LikeListBean items as an avatar and a formatted nickname, inside a row layout
 * chosen by the caller. Avatars load through Glide with a placeholder and rounded corners.
 */
package com.belnobex.tymy.adapter;

import app.util.NameFormatUtil;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.LikeListBean;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

import app.dialog2.RoundedCornerTransform;

public class GiveListAdapter extends BaseQuickAdapter<LikeListBean, BaseViewHolder> {
   public ArrayList<LikeListBean> likeList;
    public Context context;
    /**
     * The caller's layout must contain iv_givelist_usericon and tv_givelist_username, since
     * convert looks them up; likeList keeps the same list reference that goes to the base adapter.
     */
    public GiveListAdapter(Activity activity, int layoutResId, @Nullable ArrayList<LikeListBean> data) {
        super(layoutResId, data);
        this.context=activity;
        likeList=data;
    }

    @Override
    public void convert(BaseViewHolder helper, LikeListBean item) {
        ImageView userIcon=helper.getView(R.id.iv_givelist_usericon);
        TextView userName=helper.getView(R.id.tv_givelist_username);
        // Loads with the activity passed at construction, shows icon_mrtx until the avatar
        // arrives, then applies RoundedCornerTransform to the result.
        Glide.with(context).load(item.getAvatar())
             .apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx))
             .apply(RequestOptions.bitmapTransform(new RoundedCornerTransform(5)))
                .into(userIcon);
        userName.setText(NameFormatUtil.formatName(item.getNickname()));
    }
}
