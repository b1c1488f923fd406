/*
 * Wires the login-verification screen's views into a VerifyLoginActivity and sends clicks on seven
 * of them to the activity's single onClick method. The constructor looks up each view by id in the
 * source view, casts it, and stores it in the matching activity field. For each clickable view it
 * also keeps the plain View here and attaches a debounced listener. unbind clears the activity's
 * fields and then uses those kept views to remove the listeners; it works only once per binding.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class VerifyLoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is the only sign that the bindings
   * are gone.
   */
  public VerifyLoginActivity activity;

  /**
   * This field and the six below hold the plain views that have listeners. The activity's own
   * fields are nulled first in unbind, so these are what let it reach each view and remove its
   * listener.
   */
  public View tvRegisterView;

  public View loginView;

  public View tvCodeView;

  public View tvSelectorView;

  public View xieyiTvView;

  public View tvPasswardLoginView;

  public View mFetchCodeView;

  /**
   * Must run on the UI thread. Each required lookup throws if the id is absent or the view is not
   * of the stated class, and the quoted text names the field or method in that error.
   */
  @UiThread
  public VerifyLoginActivity_ViewBinding(final VerifyLoginActivity target, View source) {
    this.activity = target;

    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.verificationCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verificationCode'", EditText.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", LinearLayout.class);
    // Clickable views are fetched as plain View and then cast, so one reference serves the typed
    // field, the kept field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    // All seven listeners call the same onClick, so the activity must tell the views apart by id.
    // Debouncing ignores a click that follows another one in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearRoot = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'linearRoot'", LinearLayout.class);
    target.cbSelector = Utils.findRequiredViewAsType(source, R.id.cb_selector, "field 'cbSelector'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_selector, "field 'tvSelector' and method 'onClick'");
    target.tvSelector = Utils.castView(view, R.id.tv_selector, "field 'tvSelector'", TextView.class);
    tvSelectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi_tv, "field 'xieyiTv' and method 'onClick'");
    target.xieyiTv = Utils.castView(view, R.id.xieyi_tv, "field 'xieyiTv'", TextView.class);
    xieyiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_passward_login, "field 'tvPasswardLogin' and method 'onClick'");
    target.tvPasswardLogin = Utils.castView(view, R.id.tv_passward_login, "field 'tvPasswardLogin'", TextView.class);
    tvPasswardLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fetch_code, "field 'mFetchCode' and method 'onClick'");
    target.mFetchCode = Utils.castView(view, R.id.fetch_code, "field 'mFetchCode'", TextView.class);
    mFetchCodeView = view;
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
    VerifyLoginActivity target = this.activity;
    // A second unbind fails here with a clear message rather than a NullPointerException on the
    // already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulling the activity's view fields drops its references to the view tree, so any code that
    // reads these fields after unbind gets null.
    target.mPhone = null;
    target.verificationCode = null;
    target.videoView = null;
    target.backImg = null;
    target.tvRegister = null;
    target.topView = null;
    target.login = null;
    target.tvCode = null;
    target.linearRoot = null;
    target.cbSelector = null;
    target.tvSelector = null;
    target.xieyiTv = null;
    target.tvPasswardLogin = null;
    target.mFetchCode = null;

    // Each listener holds the final target, so removing it breaks the path from the view back to
    // the activity.
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvSelectorView.setOnClickListener(null);
    tvSelectorView = null;
    xieyiTvView.setOnClickListener(null);
    xieyiTvView = null;
    tvPasswardLoginView.setOnClickListener(null);
    tvPasswardLoginView = null;
    mFetchCodeView.setOnClickListener(null);
    mFetchCodeView = null;
  }
}
