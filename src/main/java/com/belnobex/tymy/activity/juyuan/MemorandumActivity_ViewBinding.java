/*
 * Connects MemorandumActivity to its layout. Each required view is looked up by id in the source
 * view and assigned to the matching activity field. The back and submit views get click listeners
 * that forward to the activity's onClick. unbind reverses this: it clears the fields, detaches
 * both listeners and refuses to run a second time.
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

public class MemorandumActivity_ViewBinding implements Unbinder {
  public MemorandumActivity target;

  public View backImgView;
  public View wangjiTvView;

  @UiThread
  public MemorandumActivity_ViewBinding(final MemorandumActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent. The description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    // Kept so unbind can detach the listener later.
    backImgView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so one tap submits
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wangji_tv, "field 'wangjiTv' and method 'onClick'");
    target.wangjiTv = Utils.castView(view, R.id.wangji_tv, "field 'wangjiTv'", TextView.class);
    wangjiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
    target.edtInfo = Utils.findRequiredViewAsType(source, R.id.edt_info, "field 'edtInfo'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemorandumActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleTv = null;
    target.wangjiTv = null;
    target.topView = null;
    target.edtMobile = null;
    target.edtInfo = null;

    // Removing the listeners drops their captured reference to the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    wangjiTvView.setOnClickListener(null);
    wangjiTvView = null;
  }
}
