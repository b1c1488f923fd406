/*
 * Connects a FajieMuActivity to the views of an inflated layout and later releases them. The
 * constructor looks up 21 views by id in source and stores each one in a field of the activity.
 * Eight of those views also get a click listener that forwards to the activity's single onClick,
 * so that method must switch on the view id. The eight clickable views are also kept in this
 * object, so that unbind, which may run only once after construction, can remove their listeners
 * and drop every reference.
 */
package com.belnobex.tymy.activity.juyuan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class FajieMuActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  public FajieMuActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view; the seven fields below do
   * the same for the other clickable views.
   */
  public View viewBackImg;

  public View viewZhutiTv;

  public View viewDuixiangView;

  public View viewTimeView1;

  public View viewTimeView2;

  public View viewInviteTv;

  public View viewPaymentTv;

  public View viewTvLogin;

  /**
   * Must run on the main thread. A missing id makes findRequiredView throw, and a view of the
   * wrong class makes castView throw, so the layout must hold every id below with a matching type;
   * the quoted strings name the field and method for that error message.
   */
  @UiThread
  public FajieMuActivity_ViewBinding(final FajieMuActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are bound in two steps: findRequiredView returns the raw view, which is
    // needed for the listener and the retained field, and castView then checks and converts it for
    // the typed activity field.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    viewBackImg = view;
    // DebouncingOnClickListener drops a click while a re-enable step it posted after an earlier
    // click is still pending. Its enabled flag is shared by all instances, so two rapid taps on
    // different views here reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and type-checked in one call.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.zhuti_tv, "field 'zhutiTv' and method 'onClick'");
    target.zhutiTv = Utils.castView(view, R.id.zhuti_tv, "field 'zhutiTv'", TextView.class);
    viewZhutiTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerCb1 = Utils.findRequiredViewAsType(source, R.id.recycler_cb1, "field 'recyclerCb1'", RecyclerView.class);
    target.duixiangTv = Utils.findRequiredViewAsType(source, R.id.duixiang_tv, "field 'duixiangTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.duixiang_view, "field 'duixiangView' and method 'onClick'");
    target.duixiangView = Utils.castView(view, R.id.duixiang_view, "field 'duixiangView'", LinearLayout.class);
    viewDuixiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerCb2 = Utils.findRequiredViewAsType(source, R.id.recycler_cb2, "field 'recyclerCb2'", RecyclerView.class);
    target.timeTv1 = Utils.findRequiredViewAsType(source, R.id.time_tv1, "field 'timeTv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time_view1, "field 'timeView1' and method 'onClick'");
    target.timeView1 = Utils.castView(view, R.id.time_view1, "field 'timeView1'", LinearLayout.class);
    viewTimeView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.timeTv2 = Utils.findRequiredViewAsType(source, R.id.time_tv2, "field 'timeTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time_view2, "field 'timeView2' and method 'onClick'");
    target.timeView2 = Utils.castView(view, R.id.time_view2, "field 'timeView2'", LinearLayout.class);
    viewTimeView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_tv, "field 'inviteTv' and method 'onClick'");
    target.inviteTv = Utils.castView(view, R.id.invite_tv, "field 'inviteTv'", TextView.class);
    viewInviteTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inviteView = Utils.findRequiredViewAsType(source, R.id.invite_view, "field 'inviteView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.payment_tv, "field 'paymentTv' and method 'onClick'");
    target.paymentTv = Utils.castView(view, R.id.payment_tv, "field 'paymentTv'", TextView.class);
    viewPaymentTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.paymentView = Utils.findRequiredViewAsType(source, R.id.payment_view, "field 'paymentView'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The two Switch views are only stored; this class attaches no listener to them, so toggling
    // them does not reach onClick.
    target.pinglunView = Utils.findRequiredViewAsType(source, R.id.pinglun_view, "field 'pinglunView'", Switch.class);
    target.yincangView = Utils.findRequiredViewAsType(source, R.id.yincang_view, "field 'yincangView'", Switch.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
  }

  /**
   * The first unbind call succeeds and any later call throws IllegalStateException, because target
   * is cleared before anything else. It then nulls every view field of the activity and finally
   * removes each stored click listener, since each anonymous listener holds the activity and would
   * otherwise keep it reachable from its view.
   */
  @Override
  @CallSuper
  public void unbind() {
    FajieMuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleText = null;
    target.topView = null;
    target.zhutiTv = null;
    target.recyclerCb1 = null;
    target.duixiangTv = null;
    target.duixiangView = null;
    target.recyclerCb2 = null;
    target.timeTv1 = null;
    target.timeView1 = null;
    target.timeTv2 = null;
    target.timeView2 = null;
    target.inviteTv = null;
    target.inviteView = null;
    target.paymentTv = null;
    target.paymentView = null;
    target.recyclerView = null;
    target.pinglunView = null;
    target.yincangView = null;
    target.tvLogin = null;
    target.tvCoin = null;

    // Listener removal goes through the retained views, because the matching activity fields were
    // nulled just above.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewZhutiTv.setOnClickListener(null);
    viewZhutiTv = null;
    viewDuixiangView.setOnClickListener(null);
    viewDuixiangView = null;
    viewTimeView1.setOnClickListener(null);
    viewTimeView1 = null;
    viewTimeView2.setOnClickListener(null);
    viewTimeView2 = null;
    viewInviteTv.setOnClickListener(null);
    viewInviteTv = null;
    viewPaymentTv.setOnClickListener(null);
    viewPaymentTv = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
  }
}
