/*
 * Binds city users into two-column grid cards. The heights alternate by position, giving a
 * staggered layout. Each card shows an avatar, online dot and label, VIP and new tags, a nickname,
 * a badge, age, distance and city, and a photo count. maskNames replaces nicknames with asterisks
 * and switches avatars to the rounded image options. setMaskNames rebinds the whole list only when
 * the flag really changes. Items without a UserInfo are skipped.
 */
package com.belnobex.tymy.adapter;

import app.util2.ImageLoader;
import app.util.ScreenUtils2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.emoji.ScreenUtil;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.CityForestListBean;
import com.belnobex.tymy.bean.UserInfo;

import java.util.List;

public class CityUserGridAdapter1 extends BaseQuickAdapter<CityForestListBean, BaseViewHolder> {

	/**
	 * When true, nicknames are shown as asterisks and avatars use ImageLoader's rounded options
	 * instead of the avatar options.
	 */
	public boolean maskNames;
	public Context context;
	/**
	 * Worked out once in the constructor from the screen width. convert halves it to size each
	 * card.
	 */
	public int itemWidth = 0;
	public boolean showNewFlag;

	public CityUserGridAdapter1(Context context, @Nullable List<CityForestListBean> data) {
		this(context, data, false);
	}

	/**
	 * Returns early when the value is unchanged, which avoids a needless full
	 * notifyDataSetChanged.
	 */
	public void setMaskNames(boolean maskNames) {
		if (this.maskNames == maskNames) {
			return;
		}
		this.maskNames = maskNames;
		notifyDataSetChanged();
	}

	public CityUserGridAdapter1(Context context, @Nullable List<CityForestListBean> data, boolean maskNames) {
		this(context, data, maskNames, false);
	}

	/**
	 * @param maskNames 是否用星号遮罩显示名字
     */
	public CityUserGridAdapter1(Context context, @Nullable List<CityForestListBean> data, boolean maskNames, boolean showNewFlag) {
		super(R.layout.item_rv_home, data);
		this.maskNames = maskNames;
		this.showNewFlag = showNewFlag;
		this.context = context;
		// Screen width minus (2 × 7dp − 5dp). For example, at a density where 7dp is 21px and 5dp
		// is 15px, a 1080px screen gives 1080 − (42 − 15) = 1053.
		itemWidth = ScreenUtils2.getScreenWidth()-(ScreenUtil.dip2px(7.0F)*2-ScreenUtil.dip2px(5.0F));
	}

