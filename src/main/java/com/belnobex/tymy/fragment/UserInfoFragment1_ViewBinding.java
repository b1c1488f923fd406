/*
 * Binds a UserInfoFragment1 to its form layout. The constructor assigns 22 fragment fields from
 * `source`. Thirteen of those views also get a click listener that forwards to the fragment's
 * single `onClick(View)`. The binding stores those thirteen views in its own `view*` fields so
 * that `unbind()` can remove the listeners after nulling the fragment's fields. The remaining
 * views, such as the text inputs, the switch and the containers, are assigned without listeners.
 * Call `unbind()` once per construction, because a second call throws.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.R;

/**
 * One instance ties one fragment to one inflated layout. It implements the `Unbinder` contract
 * through `unbind()`.
 */
public class UserInfoFragment1_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind()`, and that null is how a repeated `unbind()` is detected.
   */
  public UserInfoFragment1 target;

  /**
   * These `view*` fields each hold a view that has a listener. Every one of them also has a
   * matching fragment field, but the binding keeps its own copy because the fragment's copies are
   * nulled first during `unbind()`.
   */
  public View viewTouxiang;

  public View viewChengshi;

  public View viewShengri;

  public View viewZhiye;

  public View viewJiemu;

  public View viewAihao;

  public View viewDuixiang;

  public View viewShengao;

  public View viewTizhong;

  public View viewShouru;

  public View viewXueli;

  public View viewHunyi;

  public View viewMarry;

  /**
   * Runs on the main thread. A missing id, or a view of the wrong class, throws
   * `IllegalStateException` with the quoted description, so layout mismatches surface at bind
   * time.
   */
  @UiThread
  public UserInfoFragment1_ViewBinding(final UserInfoFragment1 target, View source) {
    this.target = target;

    View view;
    // Fetched with `findRequiredView` and no class, so `popup_line` can be any `View` subclass.
    target.popupLine = Utils.findRequiredView(source, R.id.popup_line, "field 'popupLine'");
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", RoundedImageView.class);
    // Found once as `View` so the same instance serves the `LinearLayout` field and the listener.
    // If `touxiang_view` is not a `LinearLayout`, the cast throws.
    view = Utils.findRequiredView(source, R.id.touxiang_view, "field 'touxiangView' and method 'onClick'");
    target.touxiangView = Utils.castView(view, R.id.touxiang_view, "field 'touxiangView'", LinearLayout.class);
    viewTouxiang = view;
    // All thirteen listeners call the same `onClick` with the clicked view. The fragment must tell
    // them apart from `v`. The debouncing base class ignores a click that arrives while a previous
    // one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain field bindings like this one attach no listener, so `unbind()` only nulls them.
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.chengshi_tv, "field 'chengshiTv' and method 'onClick'");
    target.chengshiTv = Utils.castView(view, R.id.chengshi_tv, "field 'chengshiTv'", TextView.class);
    viewChengshi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shengri_tv, "field 'shengriTv' and method 'onClick'");
    target.shengriTv = Utils.castView(view, R.id.shengri_tv, "field 'shengriTv'", TextView.class);
    viewShengri = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhiye_tv, "field 'zhiyeTv' and method 'onClick'");
    target.zhiyeTv = Utils.castView(view, R.id.zhiye_tv, "field 'zhiyeTv'", TextView.class);
    viewZhiye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiemu_tv, "field 'jiemuTv' and method 'onClick'");
    target.jiemuTv = Utils.castView(view, R.id.jiemu_tv, "field 'jiemuTv'", TextView.class);
    viewJiemu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aihao_tv, "field 'aihaoTv' and method 'onClick'");
    target.aihaoTv = Utils.castView(view, R.id.aihao_tv, "field 'aihaoTv'", TextView.class);
    viewAihao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.duixiang_tv, "field 'duixiangTv' and method 'onClick'");
    target.duixiangTv = Utils.castView(view, R.id.duixiang_tv, "field 'duixiangTv'", TextView.class);
    viewDuixiang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The `EditText` and the `Switch` are bound without listeners here. Any response to typing or
    // toggling must be set up by the fragment itself.
    target.hideWechat = Utils.findRequiredViewAsType(source, R.id.hide_wechat, "field 'hideWechat'", EditText.class);
    target.hideWechatView = Utils.findRequiredViewAsType(source, R.id.hide_wechat_view, "field 'hideWechatView'", Switch.class);
    view = Utils.findRequiredView(source, R.id.shengao_tv, "field 'shengaoTv' and method 'onClick'");
    target.shengaoTv = Utils.castView(view, R.id.shengao_tv, "field 'shengaoTv'", TextView.class);
    viewShengao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tizhong_tv, "field 'tizhongTv' and method 'onClick'");
    target.tizhongTv = Utils.castView(view, R.id.tizhong_tv, "field 'tizhongTv'", TextView.class);
    viewTizhong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shouru_tv, "field 'shouruTv' and method 'onClick'");
    target.shouruTv = Utils.castView(view, R.id.shouru_tv, "field 'shouruTv'", TextView.class);
    viewShouru = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xueli_tv, "field 'xueliTv' and method 'onClick'");
    target.xueliTv = Utils.castView(view, R.id.xueli_tv, "field 'xueliTv'", TextView.class);
    viewXueli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hunyi_tv, "field 'hunyiTv' and method 'onClick'");
    target.hunyiTv = Utils.castView(view, R.id.hunyi_tv, "field 'hunyiTv'", TextView.class);
    viewHunyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.marry_tv, "field 'marryTv' and method 'onClick'");
    target.marryTv = Utils.castView(view, R.id.marry_tv, "field 'marryTv'", TextView.class);
    viewMarry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last four fields are containers and an input with no click binding. They appear in
    // `unbind()` only as nulled fragment fields.
    target.infoEdt = Utils.findRequiredViewAsType(source, R.id.info_edt, "field 'infoEdt'", EditText.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.llWeixin = Utils.findRequiredViewAsType(source, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    target.llAccountTip = Utils.findRequiredViewAsType(source, R.id.ll_account_tip, "field 'llAccountTip'", LinearLayout.class);
  }

  /**
   * Tears down in reverse: it clears the fragment's fields, then detaches and forgets each clicked
   * view.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment1 target = this.target;
    // Guard for a second call: `this.target` is null once teardown has started.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 22 fields set in the constructor, so the fragment no longer keeps views from a
    // destroyed hierarchy.
    target.popupLine = null;
    target.imgView = null;
    target.touxiangView = null;
    target.edtMobile = null;
    target.chengshiTv = null;
    target.shengriTv = null;
    target.zhiyeTv = null;
    target.jiemuTv = null;
    target.aihaoTv = null;
    target.duixiangTv = null;
    target.hideWechat = null;
    target.hideWechatView = null;
    target.shengaoTv = null;
    target.tizhongTv = null;
    target.shouruTv = null;
    target.xueliTv = null;
    target.hunyiTv = null;
    target.marryTv = null;
    target.infoEdt = null;
    target.rootView = null;
    target.llWeixin = null;
    target.llAccountTip = null;

    // The removed listeners each capture the fragment. Clearing them breaks the link from the
    // views back to the fragment.
    viewTouxiang.setOnClickListener(null);
    viewTouxiang = null;
    viewChengshi.setOnClickListener(null);
    viewChengshi = null;
    viewShengri.setOnClickListener(null);
    viewShengri = null;
    viewZhiye.setOnClickListener(null);
    viewZhiye = null;
    viewJiemu.setOnClickListener(null);
    viewJiemu = null;
    viewAihao.setOnClickListener(null);
    viewAihao = null;
    viewDuixiang.setOnClickListener(null);
    viewDuixiang = null;
    viewShengao.setOnClickListener(null);
    viewShengao = null;
    viewTizhong.setOnClickListener(null);
    viewTizhong = null;
    viewShouru.setOnClickListener(null);
    viewShouru = null;
    viewXueli.setOnClickListener(null);
    viewXueli = null;
    viewHunyi.setOnClickListener(null);
    viewHunyi = null;
    viewMarry.setOnClickListener(null);
    viewMarry = null;
  }
}
