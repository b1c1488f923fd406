/*
 * Wires MemberPriceAdapter.MyViewHolder's four view fields to the views found by id in the item
 * view. findRequiredViewAsType fails if a view is missing or has a different type. unbind nulls
 * those fields and drops the stored holder, so it can run only once per binding.
 */
package com.belnobex.tymy.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class MemberPriceAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public MemberPriceAdapter.MyViewHolder target;

  @UiThread
  public MemberPriceAdapter$MyViewHolder_ViewBinding(MemberPriceAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMemberPrice = Utils.findRequiredViewAsType(source, R.id.tv_member_price, "field 'tvMemberPrice'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.mFlItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'mFlItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberPriceAdapter.MyViewHolder target = this.target;
    // A second call finds target already null and throws, rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMemberPrice = null;
    target.tvRecommend = null;
    target.mFlItem = null;
  }
}
