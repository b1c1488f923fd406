/*
 * Binds a ChatVipDialog's title, content, two buttons and close icon from its layout. Clicks on
 * the buttons and the icon go to the dialog's onClick through debouncing listeners. The clickable
 * views are also held here so unbind can remove their listeners. unbind nulls the dialog's fields
 * and throws if it runs a second time.
 */
package com.belnobex.tymy.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class ChatVipDialog_ViewBinding implements Unbinder {
  public ChatVipDialog target;

  public View btn1View;

  public View btn2View;

  public View cancelView;

  @UiThread
  public ChatVipDialog_ViewBinding(ChatVipDialog target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // Each clickable view is looked up once and used for both the field and the listener. A
    // missing id or a wrong view type makes the lookup throw, and the message names the field.
    View view = Utils.findRequiredView(source, R.id.bt_1, "field 'mBt1' and method 'onClick'");
    target.mBt1 = Utils.castView(view, R.id.bt_1, "field 'mBt1'", Button.class);
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_2, "field 'mBt2' and method 'onClick'");
    target.mBt2 = Utils.castView(view, R.id.bt_2, "field 'mBt2'", Button.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'mIvCancel' and method 'onClick'");
    target.mIvCancel = Utils.castView(view, R.id.iv_cancel, "field 'mIvCancel'", ImageView.class);
    cancelView = view;
    // All three listeners pass the clicked view through unchanged, and onClick tells them apart by
    // id.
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
    ChatVipDialog target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mBt1 = null;
    target.mBt2 = null;
    target.mIvCancel = null;

    // Detaching the listeners lets the views be released without keeping the dialog reachable
    // through them.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
