/*
 * Connects NewPiazzaFragment's fields to views found by id in a source view, and routes taps on
 * the two tab labels, the filter view and the publish view to its onViewClicked. The constructor
 * does every lookup and listener setup at once. unbind reverses it by nulling the fragment's
 * fields and removing the four listeners. A binding can be unbound only once, since the first call
 * clears the target reference.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.ViewPagerFixed;

public class NewPiazzaFragment_ViewBinding implements Unbinder {
  public NewPiazzaFragment target;

  /**
   * The four clickable views are kept here so unbind can still remove their listeners after the
   * fragment's fields are nulled.
   */
  public View tvContentView;
  public View tvCareView;
  public View filterView;
  public View publishView;

  @UiThread
  public NewPiazzaFragment_ViewBinding(NewPiazzaFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the given field description when the id is
    // missing or the view has the wrong type.
    target.mFlTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'mFlTitle'", FrameLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPagerFixed.class);
    View view;
    // The view is fetched once and then cast, because the same view serves both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvDynamic' and method 'onViewClicked'");
    target.tvDynamic = Utils.castView(view, R.id.tv_content, "field 'tvDynamic'", TextView.class);
    tvContentView = view;
    // Clicks pass through DebouncingOnClickListener before reaching onViewClicked, which applies
    // its own ClickThrottle check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_care, "field 'tvCare' and method 'onViewClicked'");
    target.tvCare = Utils.castView(view, R.id.tv_care, "field 'tvCare'", TextView.class);
    tvCareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_filter, "field 'mIvFilter' and method 'onViewClicked'");
    // The filter and publish fields are typed as plain View, so no cast is needed.
    target.mIvFilter = view;
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_publish, "field 'mIvPublish' and method 'onViewClicked'");
    target.mIvPublish = view;
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewTab1 = Utils.findRequiredView(source, R.id.view_tab1, "field 'viewTab1'");
    target.viewTab3 = Utils.findRequiredView(source, R.id.view_tab3, "field 'viewTab3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPiazzaFragment target = this.target;
    // Clearing target before anything else makes any second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlTitle = null;
    target.vpContent = null;
    target.tvDynamic = null;
    target.tvCare = null;
    target.mFlContent = null;
    target.mIvFilter = null;
    target.mIvPublish = null;
    target.viewTab1 = null;
    target.viewTab3 = null;

    // Removing the listeners drops the references that the anonymous listener classes hold to the
    // fragment they captured.
    tvContentView.setOnClickListener(null);
    tvContentView = null;
    tvCareView.setOnClickListener(null);
    tvCareView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    publishView.setOnClickListener(null);
    publishView = null;
  }
}
