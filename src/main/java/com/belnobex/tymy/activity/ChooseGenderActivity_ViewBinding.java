/*
 * Binds ChooseGenderActivity's four image fields. Clicks from the two option images, the back
 * image and the confirm button are routed to onViewClicked through debouncing listeners. The
 * clickable views are kept so unbind can remove their listeners after nulling the target's fields,
 * and unbind may run only once.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class ChooseGenderActivity_ViewBinding implements Unbinder {
  public ChooseGenderActivity target;

  public View mIvClickMaleView;

  public View mIvClickFemaleView;

  public View backView;

  public View confirmView;

  @UiThread
  public ChooseGenderActivity_ViewBinding(final ChooseGenderActivity target, View source) {
    this.target = target;

    View view;
    // The two picture images are bound as fields only, with no click handling.
    target.mIvMale = Utils.findRequiredViewAsType(source, R.id.iv_male, "field 'mIvMale'", ImageView.class);
    target.mIvFemale = Utils.findRequiredViewAsType(source, R.id.iv_female, "field 'mIvFemale'", ImageView.class);
    // For each option image, one lookup sets both the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_clickMale, "field 'mIvClickMale' and method 'onViewClicked'");
    target.mIvClickMale = Utils.castView(view, R.id.iv_clickMale, "field 'mIvClickMale'", ImageView.class);
    mIvClickMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clickFemale, "field 'mIvClickFemale' and method 'onViewClicked'");
    target.mIvClickFemale = Utils.castView(view, R.id.iv_clickFemale, "field 'mIvClickFemale'", ImageView.class);
    mIvClickFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back image and confirm button have no fields on the activity, so their views are kept
    // only here.
    view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseGenderActivity target = this.target;
    // target is cleared first, so any second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMale = null;
    target.mIvFemale = null;
    target.mIvClickMale = null;
    target.mIvClickFemale = null;

    // Removing each listener drops the listener's hold on the target before the view reference is
    // cleared.
    mIvClickMaleView.setOnClickListener(null);
    mIvClickMaleView = null;
    mIvClickFemaleView.setOnClickListener(null);
    mIvClickFemaleView = null;
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
