/*
 * Binds the album fragment's list, its empty-state scroll view and its upload text view from an
 * inflated layout, and sends upload clicks through a debouncing listener to the fragment's
 * onViewClicked. Calling unbind clears those fields and detaches the click listener. A second call
 * to unbind throws IllegalStateException.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class NewMyAlbumFragment_ViewBinding implements Unbinder {
  public NewMyAlbumFragment target;

  public View uploadView;

  @UiThread
  public NewMyAlbumFragment_ViewBinding(final NewMyAlbumFragment target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRecycler'", RecyclerView.class);
    target.llAlbumEmpty = Utils.findRequiredViewAsType(source, R.id.ll_album_empty, "field 'llAlbumEmpty'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'tvUpload' and method 'onViewClicked'");
    target.tvUpload = Utils.castView(view, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    // Keeps the clicked view so that unbind can still remove its listener after the target fields
    // are nulled.
    uploadView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap reaches
    // onViewClicked once.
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
    NewMyAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what lets a second unbind hit the check above
    // and fail.
    this.target = null;

    target.mRecycler = null;
    target.llAlbumEmpty = null;
    target.tvUpload = null;

    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
