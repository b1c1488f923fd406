/*
 * Binds the views of a CityFragment layout to its fields and sends clicks from eleven views to the
 * fragment's single onViewClicked, which must tell them apart by id. The constructor resolves
 * every view from source on the UI thread. These include five tab containers, five indicators,
 * four clickable tab labels, the location, menu, map, list and share controls, a banner and header
 * containers, and two click-only views with no field. unbind nulls every field, detaches every
 * listener and throws if called a second time.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.ViewPagerFixed;
import com.youth.banner.Banner;

public class CityFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  public CityFragment target;

  /**
   * Each of these eleven fields holds a clickable view only so unbind can remove its listener
   * later.
   */
  public View tab3View;

  public View tab2View;

  public View tab1View;

  public View tab0View;

  public View locationFailView;

  public View menuView;

  public View mapView;

  public View listView;

  public View shareView;

  /**
   * nearbyView and searchView have no counterpart field in the fragment, so these are the only
   * references the binding keeps to them.
   */
  public View nearbyView;

  public View searchView;

  @UiThread
  public CityFragment_ViewBinding(final CityFragment fragment, View source) {
    this.target = fragment;

    // A missing id throws from the lookup with the quoted field or method name in its message, so
    // a layout without any of these views fails here.
    fragment.vpCityContent = Utils.findRequiredViewAsType(source, R.id.vp_city_content, "field 'vpCityContent'", ViewPagerFixed.class);
    // The tab containers and indicators are bound as plain View, so no type is checked for them.
    fragment.mLlTab0 = Utils.findRequiredView(source, R.id.ll_tab0, "field 'mLlTab0'");
    fragment.mLlTab1 = Utils.findRequiredView(source, R.id.ll_tab1, "field 'mLlTab1'");
    fragment.mLlTab2 = Utils.findRequiredView(source, R.id.ll_tab2, "field 'mLlTab2'");
    fragment.mLlTab3 = Utils.findRequiredView(source, R.id.ll_tab3, "field 'mLlTab3'");
    // Tab 4 has a container and an indicator, but no label or click listener is bound for it here.
    fragment.mLlTab4 = Utils.findRequiredView(source, R.id.ll_tab4, "field 'mLlTab4'");
    View view;
    // The description names both the field and the handler because this view serves both; castView
    // then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_citiy_tab3, "field 'tvCitiyTab3' and method 'onViewClicked'");
    fragment.tvCitiyTab3 = Utils.castView(view, R.id.tv_citiy_tab3, "field 'tvCitiyTab3'", TextView.class);
    tab3View = view;
    // Debounced: a click is dropped until the main thread runs the re-enable step posted by the
    // previous click, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    // The remaining labels follow the same lookup, cast, store and listen steps, in descending tab
    // order from 3 to 0.
    view = Utils.findRequiredView(source, R.id.tv_citiy_tab2, "field 'tvCitiyTab2' and method 'onViewClicked'");
    fragment.tvCitiyTab2 = Utils.castView(view, R.id.tv_citiy_tab2, "field 'tvCitiyTab2'", TextView.class);
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_citiy_tab1, "field 'tvCitiyTab1' and method 'onViewClicked'");
    fragment.tvCitiyTab1 = Utils.castView(view, R.id.tv_citiy_tab1, "field 'tvCitiyTab1'", TextView.class);
    tab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_citiy_tab0, "field 'tvCitiyTab0' and method 'onViewClicked'");
    fragment.tvCitiyTab0 = Utils.castView(view, R.id.tv_citiy_tab0, "field 'tvCitiyTab0'", TextView.class);
    tab0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.viewIndicator0 = Utils.findRequiredView(source, R.id.view_indicator0, "field 'viewIndicator0'");
    fragment.viewIndicator1 = Utils.findRequiredView(source, R.id.view_indicator1, "field 'viewIndicator1'");
    fragment.viewIndicator2 = Utils.findRequiredView(source, R.id.view_indicator2, "field 'viewIndicator2'");
    fragment.viewIndicator3 = Utils.findRequiredView(source, R.id.view_indicator3, "field 'viewIndicator3'");
    fragment.viewIndicator4 = Utils.findRequiredView(source, R.id.view_indicator4, "field 'viewIndicator4'");
    // The location-failure row is clickable as a whole, so its LinearLayout receives the listener.
    view = Utils.findRequiredView(source, R.id.ll_location_fail, "field 'mLlLocationFail' and method 'onViewClicked'");
    fragment.mLlLocationFail = Utils.castView(view, R.id.ll_location_fail, "field 'mLlLocationFail'", LinearLayout.class);
    locationFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.mTvLocationMsg = Utils.findRequiredViewAsType(source, R.id.tv_locationMsg, "field 'mTvLocationMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'mIvMenu' and method 'onViewClicked'");
    fragment.mIvMenu = Utils.castView(view, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.mVMenuGuide = Utils.findRequiredView(source, R.id.v_menuGuide, "field 'mVMenuGuide'");
    fragment.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.iv_map, "field 'mIvMap' and method 'onViewClicked'");
    fragment.mIvMap = Utils.castView(view, R.id.iv_map, "field 'mIvMap'", ImageView.class);
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_list, "field 'mIvList' and method 'onViewClicked'");
    fragment.mIvList = Utils.castView(view, R.id.iv_list, "field 'mIvList'", ImageView.class);
    listView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    // The share control is cast to LottieAnimationView, so the layout must declare that class or a
    // subclass for this id.
    fragment.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", LottieAnimationView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.tvLocationName = Utils.findRequiredViewAsType(source, R.id.tv_location_name, "field 'tvLocationName'", TextView.class);
    fragment.topView2 = Utils.findRequiredViewAsType(source, R.id.top_view2, "field 'topView2'", FrameLayout.class);
    fragment.flHome = Utils.findRequiredViewAsType(source, R.id.fl_home, "field 'flHome'", FrameLayout.class);
    fragment.viewTopBg = Utils.findRequiredView(source, R.id.view_top_bg, "field 'viewTopBg'");
    // Looked up for its click handler only; no field is assigned in the fragment.
    view = Utils.findRequiredView(source, R.id.fujin_view, "method 'onViewClicked'");
    nearbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sousuo_view, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CityFragment target = this.target;
    // A second unbind throws here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be collected while the fragment
    // instance itself lives on.
    target.vpCityContent = null;
    target.mLlTab0 = null;
    target.mLlTab1 = null;
    target.mLlTab2 = null;
    target.mLlTab3 = null;
    target.mLlTab4 = null;
    target.tvCitiyTab3 = null;
    target.tvCitiyTab2 = null;
    target.tvCitiyTab1 = null;
    target.tvCitiyTab0 = null;
    target.viewIndicator0 = null;
    target.viewIndicator1 = null;
    target.viewIndicator2 = null;
    target.viewIndicator3 = null;
    target.viewIndicator4 = null;
    target.mLlLocationFail = null;
    target.mTvLocationMsg = null;
    target.mIvMenu = null;
    target.mVMenuGuide = null;
    target.mBanner = null;
    target.mIvMap = null;
    target.mIvList = null;
    target.mIvShare = null;
    target.tvLocationName = null;
    target.topView2 = null;
    target.flHome = null;
    target.viewTopBg = null;

    // Each listener is an inner class holding the fragment, so clearing it removes the views'
    // references to the fragment; the view fields are then nulled too.
    tab3View.setOnClickListener(null);
    tab3View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab0View.setOnClickListener(null);
    tab0View = null;
    locationFailView.setOnClickListener(null);
    locationFailView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    mapView.setOnClickListener(null);
    mapView = null;
    listView.setOnClickListener(null);
    listView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    nearbyView.setOnClickListener(null);
    nearbyView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
