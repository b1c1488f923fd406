/*
 * Connects SystemMessageActivity's view fields to the views with matching ids in the given root
 * view. Only iv_image gets a click listener, which forwards to onViewClicked. unbind reverses all
 * of this and can run only once.
 */
package com.belnobex.tymy.message.system;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class SystemMessageActivity_ViewBinding implements Unbinder {
	public SystemMessageActivity target;

	/**
	 * Kept so that unbind can remove the click listener it set.
	 */
	public View viewIvImage;

	@UiThread
	public SystemMessageActivity_ViewBinding(final SystemMessageActivity target, View source) {
		this.target = target;

		View view;
		// Each lookup throws if the id is missing or the view has the wrong type, so a layout
		// without one of these views fails at bind time.
		target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
		target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
		viewIvImage = view;
		// The debouncing listener ignores rapid repeat clicks before calling onViewClicked.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
		target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
		target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
		target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
		target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_emptyContent, "field 'tvEmptyContent'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SystemMessageActivity target = this.target;
		// A second unbind throws, because target is already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvMessage = null;
		target.ivImage = null;
		target.txtTitle = null;
		target.btnRight = null;
		target.emptyView = null;
		target.mIvEmpty = null;
		target.tvEmptyContent = null;

		// Removing the listener drops the view's reference to the activity through the listener.
		viewIvImage.setOnClickListener(null);
		viewIvImage = null;
	}
}
