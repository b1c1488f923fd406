/*
 * Finds LabelActivity's views inside a source view, stores them on the activity's fields, and
 * sends clicks on the right button and the image to the activity's onViewClicked. unbind undoes
 * all of this. The two clickable views are also kept in fields of their own, so unbind can still
 * remove their listeners after it has cleared the activity's fields.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.LabelView;

public class LabelActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call sees null and throws.
   */
  public LabelActivity target;

  public View viewRight;

  public View viewImage;

  @UiThread
  public LabelActivity_ViewBinding(final LabelActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time with an error that names the field if the id is
    // missing from the layout or the view has the wrong type.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.btn_right, "field 'mTvRight'", TextView.class);
    viewRight = view;
    // The debouncing listener ignores a click that comes too soon after the one before it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvSelectedNum = Utils.findRequiredViewAsType(source, R.id.tv_selectedNum, "field 'mTvSelectedNum'", TextView.class);
    target.mTvDaily = Utils.findRequiredViewAsType(source, R.id.tv_daily, "field 'mTvDaily'", TextView.class);
    target.mLvDaily = Utils.findRequiredViewAsType(source, R.id.lv_daily, "field 'mLvDaily'", LabelView.class);
    target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    target.mLvShape = Utils.findRequiredViewAsType(source, R.id.lv_shape, "field 'mLvShape'", LabelView.class);
    // The image has a click handler but no field on the activity, so viewImage is the only
    // reference to it here.
    view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated unbind throws instead of running
    // again.
    this.target = null;

    target.mTxtTitle = null;
    target.mTvRight = null;
    target.mTvSelectedNum = null;
    target.mTvDaily = null;
    target.mLvDaily = null;
    target.mVLine = null;
    target.mLvShape = null;

    // Removing the listeners stops the anonymous listeners, which capture the activity, from
    // keeping it reachable through these views.
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewImage.setOnClickListener(null);
    viewImage = null;
  }
}
