/*
 * Links CityFragment2's tab layout, pager and MagicIndicator fields to views in the fragment's
 * root, with no click handlers. The pager is cast to ViewPagerFixed, so vp_city_content must have
 * that type or binding throws.
 */
package com.belnobex.tymy.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.ViewPagerFixed;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CityFragment2_ViewBinding implements Unbinder {
  public CityFragment2 target;

  @UiThread
  public CityFragment2_ViewBinding(CityFragment2 target, View source) {
    this.target = target;

    target.tlCityTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_city_tabLayout, "field 'tlCityTabLayout'", TabLayout.class);
    target.vpCityContent = Utils.findRequiredViewAsType(source, R.id.vp_city_content, "field 'vpCityContent'", ViewPagerFixed.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityFragment2 target = this.target;
    // A second unbind throws here, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlCityTabLayout = null;
    target.vpCityContent = null;
    target.magicIndicator = null;
  }
}
