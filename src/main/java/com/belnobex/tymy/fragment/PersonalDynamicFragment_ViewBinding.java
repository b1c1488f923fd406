/*
 * Connects a PersonalDynamicFragment to its layout. The constructor finds the pull-to-load-more
 * list by id and stores it in the fragment's field, and unbind clears that field again.
 */
package com.belnobex.tymy.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class PersonalDynamicFragment_ViewBinding implements Unbinder {
  public PersonalDynamicFragment target;

  @UiThread
  public PersonalDynamicFragment_ViewBinding(PersonalDynamicFragment target, View source) {
    this.target = target;

    target.mPmRecyclerView = Utils.findRequiredViewAsType(source, R.id.pm_recyclerView, "field 'mPmRecyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDynamicFragment target = this.target;
    // Clearing target before the fields means a second unbind fails here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPmRecyclerView = null;
  }
}
