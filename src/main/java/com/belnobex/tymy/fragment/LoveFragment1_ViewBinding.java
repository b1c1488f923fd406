/*
 * Looks up LoveFragment1's root layout, two icons and list in the source view and stores them in
 * the fragment's fields. Debounced click listeners send both icon clicks to target.onClick. unbind
 * reverses this: it clears the fragment's fields, detaches the listeners and drops its references.
 * It can succeed only once, because a second call finds target null and throws.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

/**
 * Binds the four LoveFragment1 views; the two icons also forward clicks to target.onClick.
 */
public class LoveFragment1_ViewBinding implements Unbinder {
  public LoveFragment1 target;
  /**
   * The two clickable views are kept here as well, so unbind can still remove their listeners
   * after it has cleared the fragment's own fields.
   */
  public View viewIvMyinfo;
  public View viewIvCollect;

  @UiThread
  public LoveFragment1_ViewBinding(final LoveFragment1 target, View source) {
    this.target = target;

    View view;
    // The required lookups throw an exception naming the field when the layout lacks the id, so a
    // layout without these views fails at bind time rather than later.
    target.llRootview = Utils.findRequiredViewAsType(source, R.id.ll_rootview, "field 'llRootview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_myinfo, "field 'ivMyinfo' and method 'onClick'");
    target.ivMyinfo = Utils.castView(view, R.id.iv_myinfo, "field 'ivMyinfo'", ImageView.class);
    viewIvMyinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvlove = Utils.findRequiredViewAsType(source, R.id.rv_love, "field 'rvlove'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveFragment1 target = this.target;
    // target doubles as the still-bound flag, which is why it is nulled before anything else is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRootview = null;
    target.ivMyinfo = null;
    target.ivCollect = null;
    target.rvlove = null;

    viewIvMyinfo.setOnClickListener(null);
    viewIvMyinfo = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
  }
}
