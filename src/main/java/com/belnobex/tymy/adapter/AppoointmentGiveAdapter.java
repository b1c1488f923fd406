/*
 * Binds each LikeListBean row to an item view by loading its avatar into the item's icon with
 * Glide, with a default placeholder image shown until the avatar is ready. The layout is passed in
 * by the caller.
 */
package com.belnobex.tymy.adapter;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.LikeListBean;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class AppoointmentGiveAdapter  extends BaseQuickAdapter<LikeListBean, BaseViewHolder> {

    /**
     * Passed to Glide.with, so each avatar load is tied to this activity's lifecycle and is
     * dropped when the activity is destroyed.
     */
    public Activity activity;
    public int style;

    public AppoointmentGiveAdapter(Activity activity, int layoutResId, @Nullable List<LikeListBean> data, int style) {
        super(layoutResId, data);
        this.activity = activity;
        this.style = style;
    }

    @Override
    public void convert(BaseViewHolder helper, LikeListBean item) {
        ImageView iv = helper.getView(R.id.iv_itemfour_userIcoin);
            Glide.with(activity).load(item.getAvatar())
                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx)).into(iv);
    }
}
