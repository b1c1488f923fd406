/*
 * Binds the views of an AlbumVideoFragment layout to the fragment's fields and sends clicks from
 * three views to its single onViewClicked, which must tell them apart by id. The constructor
 * resolves every view from source on the UI thread. unbind undoes it once: it nulls each field and
 * detaches each listener, and a second call throws.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.NumberAnimTextView;

public class AlbumVideoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  public AlbumVideoFragment target;

  /**
   * These three fields hold the clickable views only so unbind can remove their listeners;
   * sendRedEnvelopeView is the only reference kept for its view, since the fragment has no field
   * for it.
   */
  public View playView;

  public View vipView;

  public View sendRedEnvelopeView;

  @UiThread
  public AlbumVideoFragment_ViewBinding(final AlbumVideoFragment fragment, View source) {
    this.target = fragment;

    // A required lookup throws when the id is missing from the layout and names the quoted field
    // in its message, so a layout change fails at bind time rather than later through a null
    // field.
    fragment.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    fragment.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    playView = view;
    // Debounced: a click is dropped until the main thread runs the re-enable step posted by the
    // previous click, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.mLltype = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'mLltype'", LinearLayout.class);
    fragment.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    fragment.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    fragment.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_vip, "field 'mTvVip' and method 'onViewClicked'");
    fragment.mTvVip = Utils.castView(view, R.id.tv_vip, "field 'mTvVip'", TextView.class);
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", NumberAnimTextView.class);
    fragment.mIvBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'mIvBlur'", ImageView.class);
    // mLayoutMask is bound as a plain View, so no type is checked for it.
    fragment.mLayoutMask = Utils.findRequiredView(source, R.id.layout_mask, "field 'mLayoutMask'");
    fragment.mLayoutSensitiveContent = Utils.findRequiredViewAsType(source, R.id.layout_sensitive_content, "field 'mLayoutSensitiveContent'", ImageView.class);
    fragment.mLayoutRedEnvelope = Utils.findRequiredViewAsType(source, R.id.layout_red_envelope, "field 'mLayoutRedEnvelope'", LinearLayout.class);
    fragment.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", LinearLayout.class);
    fragment.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    fragment.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    // Looked up for its click handler only; no field is assigned in the fragment.
    view = Utils.findRequiredView(source, R.id.send_red_envelope, "method 'onViewClicked'");
    sendRedEnvelopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumVideoFragment target = this.target;
    // The target is copied to a local and the field is nulled first, so a second unbind throws
    // here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mIvPlay = null;
    target.mLltype = null;
    target.mIvType = null;
    target.mTvType = null;
    target.mTvTip = null;
    target.mTvVip = null;
    target.mTvMoney = null;
    target.mIvBlur = null;
    target.mLayoutMask = null;
    target.mLayoutSensitiveContent = null;
    target.mLayoutRedEnvelope = null;
    target.mLayoutLoading = null;
    target.mFlContent = null;
    target.mIvHead = null;

    // Each listener is an inner class holding the fragment, so clearing it removes the views'
    // references to the fragment.
    playView.setOnClickListener(null);
    playView = null;
    vipView.setOnClickListener(null);
    vipView = null;
    sendRedEnvelopeView.setOnClickListener(null);
    sendRedEnvelopeView = null;
  }
}
