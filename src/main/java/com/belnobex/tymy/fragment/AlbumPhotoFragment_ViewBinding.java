/*
 * Binds AlbumPhotoFragment's views for ButterKnife. The constructor looks up each required view in
 * the inflated source by id, casts it and stores it on the fragment, and wires two click handlers
 * to the fragment's onViewClicked. The views that got listeners are kept in fields so that unbind
 * can detach them later. unbind may run only once: it drops the fragment reference first, then
 * clears every bound field and removes both listeners.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.CircleTextProgressbar;
import com.belnobex.tymy.widget.NumberAnimTextView;

public class AlbumPhotoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  public AlbumPhotoFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  public View viewTvVip;

  public View viewSendRedEnvelope;

  @UiThread
  public AlbumPhotoFragment_ViewBinding(final AlbumPhotoFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view has another type; the
    // quoted text names the field in that error.
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    target.mLlType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'mLlType'", LinearLayout.class);
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    // tv_vip is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_vip, "field 'mTvVip' and method 'onViewClicked'");
    target.mTvVip = Utils.castView(view, R.id.tv_vip, "field 'mTvVip'", TextView.class);
    viewTvVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", NumberAnimTextView.class);
    target.mLayoutMask = Utils.findRequiredView(source, R.id.layout_mask, "field 'mLayoutMask'");
    target.mLayoutRedEnvelope = Utils.findRequiredViewAsType(source, R.id.layout_red_envelope, "field 'mLayoutRedEnvelope'", LinearLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", ProgressBar.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", CircleTextProgressbar.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    // send_red_envelope has no field on the fragment and is bound only for its click, which goes
    // to the same onViewClicked, where the view id picks the branch.
    view = Utils.findRequiredView(source, R.id.send_red_envelope, "method 'onViewClicked'");
    viewSendRedEnvelope = view;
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
    AlbumPhotoFragment target = this.target;
    // Because target is cleared before the fields are nulled, any later unbind fails here instead
    // of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mPhotoView = null;
    target.mLlType = null;
    target.mIvType = null;
    target.mTvType = null;
    target.mTvTip = null;
    target.mTvVip = null;
    target.mTvMoney = null;
    target.mLayoutMask = null;
    target.mLayoutRedEnvelope = null;
    target.mLayoutLoading = null;
    target.mProgressbar = null;
    target.mIvHead = null;

    // Listeners are removed so the views no longer call back into the fragment after unbinding.
    viewTvVip.setOnClickListener(null);
    viewTvVip = null;
    viewSendRedEnvelope.setOnClickListener(null);
    viewSendRedEnvelope = null;
  }
}
