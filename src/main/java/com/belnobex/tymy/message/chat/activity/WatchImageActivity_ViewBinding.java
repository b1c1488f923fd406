/*
 * Looks up WatchImageActivity's back button, pager and title views in the inflated layout, assigns
 * them to its fields and routes back-button clicks to onViewClicked; unbind clears all of it.
 */
package com.belnobex.tymy.message.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.ViewPagerFixed;

public class WatchImageActivity_ViewBinding implements Unbinder {
  public WatchImageActivity target;

  public View ivBackView;

  @UiThread
  public WatchImageActivity_ViewBinding(final WatchImageActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeated clicks on the back button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerFixed.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchImageActivity target = this.target;
    // Unbinding is allowed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.viewPager = null;
    target.tvTitle = null;

    // The back view is kept in a field only so its click listener can be removed here.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
