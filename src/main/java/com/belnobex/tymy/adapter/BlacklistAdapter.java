/*
 * Lists blocked users, and each row's button switches between two labels. A uid held in
 * selectedUids makes its row show "加入黑名单"; otherwise the row shows deleteLabel. addSelectedUid and
 * removeSelectedUid change that set and rebind only the given row. setNewData empties the set, so
 * a newly loaded list starts with no row selected. convert fills in the avatar, nickname, VIP
 * icon, distance and city, age, gender styling and badge. It also registers the button for
 * child-click events.
 */
package com.belnobex.tymy.adapter;

import app.util2.ImageLoader;
import app.util.NameFormatUtil;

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
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.UserInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BlacklistAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    public Context context;

    /**
     * Read once from resources in the constructor, so convert does not look the string up again
     * for each row.
     */
    public final String deleteLabel;


    /**
     * Uids whose rows show the "加入黑名单" label. It is keyed by Long, and convert checks it with the
     * row's boxed uid.
     */
    public Set<Long> selectedUids = new HashSet<>();


    public BlacklistAdapter(Context context) {
        super(R.layout.item_blacklist);
        this.context = context;
        deleteLabel = context.getResources().getString(R.string.blacklist_del);
    }


    /**
     * The position must be the row's adapter position. notifyItemChanged rebinds just that row,
     * and convert then reads the updated set.
     */
    public void addSelectedUid(Long uid, int position) {
        selectedUids.add(uid);
        notifyItemChanged(position);
    }

    @Override
    public void setNewData(@Nullable List<UserInfo> data) {
        // Cleared before the new list is bound, so uids from the old list cannot carry a changed
        // label onto rows in the new list.
        selectedUids.clear();
        super.setNewData(data);
    }

    public void removeSelectedUid(Long uid, int position) {
        selectedUids.remove(uid);
        notifyItemChanged(position);
    }


    @Override
    public void convert(BaseViewHolder holder, final UserInfo randomCircleBean) {

        // A null item leaves the recycled view as it was bound last time.
        if (randomCircleBean == null) return;

        randomCircleBean.getGender();// 性別
        long uid = randomCircleBean.getUid();
        if (selectedUids.contains(uid)) {
            holder.setText(R.id.tv_cancel_black, "加入黑名单");
        } else {
            holder.setText(R.id.tv_cancel_black, deleteLabel);
        }

        // Loaded as a bitmap into the rounded view, with a 0.4-scale thumbnail request shown while
        // the full image loads.
        Glide.with(context).asBitmap().load(randomCircleBean.getAvatar())
                .apply(ImageLoader.getDefaultAvatarOptions()).thumbnail(.4f)
                .into((RoundedImageView) holder.getView(R.id.head_img));
        holder.setText(R.id.name_tv, NameFormatUtil.formatNickname(randomCircleBean.getNickname()));

        ImageView vip_iv = holder.getView(R.id.iv_vip);

        // Only isVip == 1 shows the VIP icon. Any other value hides it.
        if (randomCircleBean.getIsVip() == 1) {
            vip_iv.setVisibility(View.VISIBLE);
        } else {
            vip_iv.setVisibility(View.GONE);
        }


        //距离
        TextView city_tv = holder.getView(R.id.city_tv);
        String cityText = "";
        if (!TextUtils.isEmpty(randomCircleBean.getDistance())) {
            // The distance is kept unless it is "0m" at a layout position above 2. For example,
            // "0m" at position 1 is shown, but "0m" at position 5 leaves the text empty.
            if (!"0m".equals(randomCircleBean.getDistance()) || holder.getLayoutPosition() <= 2) {
                cityText = randomCircleBean.getDistance();
            }
        }
        // The city is joined with " · " only when a distance was kept. "1.2km" and "Beijing" give
        // "1.2km · Beijing"; no distance gives just "Beijing".
        if (!TextUtils.isEmpty(randomCircleBean.getLoginCityName())) {
            if (TextUtils.isEmpty(cityText)) {
                cityText = randomCircleBean.getLoginCityName();
            } else {
                cityText = cityText + " · " + randomCircleBean.getLoginCityName();
            }
        }
        city_tv.setText(cityText);

        //年龄
        int age = randomCircleBean.getAge();
        TextView is_nan_tv = holder.getView(R.id.tv_user_age);
        is_nan_tv.setText(String.valueOf(age));


        //是否女神
        ImageView isodd_iv = holder.getView(R.id.is_goddess);

        int phonestate = randomCircleBean.getVerifyStatus();

        LinearLayout isNanll = holder.getView(R.id.ll_gender);
        ImageView is_Nan_im = holder.getView(R.id.iv_gender);


        // Gender 1 gets the female background, icon and age colour. Any other value gets the male
        // styling, and its badge is always hidden.
        int s = randomCircleBean.getGender();
        if (s == 1) {
            isNanll.setBackgroundResource(R.drawable.female_age_bg);
            is_Nan_im.setImageResource(R.mipmap.female_lebal);
            is_nan_tv.setTextColor(context.getResources().getColor(R.color.color_ff70a0));
            // A goddess status of 1 takes precedence. Otherwise, a verify status of 1 or 2 shows
            // the face badge, and anything else hides the badge.
            if (randomCircleBean.getGoddessStatus() == 1) {
                isodd_iv.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.ic_goddess_certification_badge).into(isodd_iv);
            } else if (phonestate == 2 || phonestate == 1) {
                isodd_iv.setVisibility(View.VISIBLE);
                isodd_iv.setImageResource(R.mipmap.ic_face_certification_badge);
            } else {
                isodd_iv.setVisibility(View.GONE);
            }
        } else {
            isodd_iv.setVisibility(View.GONE);
            isNanll.setBackgroundResource(R.drawable.male_age_bg);
            is_Nan_im.setImageResource(R.mipmap.male_lebal);
            is_nan_tv.setTextColor(context.getResources().getColor(R.color.color_74CDF5));
        }

        // Taps on the button go to the adapter's child-click listener along with the row position.
        // This is the position that addSelectedUid and removeSelectedUid pass to
        // notifyItemChanged.
        holder.addOnClickListener(R.id.tv_cancel_black);

    }


}
