/*
 * Connects PerfectInfoActivity's layout to its fields. The constructor finds each required view by
 * id, casts it to the field's type and assigns it into the activity. Eight views (img_view, rb1,
 * rb2, shengri_tv, aihao_tv, qudao_tv, tv_next and xieyi_tv) also get debounced listeners that
 * forward clicks to onClick. The binder keeps those eight views so unbind can clear the activity's
 * fields and detach every listener.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class PerfectInfoActivity_ViewBinding implements Unbinder {
  public PerfectInfoActivity target;

  /**
   * Each of these eight view fields holds a view that has a click listener, kept only so unbind
   * can remove that listener.
   */
  public View imgViewView;

  public View rb1View;

  public View rb2View;

  public View shengriTvView;

  public View aihaoTvView;

  public View qudaoTvView;

  public View tvNextView;

  public View xieyiTvView;

  @UiThread
  public PerfectInfoActivity_ViewBinding(final PerfectInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once. The same instance is cast into the field, remembered
    // for unbind, and given a debounced listener that calls onClick.
    view = Utils.findRequiredView(source, R.id.img_view, "field 'imgView' and method 'onClick'");
    target.imgView = Utils.castView(view, R.id.img_view, "field 'imgView'", ImageView.class);
    imgViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // edtNickname, tvMan, tvNv and the wechat views are bound as fields only; clicks on them do
    // not reach onClick.
    target.edtNickname = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'edtNickname'", EditText.class);
    // rb1 and rb2 both route through the same onClick, so the activity tells them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.rb1, "field 'rb1' and method 'onClick'");
    target.rb1 = Utils.castView(view, R.id.rb1, "field 'rb1'", RadioButton.class);
    rb1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb2, "field 'rb2' and method 'onClick'");
    target.rb2 = Utils.castView(view, R.id.rb2, "field 'rb2'", RadioButton.class);
    rb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNv = Utils.findRequiredViewAsType(source, R.id.tv_nv, "field 'tvNv'", TextView.class);
    target.edWechat = Utils.findRequiredViewAsType(source, R.id.ed_wechat, "field 'edWechat'", EditText.class);
    target.llWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    // vWechat is assigned as a plain View, so it needs no cast and cannot fail on type.
    target.vWechat = Utils.findRequiredView(source, R.id.v_wechat, "field 'vWechat'");
    target.llWechatHint = Utils.findRequiredViewAsType(source, R.id.ll_wechatHint, "field 'llWechatHint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shengri_tv, "field 'shengriTv' and method 'onClick'");
    target.shengriTv = Utils.castView(view, R.id.shengri_tv, "field 'shengriTv'", TextView.class);
    shengriTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aihao_tv, "field 'aihaoTv' and method 'onClick'");
    target.aihaoTv = Utils.castView(view, R.id.aihao_tv, "field 'aihaoTv'", TextView.class);
    aihaoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qudao_tv, "field 'qudaoTv' and method 'onClick'");
    target.qudaoTv = Utils.castView(view, R.id.qudao_tv, "field 'qudaoTv'", TextView.class);
    qudaoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // yaoqingmaTv1 is cast to EditText. A layout view of another type throws here.
    target.yaoqingmaTv1 = Utils.findRequiredViewAsType(source, R.id.yaoqingma_tv1, "field 'yaoqingmaTv1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // xieyi_tv is the last binding, so the activity can use its fields only after the constructor
    // returns.
    view = Utils.findRequiredView(source, R.id.xieyi_tv, "field 'xieyiTv' and method 'onClick'");
    target.xieyiTv = Utils.castView(view, R.id.xieyi_tv, "field 'xieyiTv'", TextView.class);
    xieyiTvView = view;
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
    PerfectInfoActivity target = this.target;
    // Guards against a second unbind: target is cleared before anything else, so a repeated call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen bound fields are nulled, including those without click listeners.
    target.imgView = null;
    target.edtNickname = null;
    target.rb1 = null;
    target.tvMan = null;
    target.rb2 = null;
    target.tvNv = null;
    target.edWechat = null;
    target.llWechat = null;
    target.vWechat = null;
    target.llWechatHint = null;
    target.shengriTv = null;
    target.aihaoTv = null;
    target.qudaoTv = null;
    target.yaoqingmaTv1 = null;
    target.tvNext = null;
    target.xieyiTv = null;

    // Every remembered view has its listener removed and its reference dropped, so none of them
    // keeps the activity reachable.
    imgViewView.setOnClickListener(null);
    imgViewView = null;
    rb1View.setOnClickListener(null);
    rb1View = null;
    rb2View.setOnClickListener(null);
    rb2View = null;
    shengriTvView.setOnClickListener(null);
    shengriTvView = null;
    aihaoTvView.setOnClickListener(null);
    aihaoTvView = null;
    qudaoTvView.setOnClickListener(null);
    qudaoTvView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    xieyiTvView.setOnClickListener(null);
    xieyiTvView = null;
  }
}
