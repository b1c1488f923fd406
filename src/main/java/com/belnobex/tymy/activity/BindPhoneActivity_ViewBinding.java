/*
 * Connects BindPhoneActivity's annotated fields and click handler to its layout. The constructor
 * looks up each required view in source, casts it to the field's type and assigns it to target.
 * The three clickable views, iv_image, tv_send_sms and confirm, are also kept in view2131362360,
 * view2131363399 and view2131362028, and each gets a DebouncingOnClickListener that forwards to
 * target.onViewClicked. unbind reverses all of this and may be called only once.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  public BindPhoneActivity target;

  public View view2131362360;

  public View view2131363399;

  public View view2131362028;

  /**
   * findRequiredView fails with the given description when an id is missing from source, so every
   * listed view must exist there. DebouncingOnClickListener filters rapid repeat clicks before
   * calling doClick, which passes the clicked view on so onViewClicked can switch on its id.
   */
  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mIvImage = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'"), R.id.iv_image, "field 'mIvImage'", ImageView.class);
    view2131362360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.mTvSendSms = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onViewClicked'"), R.id.tv_send_sms, "field 'mTvSendSms'", TextView.class);
    view2131363399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mBtConfirm = Utils.castView(view = Utils.findRequiredView(source, R.id.confirm, "field 'mBtConfirm' and method 'onViewClicked'"), R.id.confirm, "field 'mBtConfirm'", Button.class);
    view2131362028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call finds target null and throws IllegalStateException. The activity's view fields
   * are cleared and the click listeners are detached from the kept views, so afterwards neither
   * side holds the other.
   */
  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.txt_title = null;
    target.mTvSendSms = null;
    target.mEtPhone = null;
    target.mEtVerifyCode = null;
    target.scrollView = null;
    target.layout = null;
    target.mLlContent = null;
    target.mBtConfirm = null;

    view2131362360.setOnClickListener(null);
    view2131362360 = null;
    view2131363399.setOnClickListener(null);
    view2131363399 = null;
    view2131362028.setOnClickListener(null);
    view2131362028 = null;
  }
}
