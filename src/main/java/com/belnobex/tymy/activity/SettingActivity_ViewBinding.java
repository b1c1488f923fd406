/*
 * Connects SettingActivity's layout to its code: the constructor looks up views by id in the given
 * source view, writes four of them into the activity's fields and gives fifteen clickable views a
 * DebouncingOnClickListener that forwards to onViewClicked. The clickable views are kept in fields
 * so unbind can later remove each listener and drop every reference. unbind may run only once; a
 * second call throws.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.UserCenterItem;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the bindings as already
   * cleared.
   */
  private SettingActivity activity;

  /**
   * Each held view field exists only so unbind can detach its click listener.
   */
  private View layoutClearView;

  private View backView;

  private View messagePushView;

  private View accountView;

  private View gesturePasswordView;

  private View aboutView;

  private View logoutView;

  private View privacyView;

  private View blacklistView;

  private View personInfoOrderView;

  private View thirdShareInfoOrderView;

  private View userAgreementView;

  private View userConcealView;

  private View feedbackLocationView;

  private View appVersionView;

  /**
   * Must run on the UI thread, since it reads views and sets listeners on them.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.activity = target;
    View view;
    // findRequiredView throws if the id is missing from source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.layout_clear, "field 'mLayoutClear' and method 'onViewClicked'");
    // castView also fails if the view is not a UserCenterItem.
    target.mLayoutClear = Utils.castView(view, R.id.layout_clear, "field 'mLayoutClear'", UserCenterItem.class);
    layoutClearView = view;
    // Butter Knife's debouncing listener drops a click that arrives while another click from any
    // bound view is still pending, before the activity's own switch sees it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views get fields only, no click listener.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'mTvContent1'", TextView.class);
    target.tvRedDot = Utils.findRequiredViewAsType(source, R.id.tv_red_dot, "field 'tvRedDot'", TextView.class);
    // Every view from here on follows the same steps: a required lookup, storing the view for
    // unbind and a listener forwarding to the single onViewClicked, which tells the rows apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_message_push, "method 'onViewClicked'");
    messagePushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_account, "method 'onViewClicked'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gesture_password, "method 'onViewClicked'");
    gesturePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logout button enters the same handler, which resets the logout guard and shows the
    // confirm dialog.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_privacy, "method 'onViewClicked'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_blickList, "method 'onViewClicked'");
    blacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_person_info_order, "method 'onViewClicked'");
    personInfoOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_third_share_info_order, "method 'onViewClicked'");
    thirdShareInfoOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_agreement, "method 'onViewClicked'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_conceal, "method 'onViewClicked'");
    userConcealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback_location, "method 'onViewClicked'");
    feedbackLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The version row also passes through ClickFilter inside onViewClicked, on top of this
    // debouncing.
    view = Utils.findRequiredView(source, R.id.fl_app_version, "method 'onViewClicked'");
    appVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = activity;
    // Guards against a second unbind, which would find every field already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so the guard trips even if a later step fails.
    activity = null;

    // After this the activity's bound fields are null, so code that touches them must not run
    // after unbind.
    target.mLayoutClear = null;
    target.mTxtTitle = null;
    target.mTvContent1 = null;
    target.tvRedDot = null;

    // Each listener is removed before the view reference is dropped, which stops the view from
    // calling back into the activity.
    layoutClearView.setOnClickListener(null);
    layoutClearView = null;
    backView.setOnClickListener(null);
    backView = null;
    messagePushView.setOnClickListener(null);
    messagePushView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    gesturePasswordView.setOnClickListener(null);
    gesturePasswordView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    blacklistView.setOnClickListener(null);
    blacklistView = null;
    personInfoOrderView.setOnClickListener(null);
    personInfoOrderView = null;
    thirdShareInfoOrderView.setOnClickListener(null);
    thirdShareInfoOrderView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    userConcealView.setOnClickListener(null);
    userConcealView = null;
    feedbackLocationView.setOnClickListener(null);
    feedbackLocationView = null;
    appVersionView.setOnClickListener(null);
    appVersionView = null;
  }
}
