/*
 * Binds WatchImage2Activity's photo view, progress bar and back icon to a layout and releases
 * them. The photo and the back icon both send clicks to onViewClicked, which closes the screen.
 * unbind nulls the three fields, detaches the two listeners and throws if it runs twice.
 */
package com.belnobex.tymy.message.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.belnobex.tymy.R;

public class WatchImage2Activity_ViewBinding implements Unbinder {
  public WatchImage2Activity target;

  /**
   * Kept so unbind can detach the photo's click listener after the photoView field has been
   * cleared.
   */
  public View viewPhotoView;

  public View viewIvBack;

  @UiThread
  public WatchImage2Activity_ViewBinding(final WatchImage2Activity target, View source) {
    this.target = target;

    View view;
    // The photo view is both a field and a click target, so it is found once and then cast to
    // PhotoView; a missing view or one of the wrong type throws with this description.
    view = Utils.findRequiredView(source, R.id.photo_view, "field 'photoView' and method 'onViewClicked'");
    target.photoView = Utils.castView(view, R.id.photo_view, "field 'photoView'", PhotoView.class);
    viewPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The progress bar gets no listener, so unbind only nulls its field.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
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
    WatchImage2Activity target = this.target;
    // A cleared target means unbind has already run, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.progress = null;
    target.ivBack = null;

    viewPhotoView.setOnClickListener(null);
    viewPhotoView = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