	@Override
	public void convert(BaseViewHolder helper, final CityForestListBean item) {
		final UserInfo userInfo = item.getUserInfo();
		if(userInfo == null) return;


		FrameLayout rlProfile = helper.getView(R.id.fl_root);
		int aHoldWith = itemWidth/2;

		// Positions whose remainder mod 4 is 2 or 3 get the taller 245/178 ratio. The others use
		// 229/178. The multiply comes before the divide so that integer maths keeps precision.
		// With aHoldWith 526, the heights are 723 and 676.
		int a=helper.getLayoutPosition()%4;
		if(a==2 || a==3){
			ViewGroup.LayoutParams lp = rlProfile.getLayoutParams();
			lp.height=aHoldWith*245/178;
			rlProfile.setLayoutParams(lp);
		}else {
			ViewGroup.LayoutParams lp = rlProfile.getLayoutParams();
			lp.height=aHoldWith*229/178;
			rlProfile.setLayoutParams(lp);
		}

		final RoundedImageView imageView = helper.getView(R.id.head_img);
		imageView.setTag(R.id.head_img, userInfo.getAvatar());

		// The tag was set to this same avatar just above. So the check passes whenever the avatar
		// is non-null and a context exists. A null avatar takes the else branch, which cancels any
		// pending Glide request on the recycled view and blanks it.
		if (context != null && (imageView.getTag(R.id.head_img) != null && userInfo.getAvatar() == imageView.getTag(R.id.head_img))) {
			imageView.setImageDrawable(null);
			Glide.with(context)
					.load(userInfo.getAvatar())
					.apply(maskNames ? ImageLoader.getDefaultRoundedOptions() : ImageLoader.getDefaultAvatarOptions())
					.into(imageView);
		} else {
			if (context != null) {
				Glide.with(context).clear(imageView);
			}
			imageView.setImageDrawable(null);
		}

		// Falls back to 0 when there is no home info. Only status 1 shows the online dot; every
		// other value hides it.
		int userOnline = item.getHomeInfo() != null ? item.getHomeInfo().getOnlineStatus() : 0;// 用户在线状态 1在线

		if(userOnline==0){
		helper.setGone(R.id.online,false);
		}else if(userOnline==1){
		// 设置在线
		helper.setVisible(R.id.online,true);
		}else {
		helper.setGone(R.id.online,false);
		}


		//闲动状态
		if(TextUtils.isEmpty(userInfo.getLoginLabel())) {

			// Without a login label, the status row appears only for online users, and it reads
			// "在线". With a label, the row always shows: "在线" when online, otherwise the label
			// itself.
			if (userOnline == 1) {
				// 设置在线时间
				helper.setGone(R.id.ll_online_statu, true);
				helper.setText(R.id. online_time, "在线");
				helper.setGone(R.id. online_time, true);
			}else{
				// 设置在线状态
				helper.setGone(R.id.ll_online_statu, false);
			}
		}else{
			helper.setGone(R.id.ll_online_statu, true);
			if(userOnline == 1){
				helper.setText(R.id. online_time, "在线");
				helper.setGone(R.id. online_time, true);
			}else {
				// 设置在线状态
				helper.setText(R.id.online_time, userInfo.getLoginLabel());
				helper.setGone(R.id.online_time, true);
			}
		}

		if(userInfo.getIsVip()==1) {
			// VIP 图标
			helper.setGone(R.id.iv_vip, true);
		}else{
			helper.setGone(R.id.iv_vip, false);
		}

		// showNewFlag shows the new tag on every card, whatever the value of isNew.
		if(showNewFlag || userInfo.getIsNew() == 1) {
			//是新会员
			helper.setGone(R.id.tv_new, true);
		}else {//否则不显示新会员
		helper.setGone(R.id.tv_new, false);
		}


		// The number of asterisks depends only on nickname length: up to 2 gives 4, 3 gives 5, 4
		// gives 6, and 5 or more gives 8. For example, "Alice" shows as eight asterisks.
		if (maskNames) {
			if (userInfo.getNickname().length() <= 2) {
				helper.setText(R.id. name_tv, "****");
			} else if (userInfo.getNickname().length() == 3) {
				helper.setText(R.id. name_tv, "*****");
			} else if (userInfo.getNickname().length() == 4) {
				helper.setText(R.id. name_tv, "******");
			} else {
				helper.setText(R.id. name_tv, "********");
			}
		} else {
			helper.setText(R.id. name_tv, userInfo.getNickname());
		}
		ImageView mIsGoddessImv = helper.getView(R.id.is_goddess);
		// Goddess status 1 takes precedence over a verify status of 1 or 2. If neither applies,
		// the badge is hidden.
		if (userInfo.getGoddessStatus() == 1) {
			mIsGoddessImv.setVisibility(View.VISIBLE);

			Glide.with(context).load(R.drawable.ic_goddess_certification_badge)
					.into(mIsGoddessImv);
		} else if (userInfo.getVerifyStatus() == 2 || userInfo.getVerifyStatus() == 1) {
			mIsGoddessImv.setVisibility(View.VISIBLE);
			mIsGoddessImv.setImageResource(R.mipmap.ic_face_certification_badge);
		} else {
			mIsGoddessImv.setVisibility(View.GONE);
		}

		TextView user_info = helper.getView(R.id.tv_user_info);

		TextView userage= helper.getView(R.id.tv_user_age);
		String textage = String.valueOf(userInfo.getAge());
		userage.setText(textage);
		StringBuilder userInfoTextBuilder = new StringBuilder();
		// When there is no home info, both parts are skipped and the info text is set to an empty
		// string.
		if (item.getHomeInfo() != null && !item.getHomeInfo().getDistance().isEmpty()) {
			userInfoTextBuilder.append(item.getHomeInfo().getDistance());
		}

		// The separator is appended only when a distance was added. Distance "2km" and city
		// "Shenzhen" give "2km · Shenzhen"; an empty distance gives "Shenzhen".
		if (item.getHomeInfo() != null && !item.getHomeInfo().getCityName().isEmpty()) {
			if (userInfoTextBuilder.length() > 0) {
				userInfoTextBuilder.append(" · ");
			}
			userInfoTextBuilder.append(item.getHomeInfo().getCityName());
		}

		user_info.setText(userInfoTextBuilder.toString());


		//照片数量
		TextView photoText = helper.getView(R.id.tv_photo_num);
		// Shows the raw photo count as a number.
		photoText.setText(String.valueOf(userInfo.getPhotoNum()));
	}
}
