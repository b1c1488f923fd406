/*
 * Connects an InputPanel to its inflated layout. The constructor looks up each required child view
 * in source and stores it in a field of the panel. Clicks on five of those views (the two bizcard
 * rows, the text/audio toggle, the send button and the emoji icon) all go to the panel's single
 * onViewClicked, which must tell them apart by the View it receives. Those five views are also
 * kept here so that unbind can detach their listeners after clearing the panel's fields. unbind
 * may run only once; a second call throws IllegalStateException.
 */
package com.belnobex.tymy.message.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.emoji.EmoticonPickerView;
import com.belnobex.tymy.R;

public class InputPanel_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind clears it first, which is how a repeated
   * unbind is detected.
   */
  public InputPanel target;

  public View bizcardEditView;
  public View bizcardSendView;
  public View audioToggleView;
  public View sendView;
  public View emojiView;

  @UiThread
  public InputPanel_ViewBinding(final InputPanel target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and its message names the field and
    // method. A layout that drops this id therefore fails at bind time instead of with a later
    // NullPointerException.
    view = Utils.findRequiredView(source, R.id.ll_bizcard_edit, "field 'mLlBizcardEdit' and method 'onViewClicked'");
    target.mLlBizcardEdit = Utils.castView(view, R.id.ll_bizcard_edit, "field 'mLlBizcardEdit'", LinearLayout.class);
    bizcardEditView = view;
    // The debouncing listener suppresses rapid repeated taps, so a double tap does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bizcard_send, "field 'mLlBizcardSend' and method 'onViewClicked'");
    target.mLlBizcardSend = Utils.castView(view, R.id.ll_bizcard_send, "field 'mLlBizcardSend'", LinearLayout.class);
    bizcardSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBizcard = Utils.findRequiredViewAsType(source, R.id.tv_bizcard, "field 'mTvBizcard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_text_or_audio, "field 'ivTextOrAudio' and method 'onViewClicked'");
    target.ivTextOrAudio = Utils.castView(view, R.id.iv_text_or_audio, "field 'ivTextOrAudio'", ImageView.class);
    audioToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    // btn_send goes into the field without castView, so the field accepts whatever View type the
    // layout declares for that id.
    target.btnSend = view;
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'ivEmoji' and method 'onViewClicked'");
    target.ivEmoji = Utils.castView(view, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    emojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emoticonPickerView = Utils.findRequiredViewAsType(source, R.id.emoticon_picker_view, "field 'emoticonPickerView'", EmoticonPickerView.class);
    // layoutPlayAudio is kept as a plain View, with no cast and no click listener.
    target.rlMicRecording = Utils.findRequiredView(source, R.id.layoutPlayAudio, "field 'rlMicRecording'");
    target.tvMicRecording = Utils.findRequiredViewAsType(source, R.id.tv_mic_recording, "field 'tvMicRecording'", TextView.class);
    target.tvMicCancel = Utils.findRequiredViewAsType(source, R.id.tv_mic_cancel, "field 'tvMicCancel'", TextView.class);
    target.ivMicRecording = Utils.findRequiredViewAsType(source, R.id.iv_mic_recording, "field 'ivMicRecording'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBizcardEdit = null;
    target.mLlBizcardSend = null;
    target.mTvBizcard = null;
    target.ivTextOrAudio = null;
    target.etContent = null;
    target.tvAudio = null;
    target.btnSend = null;
    target.ivEmoji = null;
    target.emoticonPickerView = null;
    target.rlMicRecording = null;
    target.tvMicRecording = null;
    target.tvMicCancel = null;
    target.ivMicRecording = null;

    // Listeners are removed through the views kept here, because the panel's own fields were
    // nulled just above. Removing them also drops each anonymous listener's reference to the
    // panel.
    bizcardEditView.setOnClickListener(null);
    bizcardEditView = null;
    bizcardSendView.setOnClickListener(null);
    bizcardSendView = null;
    audioToggleView.setOnClickListener(null);
    audioToggleView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    emojiView.setOnClickListener(null);
    emojiView = null;
  }
}
