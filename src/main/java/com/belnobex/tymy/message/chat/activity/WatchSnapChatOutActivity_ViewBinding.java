/*
 * Binds WatchSnapChatOutActivity's photo view and routes clicks on iv_back to onViewClicked
 * through a debouncing listener, in ButterKnife's generated form. The back view is kept only so
 * that unbind can detach its listener. unbind clears the bound field and throws if called twice.
 */
package com.belnobex.tymy.message.chat.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.belnobex.tymy.R;

public class WatchSnapChatOutActivity_ViewBinding implements Unbinder {
  public WatchSnapChatOutActivity target;

  public View backView;

  @UiThread
  public WatchSnapChatOutActivity_ViewBinding(final WatchSnapChatOutActivity target, View source) {
    this.target = target;

    View view;
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    // The back icon has no field on the activity, so it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    WatchSnapChatOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
