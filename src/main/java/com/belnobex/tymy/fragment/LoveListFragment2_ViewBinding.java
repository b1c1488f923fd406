/*
 * Copies three views of a LoveListFragment2 out of its layout into the fragment's fields, and
 * clears those fields again on unbind. The constructor looks each view up by id and fails if one
 * is missing or has the wrong type.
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

public class LoveListFragment2_ViewBinding implements Unbinder {
  public LoveListFragment2 target;

  @UiThread
  public LoveListFragment2_ViewBinding(LoveListFragment2 target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.nodataView = Utils.findRequiredViewAsType(source, R.id.nodata_view, "field 'nodataView'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveListFragment2 target = this.target;
    // Because target is nulled just below, a second unbind call finds it null and throws here
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.nodataView = null;
    target.refreshLayout = null;
  }
}
