/*
 * Connects four views of NewDynamicFragment's layout to its public fields. The constructor finds
 * each one by id in the source view and assigns it. unbind clears those fields and forgets the
 * target, so a second unbind throws IllegalStateException.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belnobex.tymy.R;
import com.youth.banner.Banner;

public class NewDynamicFragment_ViewBinding implements Unbinder {
  public NewDynamicFragment target;

  @UiThread
  public NewDynamicFragment_ViewBinding(NewDynamicFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in the message, if the id is
    // missing or the view has a different type.
    target.mPrlAppointmentList = Utils.findRequiredViewAsType(source, R.id.prl_appointment_list, "field 'mPrlAppointmentList'", RecyclerView.class);
    target.nodataView = Utils.findRequiredViewAsType(source, R.id.nodata_view, "field 'nodataView'", LinearLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrlAppointmentList = null;
    target.nodataView = null;
    target.mBanner = null;
    target.swipeRefreshLayout = null;
  }
}
