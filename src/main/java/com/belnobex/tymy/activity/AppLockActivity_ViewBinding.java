/*
 * Connects the views of an AppLockActivity layout to the activity's fields and sends clicks on
 * four of them (iv_image, tv_confirm, tv_cancel, tv_login) to its onViewClicked(View); unbind
 * undoes all of it. The constructor finds each view by id under source and casts it to the field's
 * type. It keeps the four clickable views in its own fields so that unbind can detach their
 * listeners after it has nulled the activity's fields. The target field also marks whether the
 * binding is live, so unbind can run only once.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.LockPatternView;

public class AppLockActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. Set by the constructor and nulled by unbind, so null means the
   * bindings are already cleared.
   */
  public AppLockActivity target;

  /**
   * Held here, and not read back from target.iv_image, because unbind nulls the activity's fields
   * before it removes the listeners.
   */
  public View ivImageView;

  public View tvConfirmView;

  public View tvCancelView;

  public View tvLoginView;

  @UiThread
  public AppLockActivity_ViewBinding(final AppLockActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'onViewClicked'");
    target.iv_image = Utils.castView(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
    ivImageView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable has been posted to
    // the main thread, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this one handler, so the view passed in is the only way
        // it can tell which one was tapped.
        target.onViewClicked(p0);
      }
    });
    target.mWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'mWarning'", TextView.class);
    target.mLockPatternView = Utils.findRequiredViewAsType(source, R.id.lock_pattern_view, "field 'mLockPatternView'", LockPatternView.class);
    // The local view is reused for each clickable view. Its value is copied into the matching
    // field (here tvConfirmView) before it is overwritten.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", RoundedImageView.class);
    target.mLlSuccess = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'mLlSuccess'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockActivity target = this.target;
    // A second unbind call fails here instead of dereferencing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.iv_image = null;
    target.mWarning = null;
    target.mLockPatternView = null;
    target.mTvConfirm = null;
    target.mTvCancel = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvLogin = null;
    target.mIvIcon = null;
    target.mLlSuccess = null;

    // Each anonymous listener captures the final target parameter. Leaving it on the view would
    // keep the activity reachable even after this.target is cleared.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
