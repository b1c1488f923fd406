/*
 * Looks up the post list and the refresh layout in an inflated view and assigns them to the
 * dynamic fragment's fields. findRequiredViewAsType throws if an id is missing or holds a view of
 * another type. unbind clears both fields, and a second call throws IllegalStateException.
 */
package com.belnobex.tymy.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belnobex.tymy.R;

public class NewMyDynamicFragment_ViewBinding implements Unbinder {
  public NewMyDynamicFragment target;

  @UiThread
  public NewMyDynamicFragment_ViewBinding(NewMyDynamicFragment target, View source) {
    this.target = target;

    target.mPrlAppointmentList = Utils.findRequiredViewAsType(source, R.id.prl_appointment_list, "field 'mPrlAppointmentList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMyDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrlAppointmentList = null;
    target.swipeRefreshLayout = null;
  }
}
