/*
 * Fills the view fields of SystemMessageViewHolder from one inflated item layout, such as avatar,
 * title, photo, time, intent text, action row, positive and negative buttons and tips. Each lookup
 * throws if its id is missing or the view has another type, so every item layout must contain all
 * of these views. No click listeners are set here, so unbind only nulls the fields. A second
 * unbind throws because target is already cleared.
 */
package com.belnobex.tymy.message.system;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.RoundAngleImageView;

public class SystemMessageViewHolder_ViewBinding implements Unbinder {
	public SystemMessageViewHolder target;

	@UiThread
	public SystemMessageViewHolder_ViewBinding(SystemMessageViewHolder target, View source) {
		this.target = target;

		// The avatar and the photo use two different rounded image view classes, so the layout
		// must declare each one with its matching class.
		target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", RoundAngleImageView.class);
		target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
		target.tvIntent = Utils.findRequiredViewAsType(source, R.id.tv_intent, "field 'tvIntent'", TextView.class);
		target.llIntent = Utils.findRequiredViewAsType(source, R.id.ll_intent, "field 'llIntent'", LinearLayout.class);
		target.llAction = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'llAction'", LinearLayout.class);
		target.tvPositive = Utils.findRequiredViewAsType(source, R.id.tv_positive, "field 'tvPositive'", TextView.class);
		target.tvNegative = Utils.findRequiredViewAsType(source, R.id.tv_negative, "field 'tvNegative'", TextView.class);
		target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SystemMessageViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes any later unbind call fail at once instead of silently
		// nulling the fields twice.
		this.target = null;

		target.ivAvatar = null;
		target.tvTitle = null;
		target.ivPhoto = null;
		target.tvTime = null;
		target.tvIntent = null;
		target.llIntent = null;
		target.llAction = null;
		target.tvPositive = null;
		target.tvNegative = null;
		target.tvTips = null;
	}
}
