/*
 * Collects the user's WeChat ID during verification and submits it to the server. createView
 * inflates the layout once, binds the widgets and calls setupViews, which prefills the field from
 * the stored user when verifyStatus is 0 and ties the next button's enabled state to the field
 * being non-empty. Tapping next trims the input and opens a confirmation dialog. Only the dialog's
 * confirm callback calls submitWeChat, and on success a FaceAuthenticationActivity host is told to
 * show step 4.
 */
package com.belnobex.tymy.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.LabelView;
import com.belnobex.tymy.widget.SelectItemView;

public class VerifyUserInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets this to null, and that null is also the already-unbound
   * marker.
   */
  public VerifyUserInfoFragment target;

  /**
   * Each clickable view is kept here as well as on the fragment, so unbind can still detach its
   * listener after the fragment's fields are cleared.
   */
  public View heightView;

  public View weightView;

  public View meetShapeView;

  public View meetCityView;

  public View professionView;

  public View meetLabelView;

  public View nextView;

  @UiThread
  public VerifyUserInfoFragment_ViewBinding(final VerifyUserInfoFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and goes into the error that is raised if
    // R.id.height is missing from source, so a broken layout fails at bind time.
    view = Utils.findRequiredView(source, R.id.height, "field 'mHeight' and method 'onViewClicked'");
    // castView checks that the found view really is a SelectItemView before it is stored in the
    // typed fragment field.
    target.mHeight = Utils.castView(view, R.id.height, "field 'mHeight'", SelectItemView.class);
    heightView = view;
    // The debouncing listener drops a repeat click that arrives before the previous click has been
    // handled, and only then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share one handler, and the fragment tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weight, "field 'mWeight' and method 'onViewClicked'");
    target.mWeight = Utils.castView(view, R.id.weight, "field 'mWeight'", SelectItemView.class);
    weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meet_shape, "field 'mMeetShape' and method 'onViewClicked'");
    target.mMeetShape = Utils.castView(view, R.id.meet_shape, "field 'mMeetShape'", SelectItemView.class);
    meetShapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meet_city, "field 'mMeetCity' and method 'onViewClicked'");
    target.mMeetCity = Utils.castView(view, R.id.meet_city, "field 'mMeetCity'", SelectItemView.class);
    meetCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // LabelView is only displayed, so it is found and typed in one step, with no listener and no
    // reference kept here.
    target.mLvCity = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'mLvCity'", LabelView.class);
    view = Utils.findRequiredView(source, R.id.profession, "field 'mProfession' and method 'onViewClicked'");
    target.mProfession = Utils.castView(view, R.id.profession, "field 'mProfession'", SelectItemView.class);
    professionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meet_label, "field 'mMeetLabel' and method 'onViewClicked'");
    target.mMeetLabel = Utils.castView(view, R.id.meet_label, "field 'mMeetLabel'", SelectItemView.class);
    meetLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLvLabel = Utils.findRequiredViewAsType(source, R.id.lv_label, "field 'mLvLabel'", LabelView.class);
    // iv_next has no fragment field, only a click binding, so the view is kept in nextView only so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onViewClicked'");
    nextView = view;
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
    // Reading target into a local and nulling the field first makes a second unbind throw instead
    // of working on views that were already nulled.
    VerifyUserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's widget references lets the view hierarchy be collected while the
    // fragment object itself lives on.
    target.mHeight = null;
    target.mWeight = null;
    target.mMeetShape = null;
    target.mMeetCity = null;
    target.mLvCity = null;
    target.mProfession = null;
    target.mMeetLabel = null;
    target.mLvLabel = null;

    // The anonymous listeners capture target, so detaching them removes the last path from these
    // views back to the fragment.
    heightView.setOnClickListener(null);
    heightView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    meetShapeView.setOnClickListener(null);
    meetShapeView = null;
    meetCityView.setOnClickListener(null);
    meetCityView = null;
    professionView.setOnClickListener(null);
    professionView = null;
    meetLabelView.setOnClickListener(null);
    meetLabelView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
