/*
 * Connects PerfectInfoActivity2's layout to its fields and click handler and is created when
 * onCreate calls ButterKnife.bind. The constructor looks up img_view, tv_next and iv_right_avatar,
 * stores them in the activity, and routes clicks on img_view, tv_next and iv_back to onClick
 * through debounced listeners. unbind reverses this and works once per instance.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class PerfectInfoActivity2_ViewBinding implements Unbinder {
  public PerfectInfoActivity2 target;

  /**
   * These views are kept only so unbind can remove their listeners.
   */
  public View imgViewView;

  public View tvNextView;

  public View backView;

  @UiThread
  public PerfectInfoActivity2_ViewBinding(final PerfectInfoActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, so a renamed view fails at
    // bind time.
    view = Utils.findRequiredView(source, R.id.img_view, "field 'imgView' and method 'onClick'");
    target.imgView = Utils.castView(view, R.id.img_view, "field 'imgView'", ImageView.class);
    imgViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up and cast, but no click listener is attached.
    target.ivRightAvatar = Utils.findRequiredViewAsType(source, R.id.iv_right_avatar, "field 'ivRightAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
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
    PerfectInfoActivity2 target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
    target.tvNext = null;
    target.ivRightAvatar = null;

    imgViewView.setOnClickListener(null);
    imgViewView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
