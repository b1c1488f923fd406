/*
 * Butter Knife binding for TousuKefuActivity. The constructor looks up each view by id, assigns it
 * to the activity's field, and sends clicks on five of those views to target.onClick. unbind
 * undoes all of this. Each lookup requires the view to exist and have the expected type, or
 * binding fails with the given description.
 */
package com.belnobex.tymy.activity.juyuan;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class TousuKefuActivity_ViewBinding implements Unbinder {
  public TousuKefuActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners later.
   */
  public View backImgView;

  public View timeTv1View;

  public View timeTv2View;

  public View tvReasonView;

  public View wangjiTvView;

  @UiThread
  public TousuKefuActivity_ViewBinding(final TousuKefuActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error message if the view is missing or cannot be
    // cast.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    backImgView = view;
    // DebouncingOnClickListener filters out repeat clicks that arrive in quick succession, so a
    // fast double tap does not open a dialog or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.time_tv1, "field 'timeTv1' and method 'onClick'");
    target.timeTv1 = Utils.castView(view, R.id.time_tv1, "field 'timeTv1'", TextView.class);
    timeTv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_tv2, "field 'timeTv2' and method 'onClick'");
    target.timeTv2 = Utils.castView(view, R.id.time_tv2, "field 'timeTv2'", TextView.class);
    timeTv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reason, "field 'tvReason' and method 'onClick'");
    target.tvReason = Utils.castView(view, R.id.tv_reason, "field 'tvReason'", TextView.class);
    tvReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.infoEdt = Utils.findRequiredViewAsType(source, R.id.info_edt, "field 'infoEdt'", EditText.class);
    target.llInfoEdt = Utils.findRequiredViewAsType(source, R.id.ll_info_edt, "field 'llInfoEdt'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.infoEdt1 = Utils.findRequiredViewAsType(source, R.id.info_edt1, "field 'infoEdt1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.wangji_tv, "field 'wangjiTv' and method 'onClick'");
    target.wangjiTv = Utils.castView(view, R.id.wangji_tv, "field 'wangjiTv'", TextView.class);
    wangjiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TousuKefuActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer references its views after unbinding.
    target.backImg = null;
    target.titleTv = null;
    target.topView = null;
    target.timeTv1 = null;
    target.timeTv2 = null;
    target.tvReason = null;
    target.infoEdt = null;
    target.llInfoEdt = null;
    target.recyclerView = null;
    target.infoEdt1 = null;
    target.wangjiTv = null;

    // The listeners capture target, so they are removed from the views before the references are
    // dropped.
    backImgView.setOnClickListener(null);
    backImgView = null;
    timeTv1View.setOnClickListener(null);
    timeTv1View = null;
    timeTv2View.setOnClickListener(null);
    timeTv2View = null;
    tvReasonView.setOnClickListener(null);
    tvReasonView = null;
    wangjiTvView.setOnClickListener(null);
    wangjiTvView = null;
  }
}
