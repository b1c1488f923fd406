/*
 * Binds visitor rows: each row shows a nickname or an asterisk mask, a line of visit time and
 * distance, a Glide avatar, and a chat button label. The nameMasked flag controls the name, the
 * avatar options and the button text. setNameMasked changes the flag and redraws every row. Rows
 * without user info are blanked and return early. When context is null, all Glide calls are
 * skipped and the avatar stays empty.
 */
package com.belnobex.tymy.adapter;

import app.util2.ImageLoader;

import android.content.Context;
import android.text.TextUtils;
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

import app.chat2.TimeFormatter;

public class VisitorListAdapter extends BaseQuickAdapter<CityForestListBean, BaseViewHolder> {

    public Context context;

    public boolean nameMasked;
    public boolean compact;

    public VisitorListAdapter(Context context, @Nullable List<CityForestListBean> data, boolean nameMasked) {
        this(context, data, nameMasked, false);
    }

    public VisitorListAdapter(Context context, @Nullable List<CityForestListBean> data, boolean nameMasked, boolean compact) {
        super(R.layout.item_rv_visitor_list, data);
        this.nameMasked = nameMasked;
        this.compact = compact;
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, CityForestListBean item) {
        // Rows with no user info only have their name, info and avatar cleared.
        UserInfo userInfo = item.getUserInfo();
        if (userInfo == null) {
            helper.setText(R.id.name_tv, "");
            helper.setText(R.id.tv_visit_info, "");
            ImageView emptyAvatar = helper.getView(R.id.head_img);
            if (context != null) {
                Glide.with(context).clear(emptyAvatar);
            }
            emptyAvatar.setImageDrawable(null);
            return;
        }
        // The mask length depends only on the nickname length, so the real name is never shown.
        // Length 2 or less gives 4 stars, 3 gives 5, 4 gives 6, and 5 or more gives 8. For
        // example, "Alice" shows as "********".
        if (nameMasked) {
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

        TextView tv_visit_info = helper.getView(R.id.tv_visit_info);
        String moreInfo = "";
        if (item.getVisitorList() != null) {
            // The visit time is treated as seconds and multiplied by 1000L to get milliseconds.
            // The long literal keeps the product from overflowing int: 1700000000 seconds becomes
            // 1700000000000 ms.
            moreInfo = TimeFormatter.formatRelative(item.getVisitorList().getTime() * 1000L) + "来访";
        }
        // The distance is appended unless it is empty or exactly "0m". It gets a full-width comma
        // only when time text already exists. So time text T with "1.2km" gives "T，1.2km", and
        // with no visit record the line is just "1.2km".
        if (!TextUtils.isEmpty(item.getHomeInfo().getDistance()) && !"0m".equals(item.getHomeInfo().getDistance())) {
            if (TextUtils.isEmpty(moreInfo)) {
                moreInfo += item.getHomeInfo().getDistance();
            } else {
                moreInfo += "，" + item.getHomeInfo().getDistance();
            }
        }
        tv_visit_info.setText(moreInfo);

        ImageView avatar = helper.getView(R.id.head_img);
        // The tag is set to this row's avatar value just before the check below. That check
        // therefore passes only when the avatar value is non-null.
        avatar.setTag(R.id.head_img, userInfo.getAvatar());
        if (context != null) {
            // The pending request and the old drawable are cleared first, so a recycled row never
            // briefly shows the previous user's avatar.
            Glide.with(context).clear(avatar);
        }
        avatar.setImageDrawable(null);
        if (context != null && avatar.getTag(R.id.head_img) != null && userInfo.getAvatar() == avatar.getTag(R.id.head_img)) {
            Glide.with(context).load(userInfo.getAvatar())
                    .apply(nameMasked ? ImageLoader.getDefaultRoundedOptions() : ImageLoader.getDefaultAvatarOptions())
                    .into(avatar);
        }

        TextView tv_chat = helper.getView(R.id.tv_chat);
        if (nameMasked) {
            tv_chat.setText("看看是谁");
        } else {
            tv_chat.setText("聊一聊");
        }
    }

    /**
     * An unchanged flag returns early to avoid a full redraw. Otherwise every row is rebound so
     * that names, avatar options and button labels all follow the new flag.
     */
    public void setNameMasked(boolean nameMasked) {
        if (this.nameMasked == nameMasked) {
            return;
        }
        this.nameMasked = nameMasked;
        notifyDataSetChanged();
    }

}
