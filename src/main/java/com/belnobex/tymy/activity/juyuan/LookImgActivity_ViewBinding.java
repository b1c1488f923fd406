/*
 * Connects a LookImgActivity to its layout. Three views are looked up by id and stored in its
 * fields, and back_img and back_imgrootview get debouncing listeners that call its onClick. Those
 * two views are kept here so that unbind, which may run only once, can detach the listeners after
 * clearing the fields.
 */
package com.belnobex.tymy.activity.juyuan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.juyuan.ZoomImageView;

public class LookImgActivity_ViewBinding implements Unbinder {
  public LookImgActivity target;

  public View viewBackImg;

  public View viewBackImgrootview;

  @UiThread
  public LookImgActivity_ViewBinding(final LookImgActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not the named type; img_view must be
    // a ZoomImageView.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_view gets no listener here; the activity sets its tap handling itself in setupImageView.
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ZoomImageView.class);
    view = Utils.findRequiredView(source, R.id.back_imgrootview, "field 'backImgrootview' and method 'onClick'");
    target.backImgrootview = Utils.castView(view, R.id.back_imgrootview, "field 'backImgrootview'", LinearLayout.class);
    viewBackImgrootview = view;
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
    LookImgActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.imgView = null;
    target.backImgrootview = null;

    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewBackImgrootview.setOnClickListener(null);
    viewBackImgrootview = null;
  }
}
