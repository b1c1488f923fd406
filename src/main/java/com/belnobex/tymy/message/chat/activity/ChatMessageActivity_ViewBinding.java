/*
 * Connects ChatMessageActivity's fields to views in its layout. Clicks on five views (btn_back,
 * unchain, copy, send and btn_right) all go to the activity's onViewClicked, which receives the
 * clicked View. Each required lookup throws at bind time if its id is missing or the view has the
 * wrong type. The five clickable views are kept here so that unbind can detach their listeners
 * after it nulls the activity's fields. unbind runs once; a second call throws
 * IllegalStateException.
 */
package com.belnobex.tymy.message.chat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.MarqueTextView;

public class ChatMessageActivity_ViewBinding implements Unbinder {
  public ChatMessageActivity target;

  public View imageView;
  public View unchainView;
  public View copyView;
  public View sendView;
  public View rightButtonView;

  @UiThread
  public ChatMessageActivity_ViewBinding(final ChatMessageActivity target, View source) {
    this.target = target;

    View view;
    target.mLlBizcardEditBox = Utils.findRequiredViewAsType(source, R.id.ll_bizcard_edit_box, "field 'mLlBizcardEditBox'", LinearLayout.class);
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
    // The btn_back view is stored in the field ivImage, so activity code that uses ivImage is
    // acting on that button.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, R.id.btn_back, "field 'ivImage'", ImageView.class);
    imageView = view;
    // The debouncing listener suppresses rapid repeated taps, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.nim_actionbar_title, "field 'txtTitle'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.tv_verifyHint = Utils.findRequiredViewAsType(source, R.id.tv_verifyHint, "field 'tv_verifyHint'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mIvVerify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'mIvVerify'", ImageView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    target.mRlWechat = Utils.findRequiredViewAsType(source, R.id.rl_wechat, "field 'mRlWechat'", RelativeLayout.class);
    target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
    target.mTvWechatContent = Utils.findRequiredViewAsType(source, R.id.tv_wechatContent, "field 'mTvWechatContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_unchain, "field 'mTvUnchain' and method 'onViewClicked'");
    target.mTvUnchain = Utils.castView(view, R.id.tv_unchain, "field 'mTvUnchain'", TextView.class);
    unchainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'mTvCopy' and method 'onViewClicked'");
    target.mTvCopy = Utils.castView(view, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onViewClicked'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOneSendTip = Utils.findRequiredViewAsType(source, R.id.tv_one_send_tip, "field 'tvOneSendTip'", TextView.class);
    // The view must actually be a MarqueTextView in the layout; otherwise the cast inside
    // findRequiredViewAsType throws at bind time.
    target.mtvTopContent = Utils.findRequiredViewAsType(source, R.id.mtv_top_content, "field 'mtvTopContent'", MarqueTextView.class);
    // btn_right gets a click handler but no field. The activity can reach it only through the View
    // passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onViewClicked'");
    rightButtonView = view;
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
    ChatMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so that a later unbind fails the null check
    // above.
    this.target = null;

    target.mLlBizcardEditBox = null;
    target.rvMessage = null;
    target.ivImage = null;
    target.txtTitle = null;
    target.mIvIcon = null;
    target.tv_verifyHint = null;
    target.mEtContent = null;
    target.mIvVerify = null;
    target.mTvInfo = null;
    target.mRlWechat = null;
    target.mTvWechat = null;
    target.mTvWechatContent = null;
    target.mTvUnchain = null;
    target.mTvCopy = null;
    target.mTvSend = null;
    target.tvOneSendTip = null;
    target.mtvTopContent = null;

    // Listeners are detached through the views kept here, because the activity's fields are
    // already null. This also drops each anonymous listener's reference to the activity.
    imageView.setOnClickListener(null);
    imageView = null;
    unchainView.setOnClickListener(null);
    unchainView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
