/*
 * Wires the views of GiveListActivity. The constructor looks up the back image, title text and
 * list by id, and fails through the Utils.findRequired helpers if any of them is missing. It also
 * attaches a debounced click listener to the back image that calls onViewClicked. unbind reverses
 * this once, nulling the target's fields and detaching the listener.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class GiveListActivity_ViewBinding implements Unbinder {
  public GiveListActivity target;

  public View viewIvImage;

  @UiThread
  public GiveListActivity_ViewBinding(final GiveListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_left, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, R.id.img_left, "field 'ivImage'", ImageView.class);
    // Kept so unbind can still detach the listener after the target's fields are cleared.
    viewIvImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rlGiveList = Utils.findRequiredViewAsType(source, R.id.rl_give_list, "field 'rlGiveList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveListActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.txtTitle = null;
    target.rlGiveList = null;

    viewIvImage.setOnClickListener(null);
    viewIvImage = null;
  }
}
