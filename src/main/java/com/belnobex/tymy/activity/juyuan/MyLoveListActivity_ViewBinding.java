/*
 * Binds tv_title to MyLoveListActivity.tvTitle and routes back_img clicks to onClick. back_img is
 * bound only as a click target, not as a field. unbind clears tvTitle, detaches the listener and
 * throws if the bindings were already cleared.
 */
package com.belnobex.tymy.activity.juyuan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class MyLoveListActivity_ViewBinding implements Unbinder {
  public MyLoveListActivity target;

  public View backImgView;

  @UiThread
  public MyLoveListActivity_ViewBinding(final MyLoveListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Looked up without a cast because the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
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
    MyLoveListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
