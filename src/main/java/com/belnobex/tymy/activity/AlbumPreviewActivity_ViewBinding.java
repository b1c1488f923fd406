/*
 * Binds AlbumPreviewActivity's title text, check box, album frame and preview pager to its fields
 * by id. Debounced clicks on the back and delete views are sent to its onViewClicked method.
 * unbind clears those four fields and both listeners; a second call throws IllegalStateException
 * because target is already null.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.PreviewViewPager;

public class AlbumPreviewActivity_ViewBinding implements Unbinder {
  public AlbumPreviewActivity target;

  public View viewLeftBack;

  /**
   * The back and delete views are held here so unbind can remove their click listeners; neither is
   * stored on the activity.
   */
  public View viewDel;

  @UiThread
  public AlbumPreviewActivity_ViewBinding(final AlbumPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.mPictureTitle = Utils.findRequiredViewAsType(source, R.id.picture_title, "field 'mPictureTitle'", TextView.class);
    target.mCbFire = Utils.findRequiredViewAsType(source, R.id.cb_fire, "field 'mCbFire'", CheckBox.class);
    target.mLayoutMyAlbum = Utils.findRequiredViewAsType(source, R.id.layout_my_album, "field 'mLayoutMyAlbum'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", PreviewViewPager.class);
    // Both clickable views go to the same onViewClicked, which has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onViewClicked'");
    viewLeftBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "method 'onViewClicked'");
    viewDel = view;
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
    AlbumPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call hits the check above.
    this.target = null;

    target.mPictureTitle = null;
    target.mCbFire = null;
    target.mLayoutMyAlbum = null;
    target.mViewPager = null;

    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
    viewDel.setOnClickListener(null);
    viewDel = null;
  }
}
