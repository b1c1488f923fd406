/*
 * Binds SquareFragment's annotated fields and click handlers to a given view tree, in the
 * ButterKnife pattern that ButterKnife.bind(this, rootView) in createView relies on. The
 * constructor finds each required view by id, casts it into the target's field, and routes taps on
 * fujin_view and fabu_tv to target.onClick through debounced listeners. unbind reverses this by
 * clearing the fields and detaching both listeners; a second call throws.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.ViewPagerFixed;
import com.youth.banner.Banner;

public class SquareFragment_ViewBinding implements Unbinder {
  public SquareFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  public View fujinViewClick;
  public View fabuViewClick;

  @UiThread
  public SquareFragment_ViewBinding(SquareFragment target, View source) {
    this.target = target;

    target.ivIconLocation = Utils.findRequiredViewAsType(source, R.id.iv_icon_location, "field 'ivIconLocation'", ImageView.class);
    target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.tv_location_name, "field 'tvLocationName'", TextView.class);
    View view;
    // One lookup serves both the field and the click wiring; the description string is used in the
    // error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.fujin_view, "field 'fujinView' and method 'onClick'");
    target.fujinView = Utils.castView(view, R.id.fujin_view, "field 'fujinView'", LinearLayout.class);
    fujinViewClick = view;
    // Debouncing drops a second tap that arrives during the same click, so onClick is not run
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabu_tv, "field 'fabuTv' and method 'onClick'");
    target.fabuTv = Utils.castView(view, R.id.fabu_tv, "field 'fabuTv'", TextView.class);
    fabuViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topView2 = Utils.findRequiredViewAsType(source, R.id.top_view2, "field 'topView2'", RelativeLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.vpCityContent = Utils.findRequiredViewAsType(source, R.id.vp_city_content, "field 'vpCityContent'", ViewPagerFixed.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareFragment target = this.target;
    // A cleared target means unbind already ran, so repeated calls fail instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIconLocation = null;
    target.tvLocationName = null;
    target.fujinView = null;
    target.fabuTv = null;
    target.topView2 = null;
    target.tablayout = null;
    target.vpCityContent = null;
    target.appbar = null;
    target.mBanner = null;
    target.swipeRefreshLayout = null;

    // Detaching the listeners stops them from holding the fragment through target.onClick after
    // unbinding.
    fujinViewClick.setOnClickListener(null);
    fujinViewClick = null;

    fabuViewClick.setOnClickListener(null);
    fabuViewClick = null;
  }
}
