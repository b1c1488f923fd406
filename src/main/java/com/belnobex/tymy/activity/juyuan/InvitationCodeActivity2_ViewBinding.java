/*
 * Connects an InvitationCodeActivity2 to its layout. The constructor looks up eight views by id,
 * stores them in the activity's fields, and routes taps on back_img, tv_channel and tv_login to
 * the activity's onClick through debouncing listeners. Those three views are kept here so that
 * unbind, allowed once, can clear the activity's fields and then detach the listeners.
 */
package com.belnobex.tymy.activity.juyuan;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class InvitationCodeActivity2_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  public InvitationCodeActivity2 target;

  public View viewBackImg;

  public View viewTvChannel;

  public View viewTvLogin;

  /**
   * Every id below must be present with a compatible type, or findRequiredView or castView throws
   * with the quoted field name. The three EditText fields are bound without listeners.
   */
  @UiThread
  public InvitationCodeActivity2_ViewBinding(final InvitationCodeActivity2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    viewBackImg = view;
    // A tap is dropped while a re-enable step posted after an earlier tap on any debounced view is
    // still pending, because that flag is shared by all instances.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.edtChengshi = Utils.findRequiredViewAsType(source, R.id.edt_chengshi, "field 'edtChengshi'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_channel, "field 'tvChannel' and method 'onClick'");
    target.tvChannel = Utils.castView(view, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    viewTvChannel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtWexin = Utils.findRequiredViewAsType(source, R.id.edt_wexin, "field 'edtWexin'", EditText.class);
    target.edtWeijian = Utils.findRequiredViewAsType(source, R.id.edt_weijian, "field 'edtWeijian'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewTvLogin = view;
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
    InvitationCodeActivity2 target = this.target;
    // A second call fails here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleTv = null;
    target.topView = null;
    target.edtChengshi = null;
    target.tvChannel = null;
    target.edtWexin = null;
    target.edtWeijian = null;
    target.tvLogin = null;

    // Removing the listeners drops the anonymous classes that reference the activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewTvChannel.setOnClickListener(null);
    viewTvChannel = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
  }
}
