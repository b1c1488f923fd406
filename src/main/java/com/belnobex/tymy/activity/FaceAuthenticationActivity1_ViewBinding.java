/*
 * Binds FaceAuthenticationActivity1's fields to views found in the given root, and routes both
 * clickable views to target.onClick. The two click views are also kept in this object's own
 * fields, so that unbind can detach their listeners after clearing the target's fields. unbind may
 * run only once.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class FaceAuthenticationActivity1_ViewBinding implements Unbinder {
  public FaceAuthenticationActivity1 target;

  public View viewBackImg;

  public View viewRenzheng;

  @UiThread
  public FaceAuthenticationActivity1_ViewBinding(final FaceAuthenticationActivity1 target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is missing. The description string names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    // Fails with the same kind of error if the view is not a LinearLayout.
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    // Kept so unbind can remove the listener without looking the view up again.
    viewBackImg = view;
    // The debouncing listener ignores rapid repeat clicks before delegating to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.ivFaceCertification = Utils.findRequiredViewAsType(source, R.id.iv_face_certification, "field 'ivFaceCertification'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.renzheng_view, "field 'renzhengView' and method 'onClick'");
    target.renzhengView = Utils.castView(view, R.id.renzheng_view, "field 'renzhengView'", LinearLayout.class);
    viewRenzheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceAuthenticationActivity1 target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleTv = null;
    target.topView = null;
    target.ivFaceCertification = null;
    target.renzhengView = null;

    // Removing the listeners drops the anonymous classes that still reference the old target.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewRenzheng.setOnClickListener(null);
    viewRenzheng = null;
  }
}
