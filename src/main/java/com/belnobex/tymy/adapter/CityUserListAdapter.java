/*
 * Binds city users into list rows with the nickname or an asterisk mask, age, signature, avatar,
 * VIP icon, online dot, and city with distance. The maskNames flag and its setter work as in the
 * grid adapter: the setter rebinds everything only on a real change. Items without a UserInfo are
 * skipped.
 */
package com.belnobex.tymy.adapter;

import app.util2.ImageLoader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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

public class CityUserListAdapter extends BaseQuickAdapter<CityForestListBean, BaseViewHolder> {

	public boolean maskNames;
	public Context context;
	public boolean showNewFlag;

	/**
	 * The shorter constructors chain to the full one, with maskNames and showNewFlag defaulting to
	 * false.
	 */
	public CityUserListAdapter(Context context, @Nullable List<CityForestListBean> data) {
		this(context, data, false);
	}

	public void setMaskNames(boolean maskNames) {
		if (this.maskNames == maskNames) {
			return;
		}
		this.maskNames = maskNames;
		notifyDataSetChanged();
	}

	public CityUserListAdapter(Context context, @Nullable List<CityForestListBean> data, boolean maskNames) {
		this(context, data, maskNames, false);
	}

	public CityUserListAdapter(Context context, @Nullable List<CityForestListBean> data, boolean maskNames, boolean showNewFlag) {
		super(R.layout.item_park2, data);
		this.maskNames = maskNames;
		this.showNewFlag = showNewFlag;
		this.context = context;
	}

	@Override
	public void convert(BaseViewHolder helper, final CityForestListBean item) {
		final UserInfo userInfo = item.getUserInfo();
		if(userInfo == null) return;

		// Stars follow nickname length: up to 2 gives 4, 3 gives 5, 4 gives 6, and 5 or more gives
		// 8.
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

		String textage = String.valueOf(userInfo.getAge());
		TextView userage= helper.getView(R.id.tv_user_age);
		userage.setText(textage);

		// A null or empty signature shows the fixed text "他什么都没说" instead.
		if(TextUtils.isEmpty(userInfo.getSignature())){
			helper.setText(R.id.tv_description,"他什么都没说");
		}else{
			helper.setText(R.id.tv_description,userInfo.getSignature());
		}


		final ImageView imageView = helper.getView(R.id.head_img);
		imageView.setTag(R.id.head_img, userInfo.getAvatar());

		// As the tag was set to this avatar just above, a non-null avatar loads when a context
		// exists. A null avatar cancels any pending load and clears the image.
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


		ImageView viponlineStatutext=helper.getView(R.id.iv_vip);
		if(userInfo.getIsVip() == 1) {
		viponlineStatutext.setVisibility(View.VISIBLE);
		}else{
		viponlineStatutext.setVisibility(View.GONE);
		}


		// Only online status 1 shows the dot. Any other value hides it.
		if (item.getHomeInfo().getOnlineStatus() == 1) {
		// 设置在线
		helper.setVisible(R.id.online,true);
		}else{
		helper.setGone(R.id.online,false);
		}


		TextView city_tv = helper.getView(R.id.city_tv);
		String cityText = "";
		// The text starts with the city. A distance is then added after " · ". For example,
		// "Beijing" with "3km" gives "Beijing · 3km".
		if (!TextUtils.isEmpty(item.getHomeInfo().getCityName())) {
		cityText=item.getHomeInfo().getCityName();
		}
		if (!TextUtils.isEmpty(item.getHomeInfo().getDistance())) {
			// "0m" at a layout position above 2 is shown as "未知". At positions 0 to 2, "0m" is
			// shown as it is.
			if("0m".equals(item.getHomeInfo().getDistance())&&helper.getLayoutPosition()>2){
				cityText = cityText + " · " + "未知";
			}else{
				cityText = cityText + " · " + item.getHomeInfo().getDistance();
			}
		}
		city_tv.setText(cityText);

	}
}
