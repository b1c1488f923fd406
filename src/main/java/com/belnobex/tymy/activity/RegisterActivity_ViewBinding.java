/*
 * Connects RegisterActivity to its layout. The constructor looks up fourteen views in the given
 * root by id, assigns them to the activity's fields, and attaches debounced click listeners to
 * five of them. All five listeners forward to the activity's single onViewClicked method. The five
 * clickable views are also kept in this object's own fields so unbind can detach their listeners
 * later. unbind clears both the fields and the listeners, and a second call throws.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is also how a repeated
   * unbind is detected.
   */
  public RegisterActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove the click listener after that
   * field has been nulled.
   */
  public View tvGologinView;

  public View btCodeView;

  public View tvRegisterView;

  public View cbSelectorView;

  public View xieyiTvView;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has the wrong type, so a layout change fails here rather than as a later null.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", LinearLayout.class);
    // Clickable views take two steps, finding the view once and then casting it, so the same View
    // instance backs both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_gologin, "field 'tvGologin' and method 'onViewClicked'");
    target.tvGologin = Utils.castView(view, R.id.tv_gologin, "field 'tvGologin'", TextView.class);
    tvGologinView = view;
    // The debouncing listener ignores clicks that follow too quickly after one already handled;
    // the clicked view is passed on so onViewClicked can tell the five views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'onViewClicked'");
    target.btCode = Utils.castView(view, R.id.bt_code, "field 'btCode'", TextView.class);
    btCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearVerify = Utils.findRequiredViewAsType(source, R.id.linear_verify, "field 'linearVerify'", LinearLayout.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearRoot = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'linearRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_selector, "field 'cbSelector' and method 'onViewClicked'");
    target.cbSelector = Utils.castView(view, R.id.cb_selector, "field 'cbSelector'", CheckBox.class);
    cbSelectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi_tv, "field 'xieyiTv' and method 'onViewClicked'");
    target.xieyiTv = Utils.castView(view, R.id.xieyi_tv, "field 'xieyiTv'", TextView.class);
    xieyiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Reading target and then nulling it makes a second unbind fail at once instead of touching
    // views that may already be gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be collected while the activity object itself
    // still exists.
    target.mPhone = null;
    target.videoView = null;
    target.backImg = null;
    target.tvGologin = null;
    target.topView = null;
    target.edtCode = null;
    target.btCode = null;
    target.linearVerify = null;
    target.edtPwd = null;
    target.tvRegister = null;
    target.linearRoot = null;
    target.cbSelector = null;
    target.xieyiTv = null;
    target.rlContent = null;

    // Removing the listeners breaks the reference each anonymous listener holds to the activity
    // through target.
    tvGologinView.setOnClickListener(null);
    tvGologinView = null;
    btCodeView.setOnClickListener(null);
    btCodeView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    cbSelectorView.setOnClickListener(null);
    cbSelectorView = null;
    xieyiTvView.setOnClickListener(null);
    xieyiTvView = null;
  }
}
