/*
 * Connects a MainActivity to its layout by looking up ten required views under the source view and
 * storing them in the activity's fields: the content frame, the radio group, five radio buttons, a
 * ViewSwapper, the unread point text and a plain view. No click listeners are attached here, so
 * unbind only has to null the fields.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.ViewSwapper;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  /**
   * Each lookup fails with the quoted field name if the id is missing or the view has the wrong
   * type, so the layout must contain all ten ids.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.tabs_rg, "field 'mRadioGroup'", RadioGroup.class);
    target.mRbCity = Utils.findRequiredViewAsType(source, R.id.rb_city, "field 'mRbCity'", RadioButton.class);
    target.mRbBlind = Utils.findRequiredViewAsType(source, R.id.rb_blind, "field 'mRbBlind'", RadioButton.class);
    target.mRbAppointment = Utils.findRequiredViewAsType(source, R.id.rb_appointment, "field 'mRbAppointment'", RadioButton.class);
    target.mRbMessage = Utils.findRequiredViewAsType(source, R.id.rb_message, "field 'mRbMessage'", RadioButton.class);
    target.mRbUser = Utils.findRequiredViewAsType(source, R.id.rb_user, "field 'mRbUser'", RadioButton.class);
    target.viewSwapper = Utils.findRequiredViewAsType(source, R.id.view_swapper, "field 'viewSwapper'", ViewSwapper.class);
    target.mUnreadPointView = Utils.findRequiredViewAsType(source, R.id.tv_unread_point, "field 'mUnreadPointView'", TextView.class);
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mRadioGroup = null;
    target.mRbCity = null;
    target.mRbBlind = null;
    target.mRbAppointment = null;
    target.mRbMessage = null;
    target.mRbUser = null;
    target.viewSwapper = null;
    target.mUnreadPointView = null;
    target.mView = null;
  }
}
