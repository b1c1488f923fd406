/*
 * Links BigHomeFragment's fourteen view fields to its layout and sends taps on six of them to the
 * fragment's single onClick, which must tell them apart by view id. Each clickable view is looked
 * up once, cast for the fragment field, kept in its own field here and given a debounced listener.
 * Views without a click handler are found and cast in one call. unbind clears every field and
 * listener and throws if called a second time.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.juyuan.ShapeIndicatorView;

public class BigHomeFragment_ViewBinding implements Unbinder {
  public BigHomeFragment target;

  /**
   * The six view fields hold the clickable views only so unbind can detach their listeners.
   */
  public View viewFujin;

  public View viewTvRecommend;

  public View viewTvHobby;

  public View viewSousuo;

  public View viewTvOpen;

  public View viewIvBanner;

  @UiThread
  public BigHomeFragment_ViewBinding(final BigHomeFragment target, View source) {
    this.target = target;

    View view;
    // The message names both the field and onClick, so a missing id reports which binding failed.
    view = Utils.findRequiredView(source, R.id.fujin_view, "field 'fujinView' and method 'onClick'");
    target.fujinView = Utils.castView(view, R.id.fujin_view, "field 'fujinView'", LinearLayout.class);
    viewFujin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend, "field 'tvRecommend' and method 'onClick'");
    target.tvRecommend = Utils.castView(view, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    viewTvRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hobby, "field 'tvHobby' and method 'onClick'");
    target.tvHobby = Utils.castView(view, R.id.tv_hobby, "field 'tvHobby'", TextView.class);
    viewTvHobby = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sousuo_view, "field 'sousuoView' and method 'onClick'");
    target.sousuoView = Utils.castView(view, R.id.sousuo_view, "field 'sousuoView'", LinearLayout.class);
    viewSousuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType finds and casts in one step and throws if the id is missing or the
    // view has another type.
    target.topView2 = Utils.findRequiredViewAsType(source, R.id.top_view2, "field 'topView2'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onClick'");
    target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", TextView.class);
    viewTvOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.tv_location_name, "field 'tvLocationName'", TextView.class);
    // The iv_banner view must be a LottieAnimationView in the layout, or the cast throws here.
    view = Utils.findRequiredView(source, R.id.iv_banner, "field 'mIvBanner' and method 'onClick'");
    target.mIvBanner = Utils.castView(view, R.id.iv_banner, "field 'mIvBanner'", LottieAnimationView.class);
    viewIvBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.shapeIndicatorView = Utils.findRequiredViewAsType(source, R.id.shapeIndicatorView, "field 'shapeIndicatorView'", ShapeIndicatorView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared first, and the null check turns a second unbind
    // into an exception instead of calls on null views.
    BigHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fujinView = null;
    target.tvRecommend = null;
    target.tvHobby = null;
    target.sousuoView = null;
    target.topView2 = null;
    target.viewpager = null;
    target.tvTitle = null;
    target.tvHint = null;
    target.tvOpen = null;
    target.llLocation = null;
    target.tvLocationName = null;
    target.mIvBanner = null;
    target.shapeIndicatorView = null;
    target.tablayout = null;

    // Listeners come off the stored views, since target's fields were nulled just above.
    viewFujin.setOnClickListener(null);
    viewFujin = null;
    viewTvRecommend.setOnClickListener(null);
    viewTvRecommend = null;
    viewTvHobby.setOnClickListener(null);
    viewTvHobby = null;
    viewSousuo.setOnClickListener(null);
    viewSousuo = null;
    viewTvOpen.setOnClickListener(null);
    viewTvOpen = null;
    viewIvBanner.setOnClickListener(null);
    viewIvBanner = null;
  }
}
