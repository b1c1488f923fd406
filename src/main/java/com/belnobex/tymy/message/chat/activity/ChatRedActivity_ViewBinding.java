/*
 * Attaches ChatRedActivity's views and click handling to a layout and detaches them again. The
 * constructor looks up each required view by id and assigns it to the matching activity field. It
 * also routes clicks on the right, complete and back buttons to onClick, and unbind reverses all
 * of this once.
 */
package com.belnobex.tymy.message.chat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.R;

public class ChatRedActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  public ChatRedActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners even after the activity
   * fields are nulled.
   */
  public View viewBtnRight;

  public View viewBtComplete;

  public View viewBack;

  @UiThread
  public ChatRedActivity_ViewBinding(final ChatRedActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing from the layout or has the wrong type makes the lookup throw, and the
    // quoted description names the field or method in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtRight' and method 'onClick'");
    target.mBtRight = Utils.castView(view, R.id.btn_right, "field 'mBtRight'", TextView.class);
    viewBtnRight = view;
    // The debouncing listener filters out rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_complete, "method 'onClick'");
    viewBtComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRedActivity target = this.target;
    // A second unbind throws instead of running again on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mBtRight = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvCoin = null;

    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewBtComplete.setOnClickListener(null);
    viewBtComplete = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
