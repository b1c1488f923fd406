/*
 * Connects UserInfoActivity to its layout. The back button, the two title tabs and the save button
 * are each found, cast and stored in the activity's fields. Each is also kept in a field here so
 * its listener can be removed later. All four clicks go through a debouncing listener to
 * onViewClicked, which is passed the clicked view and switches on its id. The top bar, root layout
 * and ViewPager are bound without listeners. unbind clears every field and listener once and
 * throws if it is called a second time.
 */
package com.belnobex.tymy.activity.juyuan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  public UserInfoActivity target;

  public View backImgView;

  public View saveTvView;

  public View titleTvView;

  public View title2TvView;

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description text is used in the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout before it is stored.
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so the activity can tell the four buttons apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'titleTv' and method 'onViewClicked'");
    target.titleTv = Utils.castView(view, R.id.title_tv, "field 'titleTv'", TextView.class);
    titleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title2_tv, "field 'title2Tv' and method 'onViewClicked'");
    target.title2Tv = Utils.castView(view, R.id.title2_tv, "field 'title2Tv'", TextView.class);
    title2TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views have no click handler, so they are found and cast in one call and kept
    // nowhere else.
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Guards against a second unbind, since target is set to null just after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleTv = null;
    target.title2Tv = null;
    target.saveTv = null;
    target.topView = null;
    target.rootView = null;
    target.viewpager = null;

    // Listeners are removed through the saved views, because the activity's fields have already
    // been cleared above.
    backImgView.setOnClickListener(null);
    backImgView = null;
    titleTvView.setOnClickListener(null);
    titleTvView = null;
    title2TvView.setOnClickListener(null);
    title2TvView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
  }
}
