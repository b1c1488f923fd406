/*
 * Assigns a CardDialog's card image and receive view from its layout and clears both on unbind,
 * which fails if called twice. No click listeners are attached here, because the receive click is
 * set through the dialog.
 */
package com.belnobex.tymy.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class CardDialog_ViewBinding implements Unbinder {
  public CardDialog target;

  @UiThread
  public CardDialog_ViewBinding(CardDialog target, View source) {
    this.target = target;

    target.mIvCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'mIvCard'", ImageView.class);
    // Kept as a plain View, since only its click listener is used.
    target.mTvReceive = Utils.findRequiredView(source, R.id.tv_receive, "field 'mTvReceive'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCard = null;
    target.mTvReceive = null;
  }
}
