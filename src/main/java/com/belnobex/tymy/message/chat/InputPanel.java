/*
 * Runs the chat input bar. It switches between text, voice and emoji input, records voice clips
 * while the voice button is held, and sends text, sticker, audio and business-card messages
 * through session.messageSender. The constructor binds the views, then wires the edit text, the
 * voice-button touch listener and the action list. The flags audioMode, emoticonShown and
 * keyboardShown track which input is showing. The flags recording, cancelling and touchRecording
 * link the touch listener to the recorder callbacks. Activity results go back to the action whose
 * index is packed into the request code.
 */
package com.belnobex.tymy.message.chat;

import app.login.PermissionRequester;
import app.login.PermissionType;

import app.chat.action.BizCardAction;
import app.chat.action.LocationAction;
import app.chat.action.PhotoAction;
import app.chat.action.SnapChatAction;
import app.chat.action.ActionsPagerHelper;
import app.chat.action.ActionItem;
import app.chat.action.VideoAction;

import app.util2.ToastUtil;
import app.util.BrandUtil;

import app.im.NimHelper;

import app.chat.ChatContainer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.emoji.EmoticonPickerView;
import com.netease.nim.uikit.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.emoji.MoonUtil;
import com.netease.nim.uikit.emoji.StringUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.NewEditInfoActivity;
import com.belnobex.tymy.bean.respond.DetailBean;
import com.belnobex.tymy.message.chat.activity.ChatMessageActivity;
import com.belnobex.tymy.message.chat.attachment.BizcardAttachment;
import com.belnobex.tymy.message.chat.attachment.StickerAttachment;

import app.permission.PermissionCallback;

