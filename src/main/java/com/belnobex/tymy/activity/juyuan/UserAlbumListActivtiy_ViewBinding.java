/*
 * Connects UserAlbumListActivtiy to its layout. The constructor finds the title and the album
 * RecyclerView in the source view and writes them into the activity's fields. It also routes the
 * back button to onClick through a debouncing listener. unbind reverses this once, clearing the
 * fields and the listener.
 */
package com.belnobex.tymy.activity.juyuan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class UserAlbumListActivtiy_ViewBinding implements Unbinder {
  public UserAlbumListActivtiy target;

  public View backView;

  @UiThread
  public UserAlbumListActivtiy_ViewBinding(final UserAlbumListActivtiy target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRecycler'", RecyclerView.class);
    // Kept in backView so unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAlbumListActivtiy target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecycler = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
