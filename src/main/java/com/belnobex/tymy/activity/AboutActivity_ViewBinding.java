/*
 * Binds AboutActivity in the ButterKnife way. The constructor finds the required views in source,
 * assigns the two TextViews onto the target and attaches debouncing click listeners to six views,
 * all of which forward to onViewClicked. The six views are kept in fields so unbind can detach the
 * listeners and clear every reference.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class AboutActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null while the bindings are active; unbind sets it to null.
	 */
	public AboutActivity target;

	/**
	 * Kept only so unbind can remove the listeners from these views.
	 */
	public View backView;
	public View userAgreementView;
	public View userConcealView;
	public View userPlatformView;
	public View userBroadcastView;
	public View userCleanView;

	@UiThread
	public AboutActivity_ViewBinding(final AboutActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is missing or has the wrong type. The
		// description string goes into that error message.
		target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
		target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
		view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onViewClicked'");
		backView = view;
		// DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which
		// passes the clicked view on so onViewClicked can switch on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.layout_user_agreement, "method 'onViewClicked'");
		userAgreementView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.layout_user_conceal, "method 'onViewClicked'");
		userConcealView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.layout_user_platform, "method 'onViewClicked'");
		userPlatformView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.layout_user_broadcast, "method 'onViewClicked'");
		userBroadcastView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.layout_user_clean, "method 'onViewClicked'");
		userCleanView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		AboutActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTxtTitle = null;
		target.mTvContent = null;

		// Each listener is removed before its view reference is dropped. The same order is
		// repeated for all six views.
		backView.setOnClickListener(null);
		backView = null;
		userAgreementView.setOnClickListener(null);
		userAgreementView = null;
		userConcealView.setOnClickListener(null);
		userConcealView = null;
		userPlatformView.setOnClickListener(null);
		userPlatformView = null;
		userBroadcastView.setOnClickListener(null);
		userBroadcastView = null;
		userCleanView.setOnClickListener(null);
		userCleanView = null;
	}
}
