/*
 * Connects the dialog to its layout. The constructor looks up each required view in the inflated
 * source, assigns typed views to the dialog's fields and attaches click listeners that forward to
 * the dialog's single onClick handler. It keeps its own reference to every clickable view so that
 * unbind can detach those listeners and then clear both the dialog's fields and its own. Unbind
 * can run only once; a second call fails.
 */
package com.belnobex.tymy.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class ApplyInvitaionCodeDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  public ApplyInvitaionCodeDialog target;

  /**
   * These references exist only so unbind can remove the listeners; channelView is the same view
   * object as the dialog's mTvChannel.
   */
  public View channelView;
  public View confirmView;
  public View closeView;
  public View tv1View;
  public View tv2View;
  public View tv3View;
  public View tv4View;
  public View tv5View;
  public View tv6View;
  public View tv7View;

  @UiThread
  public ApplyInvitaionCodeDialog_ViewBinding(ApplyInvitaionCodeDialog target, View source) {
    this.target = target;

    View view;
    target.mEtCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'mEtCity'", EditText.class);
    // One lookup serves both the field and the click handler, so castView checks the type of the
    // view already found instead of searching again.
    view = Utils.findRequiredView(source, R.id.tv_channel, "field 'mTvChannel' and method 'onClick'");
    target.mTvChannel = Utils.castView(view, R.id.tv_channel, "field 'mTvChannel'", TextView.class);
    channelView = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // tv_channel2 and ll_list are bound as fields with no listener; a missing id or wrong view
    // type throws here, naming the field in the message.
    target.mTvChannel2 = Utils.findRequiredViewAsType(source, R.id.tv_channel2, "field 'mTvChannel2'", TextView.class);
    target.mLlList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'mLlList'", LinearLayout.class);
    // Confirm, close and the seven option views are bound only for clicks, so no field on the
    // dialog receives them.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The seven option views are wired the same way; onClick tells them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_1, "method 'onClick'");
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "method 'onClick'");
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "method 'onClick'");
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "method 'onClick'");
    tv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5, "method 'onClick'");
    tv5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6, "method 'onClick'");
    tv6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_7, "method 'onClick'");
    tv7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyInvitaionCodeDialog target = this.target;
    // A second unbind throws here instead of reaching the nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first so that the guard above catches any later call.
    this.target = null;

    target.mEtCity = null;
    target.mTvChannel = null;
    target.mTvChannel2 = null;
    target.mLlList = null;

    // Listeners are detached before their views are dropped; each anonymous listener holds the
    // dialog, so this removes the views' links back to it.
    channelView.setOnClickListener(null);
    channelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    tv4View.setOnClickListener(null);
    tv4View = null;
    tv5View.setOnClickListener(null);
    tv5View = null;
    tv6View.setOnClickListener(null);
    tv6View = null;
    tv7View.setOnClickListener(null);
    tv7View = null;
  }
}
