/*
 * Binds AudioPlayerDialog's icon and time views and routes debounced clicks on the player frame to
 * its onClick. unbind clears these references and the listener, and throws if called a second
 * time.
 */
package com.belnobex.tymy.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class AudioPlayerDialog_ViewBinding implements Unbinder {
  public AudioPlayerDialog target;

  public View viewFlPlayer;

  @UiThread
  public AudioPlayerDialog_ViewBinding(final AudioPlayerDialog target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if the layout lacks the id or the view has another type.
    target.mIvPlayer = Utils.findRequiredViewAsType(source, R.id.iv_player, "field 'mIvPlayer'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_player, "method 'onClick'");
    viewFlPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick checks the id again, so only the player frame acts.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPlayerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPlayer = null;
    target.mTvTime = null;

    // Dropping the listener releases its hold on the dialog.
    viewFlPlayer.setOnClickListener(null);
    viewFlPlayer = null;
  }
}
