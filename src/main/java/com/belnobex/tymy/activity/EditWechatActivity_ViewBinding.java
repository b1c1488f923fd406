/*
 * Wires the edit screen's views and click handlers. The constructor looks up each required view in
 * source and stores it on the target. Clicks on the confirm button, QR image, back icon and copy
 * text are routed to onViewClicked through debouncing listeners. unbind reverses this by clearing
 * the target's fields and detaching every listener; a second call throws.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class EditWechatActivity_ViewBinding implements Unbinder {
  public EditWechatActivity target;

  public View btnRightView;
  public View qcodeView;
  public View backView;
  public View copyView;

  @UiThread
  public EditWechatActivity_ViewBinding(EditWechatActivity target, View source) {
    this.target = target;

    // The findRequired lookups fail when the id is absent from the layout, and the message names
    // the field or method that needed it.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", TextView.class);
    // The clickable views are kept in fields so that unbind can remove their listeners later.
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'mEtWechat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_wx_qcode, "field 'ivWxQcode' and method 'onViewClicked'");
    target.ivWxQcode = Utils.castView(view, R.id.iv_wx_qcode, "field 'ivWxQcode'", ImageView.class);
    qcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon and the copy text get only a listener and no field on the target.
    view = Utils.findRequiredView(source, R.id.iv_3, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    copyView = view;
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
    EditWechatActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTxtTitle = null;
    target.btnRight = null;
    target.mEtWechat = null;
    target.ivWxQcode = null;

    // Removing the listeners stops the views from calling into the target after unbinding.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    qcodeView.setOnClickListener(null);
    qcodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
