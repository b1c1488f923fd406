/*
 * Looks up the six views of an album grid cell by resource id inside the source view and stores
 * them in the matching fields of a NewAlbumAdapter.ViewHolder. unbind later sets the same six
 * fields to null. The constructor must run before the holder touches its views, and unbind can
 * succeed only once per binding.
 */
package com.belnobex.tymy.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.R;

public class NewAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; unbind sets it to null, and that null is how a
   * second call is detected.
   */
  public NewAlbumAdapter.ViewHolder target;

  @UiThread
  public NewAlbumAdapter$ViewHolder_ViewBinding(NewAlbumAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup passes its field name as the description, so a missing or mistyped view is
    // reported under that field.
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhoto'", RoundedImageView.class);
    target.mVideo = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideo'", ImageView.class);
    target.mFlMask = Utils.findRequiredViewAsType(source, R.id.fl_mask, "field 'mFlMask'", FrameLayout.class);
    target.mMask = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mMask'", ImageView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAlbumAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoto = null;
    target.mVideo = null;
    target.mFlMask = null;
    target.mMask = null;
    target.mLabel = null;
    target.mType = null;
  }
}