import app.permission.PermissionChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InputPanel implements IEmoticonSelectedListener, IAudioRecordCallback {
    /**
     * Passed to AudioRecorder as its maximum duration only when the recorder is first created, so
     * changing it later has no effect on an existing recorder.
     */
    public static int maxRecordTime = 120;
    @BindView(R.id.iv_text_or_audio)
    public ImageView ivTextOrAudio;
    @BindView(R.id.tv_audio)
    public TextView tvAudio;
    @BindView(R.id.iv_emoji)
    public ImageView ivEmoji;
    @BindView(R.id.btn_send)
    public View btnSend;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.iv_mic_recording)
    public ImageView ivMicRecording;
    @BindView(R.id.tv_mic_recording)
    public TextView tvMicRecording;
    @BindView(R.id.tv_mic_cancel)
    public TextView tvMicCancel;
    @BindView(R.id.layoutPlayAudio)
    public View rlMicRecording;
    @BindView(R.id.emoticon_picker_view)
    public EmoticonPickerView emoticonPickerView;
    @BindView(R.id.ll_bizcard_edit)
    public LinearLayout mLlBizcardEdit;
    @BindView(R.id.tv_bizcard)
    public TextView mTvBizcard;
    @BindView(R.id.ll_bizcard_send)
    public LinearLayout mLlBizcardSend;
    public View view;
    public ChatMessageActivity activity;
    public ChatContainer session;
    public AudioRecorder audioRecorder;
    public boolean emoticonShown;
    public boolean audioMode;
    /**
     * Set in onRecordStart and cleared in stopRecording; updateCancelState and onRecordFail act
     * only while it is true.
     */
    public boolean recording = false;
    public boolean cancelling = false;
    public boolean touchRecording = false; // 手势触发，可能会收到多次move消息

    /**
     * Tracked only by this class: showKeyboard sets it and hideKeyboard clears it, so it can
     * disagree with the real keyboard state if the system hides the keyboard.
     */
    public boolean keyboardShown = false;

    /**
     * Guards initActions so a second call does not append the actions again.
     */
    public boolean initialized = false;
    /**
     * Each action's position in this list equals the index given to it by setIndex, which
     * onActivityResult uses to route results back.
     */
    public List<ActionItem> actionList = new ArrayList<>();

    public InputPanel(ChatMessageActivity activity, ChatContainer session, View view) {
        this.activity = activity;
        this.session = session;
        this.view = view;


        // Must run before anything else in the constructor, because every later step touches the
        // @BindView fields, which are unset until binding.
        ButterKnife.bind(this, view);
        emoticonPickerView.setWithSticker(true);

        setupEditText();
        initAudioTouch();
        initActions();
    }

    /**
     * Returns false so the EditText still handles the touch itself (focus, cursor). It switches to
     * text mode only on the first press while the keyboard is not marked shown, which also hides
     * the emoji picker.
     */
    private boolean onEditTextTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !keyboardShown) {
            switchToTextMode(true);
        }
        return false;
    }

    /**
     * A touch counts as outside when it is left or right of the view, or more than 40 pixels above
     * its top; touches below the view count as inside. Example: view top at y=1000, raw y 950 is
     * below 960, so outside; raw y 970 is inside.
     */
    public static boolean isTouchOutside(View view, MotionEvent event) {
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        //获得x轴的左边界
        //获取右边界
        //获得y轴上边界
        return event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40;
    }

    /**
     * The cursor moves to the end only when the keyboard was not already marked shown; the system
     * keyboard is asked to show on every call.
     */
    public final void showKeyboard(EditText editText) {
        if (!keyboardShown) {
            editText.setSelection(editText.getText().length());
            keyboardShown = true;
        }
        InputMethodManager inputMgr = (InputMethodManager) session.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(editText, 0);
    }

    /**
     * Does nothing once the activity is destroyed. A grant does not start recording, so the user
     * must press again; a denial shows a toast.
     */
    public final void requestAudioPermission() {
        if (!NimHelper.isActivityDestroyed(activity)) {
            // 判断无录音授权，就请求权限
            PermissionRequester.getInstance().requestFromActivity(activity,
                    ChatMessageActivity.class.getName(),
                    new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> granted, boolean doNotAskAgain) {

                        }

                        @Override
                        public void onDenied(List<String> denied, boolean doNotAskAgain) {
                            ToastUtil.showToastBottom(App.getInstance(), App.getInstance().getString(R.string.open_voice_permission_tip));
                        }
                    },
                    PermissionType.AUDIO);
        }
    }

    public final void initAudioTouch() {
        tvAudio.setOnTouchListener(new View.OnTouchListener() { // 语音
            @Override //手指触屏动作
            public boolean onTouch(View v, MotionEvent event) {
                // Without the audio permission, only ACTION_DOWN asks for it, so move and up
                // events of the same gesture do not ask again.
                if (!PermissionChecker.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        requestAudioPermission();
                    }
                    return false;
                }

                // Press creates the recorder if needed and starts it. Release or cancel stops it,
                // discarding the clip when the finger ends outside. Move only updates the cancel
                // hint. Example: sliding more than 40 pixels above the button and releasing calls
                // stopRecording(true).
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchRecording = true;
                    initRecorder();
                    startRecording();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    touchRecording = false;
                    boolean cancel = checkTouchOutside(v, event);
                    stopRecording(cancel);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    touchRecording = true;
                    updateCancelState(checkTouchOutside(v, event));
                }

                return false;
            }
        });
    }

    public static boolean checkTouchOutside(View v, MotionEvent event) {
        return isTouchOutside(v, event);
    }

    public final void hideRecordView() {
        rlMicRecording.setVisibility(View.GONE);
    }

    public final void showRecordView() {
        rlMicRecording.setVisibility(View.VISIBLE);
    }

    /**
     * Ignored when not recording. It redraws only when the state changes, so the stream of move
     * events does not reset the text and background each time.
     */
    public final void updateCancelState(boolean cancel) {
        if (!recording) {
            return;
        }

        if (cancelling == cancel) {
            return;
        }

        cancelling = cancel;
        updateRecordingHint(cancel);
    }

    public final void updateRecordingHint(boolean cancel) {
        if (cancel) {
            tvMicRecording.setText(R.string.cancel_speaking);
            rlMicRecording.setBackgroundResource(R.drawable.dialog_red_bg);
        } else {
            tvMicRecording.setText(R.string.recording_speaking);
            rlMicRecording.setBackgroundResource(R.drawable.dialog_break_bg);
        }
    }

    /**
     * Created once and reused for every recording, with this panel as its callback.
     */
    public final void initRecorder() {
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder(session.activity, RecordType.AAC, maxRecordTime, this);
        }
    }

    /**
     * etContent is made visible before updateSendButton, because that method treats a hidden edit
     * text as empty and would hide the send button.
     */
    public final void switchToTextMode(boolean showKeyboard) {
        etContent.setVisibility(View.VISIBLE);
        updateSendButton(etContent);

        resetToTextMode();

        hideEmoticonPicker();

        if (showKeyboard) {
            showKeyboard(etContent);
        } else {
            hideKeyboard();
        }
    }

    /**
     * Only swaps the icon and hides the voice button; callers handle etContent visibility
     * themselves.
     */
    public final void resetToTextMode() {
        audioMode = false;
        ivTextOrAudio.setImageResource(R.mipmap.btn_audio);
        tvAudio.setVisibility(View.GONE);
    }

    public void hideKeyboard() {
        keyboardShown = false;
        InputMethodManager imm = (InputMethodManager) session.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
    }

    /**
     * Hiding etContent first makes updateSendButton show the emoji icon and hide send, whatever
     * text is typed.
     */
    public final void switchToAudioMode() {
        etContent.setVisibility(View.GONE);
        updateSendButton(etContent);

        showAudioMode();

        hideKeyboard();
        hideEmoticonPicker();
    }

    public final void showAudioMode() {    // 显示语音条
        audioMode = true;
        ivTextOrAudio.setImageResource(R.mipmap.btn_jianpan);
        tvAudio.setVisibility(View.VISIBLE);
    }

    public final void setupEditText() {
        updateSendButton(etContent);

        etContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etContent.setOnTouchListener(this::onEditTextTouch);
        etContent.addTextChangedListener(new TextWatcher() {
            // Captured in onTextChanged so afterTextChanged can limit emoticon replacement to the
            // changed range. Example: pasting 3 characters at offset 5 gives start 5 and count 3.
            private int start;
            private int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSendButton(etContent);
                MoonUtil.replaceEmoticons(session.activity, editable, start, count);
            }
        });
    }

    /**
     * Blanks are stripped before the empty check, so "  " counts as empty. The send button and
     * emoji icon are always shown one at a time. Visibility is read from etContent, not from the
     * parameter.
     */
    public final void updateSendButton(EditText editText) {
        boolean isEmpty = TextUtils.isEmpty(StringUtil.removeBlanks(editText.getText().toString())) || etContent.getVisibility() != View.VISIBLE;
        btnSend.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        ivEmoji.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the picker and hides the keyboard while keeping the text field visible, so picked
     * emoji go into etContent.
     */
    public final void showEmoticonKeyboard() {
        etContent.setVisibility(View.VISIBLE);
        updateSendButton(etContent);

        showEmoticonPicker();

        resetToTextMode();

        hideKeyboard();
    }

    public final void showEmoticonPicker() {
        emoticonPickerView.setVisibility(View.VISIBLE);
        emoticonShown = true;
        // Registers this panel as the listener for emoji and sticker picks.
        emoticonPickerView.show(this);
    }

    public void hideEmoticonPicker() {
        emoticonPickerView.setVisibility(View.GONE);
        emoticonShown = false;
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = etContent.getText();
        if (key.equals("/DEL")) {
            etContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = etContent.getSelectionStart();
            int end = etContent.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? start : end);
            mEditable.replace(Math.min(start, end), Math.max(start, end), key);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
        Log.i("InputPanel", "onStickerSelected, category =" + categoryName + ", sticker =" + stickerName);

        // 发送贴图消息
        StickerAttachment attachment = new StickerAttachment(categoryName, stickerName);
        IMMessage message = MessageBuilder.createCustomMessage(session.account, session.sessionType, "贴图消息", attachment);
        session.messageSender.sendMessage(message);
    }

    @Override
    public void onRecordReady() {
    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        recording = true;
        // 只有touch录音才走这个逻辑
        if (!touchRecording) {
            return;
        }

        tvAudio.setText(R.string.record_audio_end);
        updateRecordingHint(false);
        showRecordView();
    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        // 录音结束，发消息
        IMMessage message = MessageBuilder.createAudioMessage(session.account, session.sessionType, audioFile, audioLength);
        message.setPushContent("给你发了一条消息");
        session.messageSender.sendMessage(message);
    }

    @Override
    public void onRecordFail() {
        if (recording) {
            ToastUtil.showToastResId(session.activity, R.string.recording_error);
        }
    }

    @Override
    public void onRecordCancel() {
    }

    @Override
    public void onRecordReachedMaxTime(final int maxTime) {
        hideRecordView();
        audioRecorder.handleEndRecord(true, maxTime);
    }

    /**
     * Keeps the screen on for the length of the recording. cancelling is reset so the first move
     * event compares against a non-cancel state.
     */
    public final void startRecording() {
        session.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioRecorder.startRecord();
        cancelling = false;
    }

    /**
     * recording is cleared first so any later move event is ignored by updateCancelState. The
     * screen flag, the button text and the overlay are restored in every case.
     */
    public final void stopRecording(boolean cancel) {
        recording = false;
        session.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioRecorder.completeRecord(cancel);
        tvAudio.setText(R.string.record_audio);
        hideRecordView();
    }

    /**
     * Order sets the indexes: photo 0, video 1, location 2. Snap chat comes next only when
     * BrandUtil.isEnabled() is false. The business card comes last only when the user's gender is
     * 1 and the WeChat tip value is 1; a null detailBean counts as 0. Each action gets its index
     * before init(session).
     */
    public final void initActions() {

        if (initialized) {
            return;
        }

        actionList.add(new PhotoAction(activity));

        actionList.add(new VideoAction(activity));

        actionList.add(new LocationAction(activity));
        if (!BrandUtil.isEnabled()) {
            actionList.add(new SnapChatAction(activity));
        }
        DetailBean wechat = activity.detailBean;
        int on = wechat == null ? 0 : wechat.getWxTips();

        if (activity.currentUser.getGender() == 1 && on == 1) {
            actionList.add(new BizCardAction(activity));
        }
        for (int i = 0; i < actionList.size(); i++) {
            actionList.get(i).setIndex(i);
            actionList.get(i).init(session);
        }


        // Runs after every action has its index, so the pager is built from the final list.
        ActionsPagerHelper.setupActions(view, actionList);
        mTvBizcard.setText(String.format("当前名片%s", activity.currentUser.getWeixin()));
        activity.inputLayout = activity.findViewById(R.id.ll_actions);

        initialized = true;

    }

    @OnClick({R.id.iv_text_or_audio, R.id.iv_emoji, R.id.btn_send, R.id.ll_bizcard_edit, R.id.ll_bizcard_send})
    public void onViewClicked(View view) {

        if (!activity.checkCanSend()) {
            return;
        }
        if (activity.chatDisabled) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_text_or_audio:
                //切换语音
                if (audioMode) { // 音频模式
                    switchToTextMode(false);
                } else {
                    switchToAudioMode();
                }
                break;
            case R.id.iv_emoji:
                // 表情
                if (emoticonShown) {
                    hideEmoticonPicker();
                } else {
                    showEmoticonKeyboard();
                }
                break;
            // The raw text is checked for emptiness without stripping blanks. Local anti-spam
            // replaces matches with "***". Operator 2 stores only a local tip and sends nothing.
            // Operator 3 marks the message for client anti-spam and sends it. Any other value
            // sends the possibly replaced text. The field is cleared in every case.
            case R.id.btn_send:
                //发送文字消息
                String content = etContent.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    LocalAntiSpamResult result = NIMClient.getService(MsgService.class).checkLocalAntiSpam(content, "***");
                    int event = result.getOperator();
                    String afterText = result.getContent();
                    IMMessage antiSpamMessage = MessageBuilder.createTextMessage(session.account,
                            session.sessionType,
                            afterText);
                    if (event == 2)
                    {
                        //命中本地的反垃圾库，只在本地插入提示消息
                        Map<String, Object> exts = new HashMap<>(1);
                        exts.put("content", "温馨提示：聊天过程请文明用语！");
                        IMMessage message = MessageBuilder.createTipMessage(session.account,
                                session.sessionType);
                        message.setRemoteExtension(exts);
                        CustomMessageConfig config = new CustomMessageConfig();
                        config.enableUnreadCount = false;
                        message.setConfig(config);
                        message.setStatus(MsgStatusEnum.success);
                        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
                    } else if (event == 3) {
                        antiSpamMessage.setClientAntiSpam(true);
                    }
                    if (event != 2) {
                        // The fixed push text is set only when onOff is 0; otherwise the message
                        // keeps its default push content.
                        if (activity.onOff == 0) {
                            antiSpamMessage.setPushContent("给你发了一条消息");
                        }
                        session.messageSender.sendMessage(antiSpamMessage);
                    }

                    etContent.setText("");
                }
                break;
            case R.id.ll_bizcard_edit:
                //编辑微信名片

                Intent intent = new Intent(activity, NewEditInfoActivity.class);
                intent.putExtra("gender", activity.currentUser.getGender());
                intent.putExtra("isUpdateInfo", true);
                activity.startActivity(intent);
                break;
            case R.id.ll_bizcard_send:
                //发送微信名片
                if (activity.currentUser.getWeixinStatus() == 0) {
                    ToastUtil.showToastBottom(activity, "您还未填写微信不能发送噢");
                    return;
                }
                BizcardAttachment attachment = new BizcardAttachment();
                attachment.setBizcard_headurl(activity.currentUser.getAvatar());
                attachment.setBizcard_wechat(activity.currentUser.getWeixin());
                IMMessage message = MessageBuilder.createCustomMessage(session.account, session.sessionType, attachment);
                session.messageSender.sendMessage(message);
                break;
            default:
                break;
        }
    }

    /**
     * Null check so a call made before binding does nothing.
     */
    public void setBizcardText(String wechat) {
        if (mTvBizcard != null) {
            mTvBizcard.setText(wechat);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are routed; cancelled or failed ones are dropped.
        if (resultCode != Activity.RESULT_OK || actionList == null) {
            return;
        }
        // 请求码的第 8~15 位为 action 序号加一
        int actionRequestCode = requestCode << 16 >> 24;
        // Zero means the request was not started by an action.
        if (actionRequestCode == 0) {
            return;
        }
        int index = actionRequestCode - 1;
        if (index < 0 || index >= actionList.size()) {
            return;
        }
        ActionItem action = actionList.get(index);
        if (action != null) {
            // Only the low byte is passed on, so each action sees its own request code without the
            // index.
            action.onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
