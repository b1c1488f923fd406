/*
 * Runs a one-to-one instant-messaging chat screen on the NIM SDK. It shows the session's messages
 * in a RecyclerView, loads older history in pages of 20, and follows incoming messages, read
 * receipts, status changes and revokes through four observers that are registered in onCreate and
 * removed in onDestroy. Before each send, sendMessage2 and checkCanSend check a chat quota
 * (chatCount), the user's verification state and a free-message limit (limitCount, sentCount,
 * inMessageCount, canSendFree), all seeded from a server "check popups" payload. The peer's
 * profile comes from ApiService and drives the header, the contact-unlock banner and a chain of
 * VIP and payment dialogs. onCreate wires the list first, then loads the title, registers the
 * observers, loads history and finally calls initChat, which starts the profile and account
 * requests.
 */
package com.belnobex.tymy.message.chat.activity;

import analytics.UmengAnalyticsReporter;

import app.api2.ApiService;

import app.widget.ProgressCallback;

import app.constant.ViewStateIds;

import app.im.NimHelper;

import com.belnobex.tymy.message.chat.audio.MessageAudioControl;

import app.chat2.NotifyType;

import app.subscriber.ApiCallback;

import app.payment.PaymentHelper;

import app.survey.profile.SurveyProfile;

import app.chat.ChatActionProxy;
import app.chat.ChatContainer;

import app.user.UserManager;

import app.util.BrandUtil;
import app.util.Logger;
import app.util.MmkvStore;
import app.util.NameFormatUtil;
import app.util2.ToastUtil;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.common.CustomAlertDialog;
import com.netease.nim.uikit.common.MessageHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.AlbumPreviewActivity;
import com.belnobex.tymy.activity.BaseActivity;
import com.belnobex.tymy.activity.MemberCenterActivity;
import com.belnobex.tymy.activity.NewEditInfoActivity;
import com.belnobex.tymy.activity.PersonalDetailReportActivity;
import com.belnobex.tymy.activity.juyuan.MemorandumActivity;
import com.belnobex.tymy.bean.CheckPopupsBean;
import com.belnobex.tymy.bean.FavoriteBean;
import com.belnobex.tymy.bean.LookInfo;
import com.belnobex.tymy.bean.PlayListBean;
import com.belnobex.tymy.bean.RequestOrder;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.respond.CheckAccountBean;
import com.belnobex.tymy.bean.respond.DetailBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.fragment.CityFragment;
import com.belnobex.tymy.message.chat.ChatMessageAdapter;
import com.belnobex.tymy.message.chat.InputPanel;
import com.belnobex.tymy.message.chat.attachment.PlayAttachment;
import com.belnobex.tymy.widget.AudioPlayerDialog;
import com.belnobex.tymy.widget.ChatVipDialog;
import com.belnobex.tymy.widget.DisplayAccountDialog;
import com.belnobex.tymy.widget.MainDialog;
import com.belnobex.tymy.widget.MarqueTextView;
import com.belnobex.tymy.widget.PayDialog;
import com.belnobex.tymy.widget.PersonalDetailPayDialog;
import com.belnobex.tymy.widget.VerifyDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ChatMessageActivity extends BaseActivity implements ChatActionProxy, ChatMessageAdapter.MessageActionListener {
    @BindView(R.id.rv_message)
    public RecyclerView rvMessage;
    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;
    @BindView(R.id.tv_info)
    public TextView mTvInfo;
    @BindView(R.id.iv_verify)
    public ImageView mIvVerify;
    @BindView(R.id.tv_verifyHint)
    public TextView tv_verifyHint;
    @BindView(R.id.mtv_top_content)
    public MarqueTextView mtvTopContent;
    @BindView(R.id.rl_wechat)
    public RelativeLayout mRlWechat;
    @BindView(R.id.tv_wechat)
    public TextView mTvWechat;
    @BindView(R.id.tv_wechatContent)
    public TextView mTvWechatContent;
    @BindView(R.id.tv_copy)
    public TextView mTvCopy;
    @BindView(R.id.tv_send)
    public TextView mTvSend;
    @BindView(R.id.tv_unchain)
    public TextView mTvUnchain;
    @BindView(R.id.btn_back)
    public ImageView ivImage;
    @BindView(R.id.et_content)
    public EditText mEtContent;
    @BindView(R.id.ll_bizcard_edit_box)
    public LinearLayout mLlBizcardEditBox;
    @BindView(R.id.tv_one_send_tip)
    public TextView tvOneSendTip;
    @BindView(R.id.txt_title)
    public TextView txtTitle;

    /**
     * Set in initChat from MmkvStore. checkCanSend calls equals on it, so initChat must have run
     * before any send is checked.
     */
    public String serviceId;
    public MainDialog blackAddDialog;
    /**
     * Peer profile from fetchUserDetail or fetchUserDetail via onDetailLoaded. It stays null until
     * the reply arrives. showPayDialog, showOrderPayDialog, updateContactViews and DetailConsumer
     * dereference it without a null check, so they may only run after it is set.
     */
    public DetailBean detailBean;
    public String avatarUrl;
    public SessionTypeEnum sessionType;
    public InputPanel inputPanel;
    public MessageAudioControl mediaHelper;
    public ChatMessageAdapter messageAdapter;
    public LinearLayoutManager layoutManager;

    /**
     * A value of -4 marks the customer-service chat in initChat, and 0 means no uid came with the
     * intent. Because the field is static, every instance of this screen shares it.
     */
    public static long targetUid;// 目标用户ID，也是当前聊天用户ID
    public int firstInMessageIndex;
    public String sessionId;
    /**
     * Send quota. -1 means unlimited and 0 means blocked: sendMessage2 drops the message and
     * checkCanSend shows a dialog. A positive value is decremented on each send. Server replies
     * set it in applyCheckPopups, and it is forced to -1 after a successful payment, after a VIP
     * purchase, and for the customer-service chat.
     */
    public int chatCount = 0;
    /**
     * Set to true when checkAccount fails with code 14011 or 20001, and back to false when the
     * check succeeds.
     */
    public boolean chatDisabled = false;
    public String chatTitle;
    public ClipboardManager clipboardManager;
    public int onOff;
    public int incompleteVerify;
    public AudioPlayerDialog audioDialog;
    public int lookMode;
    public Observer<List<MessageReceipt>> receiptObserver;
    /**
     * Set for the whole time a loadHistory query is in flight, so the scroll listener does not
     * start a second query before the first returns.
     */
    public boolean loadingHistory = false;
    /**
     * Title used for blockDialog. fetchPlayInfo replaces it with the server's error text, but
     * showBlockDialog applies the title only when it first creates the dialog.
     */
    public String blockedText = "该用户已被封禁";
    // 是否发送过消息
    public boolean noSentMessages = true;

    // 之前是否聊过
    public boolean firstLoad = true;
    public String contactLabel;
    /**
     * Set only in onCreate. It is true when the current user has gender 1, the intent's vipstatus
     * is 0, and the "customerList" string in MmkvStore contains neither the current uid nor the
     * target uid. The limit-tip logic in applyCheckPopups and loadHistory runs only when it is
     * true.
     */
    public boolean freeEligible = false;
    public boolean showTipOnLimit = false; // 达到上限时是否提示
    public boolean canSendFree = true; // 当前是否可继续发送
    public boolean sendLocalOnly = false; // 超限后仅本地显示
    /**
     * loadHistory recounts this from the whole adapter list. sendMessage2 increments it on each
     * successful send, but only while limitCount is not -1.
     */
    public int sentCount = 0; // 已发送消息数量
    public int limitCount = -1; // 可继续发送的消息数量，-1表示没有限制
    public int inMessageCount = 0; // 收到的消息中 replaceUser 不为 1 的数量
    /**
     * loadHistory recounts this from the whole adapter list. onMessagesReceived increments it for
     * new incoming messages.
     */
    public int receivedCount = 0; // 收到的消息数量
    /**
     * When lookStatus and lookCount are both 0, the screen opens the non-cancellable lookVipDialog
     * and the adapter shows nicknames.
     */
    public int lookStatus = -1;// 查看状态
    public int lookCount = -1;// 查看次数
    public long enterTime;
    public int thirdUserType;
    public MainDialog tipDialog;
    public Observer<List<IMMessage>> messageObserver;
    public ChatVipDialog vipDialog;
    public DisplayAccountDialog accountDialog;
    public ChatVipDialog lookVipDialog;
    public PersonalDetailPayDialog personalPayDialog;
    public PersonalDetailPayDialog freeChanceDialog;
    public UserInfo currentUser;
    public VerifyDialog verifyDialog;
    public MainDialog verifyTipDialog;
    public MainDialog blockDialog;
    public PayDialog payDialog;
    public PersonalDetailPayDialog unlockPayDialog;
    /**
     * Read from the intent with a default of 1. Only the value 0 can make freeEligible true.
     */
    public int vipStatus;
    public MainDialog rewardDialog;
    /**
     * The message whose play card was tapped last, set by onPlayClick. onFavoriteGranted and
     * onActivityResult for request 1002 mark it as clicked through its local extension. It is null
     * until a card is tapped.
     */
    public IMMessage pendingMessage;
    public Observer<RevokeMsgNotification> revokeObserver;
    public Observer<IMMessage> statusObserver;
    public View rootView;
    public LinearLayout contentLayout;
    public View inputLayout;
    /**
     * Chosen anew on each sendMessage2 call. 1 sends through the NIM SDK; 0 posts the content to
     * the server and keeps a local-only copy.
     */
    public int sendMode = 1;

    /**
     * Label of the pay button on the VIP dialogs. It is rebuilt from the contact fee whenever a
     * check-popups payload or a peer profile arrives.
     */
    public String payButtonText = "";
    /**
     * Anti-spam config id from the check-popups payload. sendMessage2 attaches it to image
     * messages only, and only when it is not empty.
     */
    public String strategyId = "";

    /**
     * Handles the account dialog's actions: one sends the chosen account text to the peer through
     * sendSocialAccount, the other opens the report screen for the peer uid in detailBean.
     */
    public DisplayAccountDialog.OnAccountActionListener accountListener = new DisplayAccountDialog.OnAccountActionListener() {

        @Override
        public void onSendAccount(String account) {
            sendSocialAccount(account);
        }


        @Override
        public void onReport() {
            Intent intent = new Intent(ChatMessageActivity.this, PersonalDetailReportActivity.class);
            // detailBean is not null-checked here; the account dialog that calls this is only
            // built from showContactDialog, which reads detailBean before it opens.
            intent.putExtra("uid", (int) detailBean.getUserInfo().getUid());
            startActivity(intent);
        }
    };

    /**
     * Default PayCallback that showOrderPayDialog installs when no callback is passed. It reports
     * the result under VIP or non-VIP event names. On success it closes lookVipDialog, opens the
     * quota with -1 and reloads check-popups with auto-open mode 1. That reload runs
     * applyCheckPopups, then fetchUserThenShow with mode 1, then updateDetail, which opens the
     * contact dialog unless lookAccountSwitch is 0.
     */
    private void onSinglePayResult(int paySource, int result, String message) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("result", result);
        if (currentUser.getIsVip() == 0) {
            UmengAnalyticsReporter.onEventObject(this, "detail_pay_view_single_pay_result", map);
            UmengAnalyticsReporter.reportEvent("个人详情-引导全部付费弹窗-支付结果", 80407, map);
        } else {
            UmengAnalyticsReporter.onEventObject(this, "detail_vip_pay_view_pay_result", map);
            UmengAnalyticsReporter.reportEvent("个人详情-引导全部付费弹窗-支付结果-会员超次数", 80411, map);
        }

        if (result == PaymentHelper.successCode) {
            if (lookVipDialog != null) {
                lookVipDialog.dismiss();
            }
            // The -1 holds only until the check-popups reply arrives, because applyCheckPopups
            // overwrites chatCount with the server's count.
            chatCount = -1;
            loadLookInfo((int) targetUid, true, 1);
        }
    }

    private void onReportClick(Dialog dialog, View view) {
        dismissDialog(dialog);
        Intent intent = new Intent(ChatMessageActivity.this, PersonalDetailReportActivity.class);
        // The uid extra is added only when the profile has loaded; otherwise the report screen
        // starts without it.
        if (detailBean != null && detailBean.getUserInfo() != null) {
            intent.putExtra("uid", (int) detailBean.getUserInfo().getUid());
        }
        startActivity(intent);
    }

    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The list's bottom edge moving up means the view shrank, which happens when the soft
        // keyboard opens. The list then scrolls to its last item. The item-count check stops it
        // from scrolling to position -1 on an empty list.
        if (bottom < oldBottom) {
            // 当键盘弹起
            if (messageAdapter.getItemCount() > 0) {
                rvMessage.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
            }
        }
    }

    private void onReceiptsReceived(List<MessageReceipt> receipts) {
        // The break means a batch causes at most one full refresh, however many of its receipts
        // belong to this session.
        for (MessageReceipt r : receipts) {
            if (r.getSessionId().equals(sessionId)) {
                messageAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void onMsgStatusChanged(IMMessage msg) {
        // Only status changes for this session replace the row. When the peer has blacklisted the
        // user, the message still counts as sent, and a toast explains that it was refused.
        if (msg.getSessionId().equals(sessionId)) {
            messageAdapter.replaceMessage(msg);
            if (msg.isInBlackList()) {
                ToastUtil.showToastBottom(this, "消息已发送，但对方拒收");
            }
        }
    }

    public static void clearPendingOrder(DialogInterface dialog) {
        // Clears the trade number on the shared PaymentHelper.pendingOrder when the pay dialog
        // closes. It does nothing when there is no pending order or its trade number is already
        // empty.
        if (PaymentHelper.pendingOrder != null && !TextUtils.isEmpty(PaymentHelper.pendingOrder.getTradeNo())) {
            PaymentHelper.pendingOrder.setTradeNo(null);
        }
    }

    private void onBlacklistRemoved(ResultObject result) throws Exception {
        // A ret of 0 means the request succeeded; any other value shows the shared failure toast
        // for removal.
        if (result.getRet() == 0) {
            ToastUtil.showToastBottom(App.getInstance(), "已将对方移出黑名单");
        } else {
            showBlackFailTip(false);
        }
    }

    /**
     * PayCallback used by onUnlockContactClick for status 4. It reports the same analytics events
     * as onSinglePayResult. On success it opens the quota with -1 and fetches the peer profile
     * again; onDetailLoaded then stores it and refreshes the contact banner, so the unlocked
     * account shows in place.
     */
    private void onPayResult(int paySource, int result, String message) {

        TreeMap<String, Object> map = new TreeMap<>();
        map.put("result", result);
        if (currentUser.getIsVip() == 0) {
            UmengAnalyticsReporter.onEventObject(this, "detail_pay_view_single_pay_result", map);
            UmengAnalyticsReporter.reportEvent("个人详情-引导全部付费弹窗-支付结果", 80407, map);
        } else {
            UmengAnalyticsReporter.onEventObject(this, "detail_vip_pay_view_pay_result", map);
            UmengAnalyticsReporter.reportEvent("个人详情-引导全部付费弹窗-支付结果-会员超次数", 80411, map);
        }

        if (result == PaymentHelper.successCode) {
            chatCount = -1;

            // Errors from this refetch are ignored, so the banner keeps its old state if the call
            // fails.
            Disposable d = ApiService.getInstance().
                    fetchUserDetail(targetUid).
                    subscribe(
                            detail -> onDetailLoaded(detail),
                            new ApiCallback(
                                    "/z3/orug/xopc-bgcpfa") {
                                @Override
                                public void onError(ForestException e) {
                                }
                            }
                    );
            disposables.add(d);
        }
    }

    private void onMessagesReceived(List<IMMessage> messages) {
        // Drops messages from other sessions and types that cannot be shown before counting
        // anything. An empty result leaves all counters and the list unchanged.
        List<IMMessage> filtered = filterMessages(messages, false);
        if (filtered.isEmpty()) {
            return;
        }
        // Walks the batch from newest to oldest. Each message it visits adds to receivedCount. Any
        // message whose remote extension does not carry replaceUser "1" also counts as a real
        // reply: it reopens free sending and hides the one-send tip.
        for (int i = filtered.size() - 1; i >= 0; i--) {
            receivedCount++;
            Map<String, Object> extension1 = filtered.get(i).getRemoteExtension();


            if (extension1 == null || extension1.get("replaceUser") == null || !String.valueOf(filtered.get(i).getRemoteExtension().get("replaceUser")).equals("1")) {
                inMessageCount++;
                canSendFree = true;
                showTipOnLimit = false;
                tvOneSendTip.setVisibility(View.GONE);
            }
            // The walk stops at the newest incoming message that is neither custom nor tip, so
            // older messages in the same batch are not counted. For example, with a batch of two
            // incoming text messages only the newest is visited, and receivedCount grows by 1.
            if (filtered.get(i).getMsgType() != MsgTypeEnum.custom && filtered.get(i).getMsgType() != MsgTypeEnum.tip && filtered.get(i).getDirect() == MsgDirectionEnum.In) {
                firstInMessageIndex = messageAdapter.getItemCount();
                break;
            }
        }

        // Whether the list was at the bottom is measured before the new messages are added. Only
        // then is it auto-scrolled, so a user reading older messages keeps their place.
        boolean atBottom = layoutManager.findLastVisibleItemPosition()
                == messageAdapter.getItemCount() - 1;
        if (atBottom) {
            messageAdapter.addMessages(filtered);
            rvMessage.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        } else {
            messageAdapter.addMessages(filtered);
        }
        // Reading the new messages here counts as viewing them, so a receipt for the latest
        // incoming one goes out.
        sendReadReceipt();
    }

    private void onUserInfoFetched(boolean adding, NimUserInfo userInfo) {
        // adding true comes from the menu's "add to blacklist" choice and asks for confirmation
        // first. false removes the user straight away.
        int uid = NimHelper.getUserUid(userInfo);
        if (adding) {
            showBlackAddDialog(uid);
        } else {
            removeFromBlacklist(uid);
        }
    }

    private void onMessageRevoked(RevokeMsgNotification revokeMsgNotification) {
        // Notifications without a message, or for another session, are ignored.
        if (revokeMsgNotification == null || revokeMsgNotification.getMessage() == null) {
            return;
        }
        IMMessage message = revokeMsgNotification.getMessage();
        if (!sessionId.equals(message.getSessionId())) {
            return;
        }
        // The message is removed from local history and from the list, and MessageHelper is then
        // told the revoking account.
        deleteMessage(message, false);

        MessageHelper.getInstance().onRevokeMessage(message, revokeMsgNotification.getRevokeAccount());
    }

    // ====== 黑名单 ======


    private void onBlacklistAdded(ResultObject result) throws Exception {
        // A ret of 0 means the request succeeded; any other value shows the shared failure toast
        // for adding.
        if (result.getRet() == 0) {
            ToastUtil.showToastBottom(App.getInstance(), "拉黑成功");
        } else {
            showBlackFailTip(true);
        }
    }

    private void onFavoriteGranted(FavoriteBean favoriteBean) throws Exception {
        // 打赏成功
        if (favoriteBean.repeatGrant == 1) {
            ToastUtil.showToastBottom(this, "你已经打赏过了");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("viewType", "clicked");
        // Requires pendingMessage, set by onPlayClick before showRewardDialog. The extension is
        // saved through updateIMMessage, so the clicked state survives a reload of history.
        pendingMessage.setLocalExtension(map);
        NIMClient.getService(MsgService.class).updateIMMessage(pendingMessage);
        messageAdapter.notifyDataSetChanged();

    }

    private void onToggleNotify(boolean isOn, Dialog dialog, View v) {
        // isOn is the current notify state read when the menu was built, so passing its negation
        // flips it.
        NIMClient.getService(FriendService.class).setMessageNotify(sessionId, !isOn);
        dismissDialog(dialog);

    }

    private void applyCheckPopups(boolean isAutoOpen, int dialogMode, CheckPopupsBean checkPopupsBean) throws Exception {
        // Copies the server's quota, verification flag, anti-spam id and fee label into the shared
        // fields, then works out the free-message limit.
        chatCount = checkPopupsBean.count;
        onOff = checkPopupsBean.onOff;
        incompleteVerify = checkPopupsBean.incompleteVerify;
        strategyId = checkPopupsBean.strategyId;
        payButtonText = "付费解锁（消耗" + checkPopupsBean.contactFee + "币）";
        // A usable limit needs a non-null toNonVip block with content and a message count other
        // than -1. Anything else clears the limit and makes free sending unlimited.
        if (checkPopupsBean.getToNonVip() != null && !TextUtils.isEmpty(checkPopupsBean.getToNonVip().getContent()) && checkPopupsBean.getToNonVip().getMsgCount() != -1) {
            tvOneSendTip.setText(checkPopupsBean.getToNonVip().getContent());
            limitCount = checkPopupsBean.getToNonVip().getMsgCount();
            // Applies only while the peer has not replied for real and the user is eligible.
            // Example: with limitCount 3 and sentCount 2, showTipOnLimit becomes true, so
            // sendMessage2 closes free sending after the third success. With sentCount 4, free
            // sending is closed at once.
            if (inMessageCount == 0 && freeEligible) {
                if (sentCount <= limitCount) {
                    // 当前可发 → 命中limit时提示
                    showTipOnLimit = true;
                } else {
                    // 已超限 → 不可发
                    canSendFree = false;
                }
            }
            // Example: limitCount 3, sentCount 2 and no received messages shows the tip. This
            // branch only ever shows it; hiding it happens in the else branch, in loadHistory and
            // in sendMessage2.
            if (sentCount < limitCount && receivedCount == 0 && freeEligible) {
                tvOneSendTip.setVisibility(View.VISIBLE);
            }
        } else {
            limitCount = -1;
            canSendFree = true;
            showTipOnLimit = false;
            tvOneSendTip.setVisibility(View.GONE);
        }
        lookStatus = checkPopupsBean.lookStatus;
        lookCount = checkPopupsBean.lookCount;
        // Both values 0 opens the non-cancellable look dialog and shows nicknames in the list; any
        // other pair hides nicknames.
        if (lookStatus == 0 && lookCount == 0) {
            showLookVipDialog();
            if (messageAdapter != null) {
                messageAdapter.setShowNickname(true);
            }

        } else {

            if (messageAdapter != null) {
                messageAdapter.setShowNickname(false);
            }
        }
        // Auto-open fetches the profile again, and updateDetail then acts on dialogMode: 1 opens
        // the contact dialog, 2 may set lookMode.
        if (isAutoOpen) {
            fetchUserThenShow((int) targetUid, dialogMode);
        }
    }

    private void onDetailLoaded(DetailBean bean) throws Exception {
        // Stores the new profile, redraws the contact banner and switches the list into select
        // mode.
        detailBean = bean;
        refreshContactView();
    }

    private void onToggleBlack(boolean isBlack, Dialog dialog, View v) {
        // isBlack is the state when the menu was built. Passing its negation asks to add when the
        // peer is not blacklisted and to remove when they are.
        fetchContactInfo(!isBlack);
        dismissDialog(dialog);
    }

    private boolean onInputTouch(View v, MotionEvent event) {
        // Moving or lifting a finger on the list hides the keyboard and the emoticon picker.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            if (inputPanel != null) {
                inputPanel.hideKeyboard();
                inputPanel.hideEmoticonPicker();
            }
        }
        // Returns false so the RecyclerView still gets the event and scrolls normally.
        return false;
    }


    /**
     * Loads up to 20 older messages before the first one shown. It is called with true once from
     * onCreate and with false from the scroll listener. Only the true call re-evaluates the
     * free-limit tip and the nickname mode once the reply arrives.
     */
    public final void loadHistory(boolean updateTips) {
        IMMessage anchor = messageAdapter.getFirstMessage();
        // With an empty list there is no message to page from, so an empty message for this
        // session with time 0 is used as the anchor.
        if (anchor == null) {
            anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
        }
        loadingHistory = true;
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 20, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        loadingHistory = false;
                        if (messages == null || messages.isEmpty()) {
                            if (freeEligible) {
                                messageAdapter.getData().size();
                            }
                        } else {
                            // checkFirst is tied to updateTips, so only the first load sets
                            // noSentMessages and firstLoad from what history holds.
                            List<IMMessage> filtered = filterMessages(messages, updateTips);
                            if (!filtered.isEmpty()) {
                                for (int i = filtered.size() - 1; i >= 0; i--) {
                                    if (filtered.get(i).getMsgType() != MsgTypeEnum.custom && filtered.get(i).getMsgType() != MsgTypeEnum.tip && filtered.get(i).getDirect() == MsgDirectionEnum.In) {
                                        firstInMessageIndex = i;
                                        break;
                                    }
                                }
                                int prevCount = messageAdapter.getItemCount();
                                // Older pages go in at index 0, above the messages already shown.
                                messageAdapter.insertMessages(0, filtered);
                                List<IMMessage> all = messageAdapter.getData();
                                // The counters are rebuilt from the whole list rather than from
                                // this page, so repeated pages do not count a message twice. A
                                // message counts toward inMessageCount unless its replaceUser
                                // extension is exactly "1".
                                receivedCount = 0;
                                inMessageCount = 0;
                                sentCount = 0;
                                for (int i = 0; i < all.size(); i++) {
                                    if (all.get(i).getDirect() == MsgDirectionEnum.In) { //收到
                                        receivedCount++;
                                        if (all.get(i).getRemoteExtension() == null || all.get(i).getRemoteExtension().get("replaceUser") == null ||
                                                TextUtils.isEmpty(String.valueOf(all.get(i).getRemoteExtension().get("replaceUser")))
                                                || !String.valueOf(all.get(i).getRemoteExtension().get("replaceUser")).equals("1")) {
                                            inMessageCount++;
                                        }

                                    } else if (all.get(i).getDirect() == MsgDirectionEnum.Out) {  //发送
                                        sentCount++;
                                    }
                                }
                                // A list that was empty before this page means this is the first
                                // load. A receipt is sent, and the list jumps to the newest
                                // message without animation.
                                if (prevCount == 0) {
                                    sendReadReceipt();
                                    rvMessage.scrollToPosition(messageAdapter.getItemCount() - 1);
                                }

                            }
                        }
                        // This block runs even when the query returned nothing, so a chat with no
                        // history still gets the tip. If limitCount is -1, sentCount <= -1 is
                        // false and canSendFree becomes false, yet sendMessage2 still sends
                        // because a limitCount of -1 forces sendMode 1.
                        if (updateTips) {

                            if (inMessageCount == 0 && freeEligible) {
                                if (sentCount <= limitCount) {
                                    // 当前可发 → 命中limit时提示
                                    showTipOnLimit = true;
                                } else {
                                    // 已超限 → 不可发
                                    canSendFree = false;
                                }
                            }
                            // Unlike applyCheckPopups, this path also hides the tip when the
                            // conditions fail. For example, a single received message hides it.
                            if (sentCount < limitCount && receivedCount == 0 && freeEligible) {
                                tvOneSendTip.setVisibility(View.VISIBLE);
                            } else {
                                tvOneSendTip.setVisibility(View.GONE);
                            }
                            if (messageAdapter != null) {

                                if (lookStatus == 0 && lookCount == 0) {
                                    messageAdapter.setShowNickname(true);
                                } else {
                                    messageAdapter.setShowNickname(false);
                                }

                            }
                        }
                    }
                });
    }

    /**
     * Returns false and opens the dialog that applies, or returns true when a send may go ahead.
     * The customer-service session skips only the verification part.
     */
    public boolean checkCanSend() {
        // 客服会话跳过认证校验
        if (!serviceId.equals(sessionId)) {
            if (currentUser != null && currentUser.getGender() == 1) {

                // Applies to a current user with gender 1. verifyStatus 1 with incompleteVerify 0
                // shows the "under review" tip. Any other status except 2 opens the verification
                // dialog; for example, status 1 with incompleteVerify 1 opens the dialog.
                if (incompleteVerify == 0 && currentUser.getVerifyStatus() == 1) {
                    showVerifyPendingTip();
                    return false;
                } else if (currentUser.getVerifyStatus() != 2) {
                    showVerifyDialog();
                    return false;
                }
            }
        }
        // Only a quota of exactly 0 blocks here, so -1 (unlimited) and positive counts pass. With
        // genderType 0 the verification dialog opens; otherwise the VIP dialog opens.
        if (chatCount == 0) {
            if (CityFragment.genderType == 0) {
                showVerifyDialog();
            } else {
                showVipChatDialog();
            }
            return false;
        }
        return true;
    }

    public void toggleBizcardBox() {
        if (mLlBizcardEditBox.getVisibility() == View.VISIBLE) {
            mLlBizcardEditBox.setVisibility(View.GONE);
        } else {
            mLlBizcardEditBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog and its texts are built once, so payButtonText is fixed at its value at that
     * time. The listener is set again on every call.
     */
    public void showVipChatDialog() {
        if (vipDialog == null) {
            vipDialog = new ChatVipDialog(this);
            vipDialog.setContent("开通VIP无限次畅聊",
                    BrandUtil.isSpecialBrandDevice() ? "开通会员解锁私聊" : "解锁私聊，同时解锁联系方式", "开通会员，免费私聊", payButtonText);

        }
        vipDialog.setListener(new ProgressCallback() {
                                  @Override
                                  public void onProgress(int progress) {
                                      // progress 0 opens the member center with event code 51 and
                                      // request code 49, whose result onActivityResult handles.
                                      // Any other progress opens the order pay dialog.
                                      if (progress == 0) {
                                          UmengAnalyticsReporter.reportSimple("聊天回复第4条-立即解锁", 80302);
                                          UmengAnalyticsReporter.onEvent(ChatMessageActivity.this, "chat_pay_view_open");
                                          Intent intent = new Intent(ChatMessageActivity.this, MemberCenterActivity.class);
                                          intent.putExtra("eventCode", 51);
                                          ChatMessageActivity.this.startActivityForResult(intent, 49);
                                      } else {
                                          openOrderPay();
                                      }
                                  }

                                  @Override
                                  public void cancel() {

                                  }
                              }
        );
        UmengAnalyticsReporter.reportSimple("聊天回复第4条-引导付费弹窗", 80301);
        UmengAnalyticsReporter.onEvent(ChatMessageActivity.this, "chat_pay_view");
        vipDialog.show();
    }

    public final void addCopyItem(IMMessage message, CustomAlertDialog alertDialog, MsgTypeEnum msgType) {
        // Adds "copy" only for text messages, or for robot messages whose attachment is present
        // and was not sent by the robot. Every other type returns without adding an item.
        if (msgType != MsgTypeEnum.text && (msgType != MsgTypeEnum.robot || message.getAttachment() == null || ((RobotAttachment) message.getAttachment()).isRobotSend())) {
            return;
        }
        alertDialog.addItem("复制", new CustomAlertDialog.onSeparateItemClickListener() {

            @Override
            public void onClick() {
                copyMessageText(message);
            }
        });
    }

    public final void addRevokeItem(IMMessage message, CustomAlertDialog alertDialog) {
        alertDialog.addItem("撤回", new CustomAlertDialog.onSeparateItemClickListener() {

            @Override
            public void onClick() {
                NIMClient.getService(MsgService.class).revokeMessage(message).setCallback(
                        new RequestCallbackWrapper<Void>() {

                            @Override
                            public void onResult(int code, Void result, Throwable exception) {
                                // Code 200 means the revoke succeeded; the message is then removed
                                // locally as well. Any other code leaves it and shows a toast.
                                if (code == 200) {
                                    deleteMessage(message, false);
                                } else {
                                    ToastUtil.showToastBottom(ChatMessageActivity.this, "撤回消息失败");
                                }
                            }
                        });
            }
        });
    }

    public final void addResendItem(IMMessage message, CustomAlertDialog alertDialog) {
        // Only failed messages get a resend item.
        if (message.getStatus() != MsgStatusEnum.fail) {
            return;
        }
        alertDialog.addItem("重发", new CustomAlertDialog.onSeparateItemClickListener() {

            @Override
            public void onClick() {
                onMessageResend(message);
            }
        });
    }

    public final void removeFromBlacklist(int uid) {
        // The result goes to onBlacklistRemoved, and errors go to the removal failure toast. The
        // disposable is kept in disposables, which BaseActivity owns.
        Disposable d = ApiService.getInstance().
                blockUser(uid).
                subscribe(
                        result -> onBlacklistRemoved(result),
                        new ApiCallback(
                                "/z3/jmgn/hapxi-bga") {
                            @Override
                            public void onError(ForestException e) {
                                showBlackFailTip(false);
                            }
                        }
                );
        disposables.add(d);
    }

    public final void addDeleteItem(IMMessage message, CustomAlertDialog
            alertDialog) {
        alertDialog.addItem("删除", new CustomAlertDialog.onSeparateItemClickListener() {

            @Override
            public void onClick() {
                // Deleting removes the message from local history and from the list, with the same
                // path a revoke takes.
                deleteMessage(message, true);
            }
        });
    }

    public final void addCancelUploadItem(IMMessage message, CustomAlertDialog alertDialog) {
        // Offered only for outgoing messages with a file attachment that is still uploading while
        // the message is still sending.
        if (message.getDirect() != MsgDirectionEnum.Out) {
            return;
        }
        if (!(message.getAttachment() instanceof FileAttachment)) {
            return;
        }
        if (message.getAttachStatus() == AttachStatusEnum.transferring && (message.getStatus() == MsgStatusEnum.sending)) {
            alertDialog.addItem("取消上传", new CustomAlertDialog.onSeparateItemClickListener() {

                @Override
                public void onClick() {
                    NIMClient.getService(MsgService.class).cancelUploadAttachment(message);
                }
            });
        }
    }


    /**
     * 预览点玩作品
     *
     * @param playAttachment
     */
    public final void handlePlayAttachment(PlayAttachment
                                              playAttachment) {
        // Task type 1 falls through to 3, so both preview the works as images. Type 2 plays audio
        // in a reused dialog, and other types do nothing.
        switch (playAttachment.getTaskType()) {
            case 1:

            case 3://图片
                AlbumPreviewActivity.startFromUrl(this, playAttachment.getWorks());
                break;

            case 2://语音
                if (audioDialog == null) {
                    audioDialog = new AudioPlayerDialog(this);
                }
                audioDialog.setAudio(playAttachment.getWorks(), playAttachment.getDuration());
                audioDialog.show();
                break;

        }
    }

    /**
     * The dialog cannot be cancelled, and tapping its buttons does not dismiss it. Its cancel
     * callback finishes the activity, so the user either pays, joins VIP or leaves the chat.
     */
    public void showLookVipDialog() {
        if (lookVipDialog == null) {
            lookVipDialog = new ChatVipDialog(this);
            lookVipDialog.setDialogCancelable(false);
            lookVipDialog.setDismissOnClick(false);
            lookVipDialog.setListener(new ProgressCallback() {
                                          @Override
                                          public void onProgress(int progress) {
                                              // progress 0 opens the member center for request 51.
                                              // onActivityResult closes this dialog and reloads
                                              // check-popups only when that result is OK.
                                              if (progress == 0) {
                                                  Intent intent = new
                                                          Intent(ChatMessageActivity.this,
                                                          MemberCenterActivity.class);
                                                  intent.putExtra("eventCode", 51);
                                                  startActivityForResult(intent, 51);
                                              } else {
                                                  openOrderPay();
                                              }
                                          }

                                          @Override
                                          public void cancel() {
                                              finish();
                                          }
                                      }
            );
        }
        // Content is set on every show, unlike the VIP chat dialog, so a payButtonText updated by
        // a newer payload appears here.
        lookVipDialog.setContent("开通会员免费私聊", BrandUtil.isSpecialBrandDevice() ? "开通会员解锁私聊" : "解锁私聊，同时解锁联系方式", "开通会员，免费私聊", payButtonText);
        lookVipDialog.show();
    }

    public final void showPlayTaskTip(PlayListBean.ListBean bean) {

        // Status 1, 3 and 4 report the task as closed. Status 2 reports it as full unless
        // playerFUll is 0. Any other status shows nothing.
        switch (bean.taskInfo.publishStatus) {
            case 1:
            case 3:
            case 4:
                ToastUtil.showToastBottom(this, "该点玩任务关闭了");
                break;
            case 2:
                if (bean.taskInfo.playerFUll == 0) {
                    return;
                }
                ToastUtil.showToastBottom(this, "该任务人数已达上限，去完成其它任务吧");
                break;
        }
    }

    /**
     * 上报停留时间
     */
    public final void reportStayTime() {
        TreeMap<String, Object> map = new TreeMap<>();
        // Whole seconds since onCreate, by integer division. For example, 95400 ms gives 95.
        long s = (System.currentTimeMillis() - enterTime) / 1000;
        map.put("stay_time", s);
        map.put("buid", targetUid);
        UmengAnalyticsReporter.reportEvent("消息-聊天", 7203, map);
    }

    /**
     * Builds and shows the contact-unlock dialog for a coin price. payCallback is passed on to the
     * order pay dialog; null means onSinglePayResult handles the result. Requires detailBean and
     * currentUser to be set.
     */
    public void showPayDialog(int coin, PayDialog.PayCallback payCallback) {
        ProgressCallback progressCallback = new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                // progress 1 pays directly. Any other progress sends non-VIP users to the member
                // center with event code 7 and request 49, and takes VIP users straight to paying.
                if (progress == 1) {
                    UmengAnalyticsReporter.onEvent(ChatMessageActivity.this, "detail_pay_view_pay");
                    UmengAnalyticsReporter.reportSimple("个人详情-引导全部付费弹窗-付费领取", 80403);
                    showOrderPayDialog(payCallback);
                } else {
                    if (currentUser.getIsVip() == 0) {
                        UmengAnalyticsReporter.onEvent(ChatMessageActivity.this, "detail_pay_view_open");
                        UmengAnalyticsReporter.reportSimple("个人详情-引导全部付费弹窗-会员免费", 80402);
                        Intent intent = new Intent(ChatMessageActivity.this, MemberCenterActivity.class);
                        intent.putExtra("eventCode", 7);
                        startActivityForResult(intent, 49);
                    } else {
                        UmengAnalyticsReporter.onEvent(ChatMessageActivity.this, "detail_vip_pay_view_pay");
                        UmengAnalyticsReporter.reportSimple("个人详情-引导全部付费弹窗-会员超次数-直接联系", 80409);
                        showOrderPayDialog(payCallback);
                    }
                }
            }

            @Override
            public void cancel() {

            }
        };
        if (unlockPayDialog == null) {
            unlockPayDialog = new PersonalDetailPayDialog(this);
        }
        unlockPayDialog.setCallback(progressCallback);
        String unlockButtonTxt = "立即解锁（" + coin + "金币）";
        String label = "";
        String label2 = "";
        // contactLabel is kept in the field because showOrderPayDialog later uses it as the order
        // title. Server-supplied unlockDesc texts replace both the label and the button text.
        contactLabel = (detailBean.getUserInfo().getWeixinStatus() == 1) ? "查看她的微信" : "查看她的QQ";
        if (detailBean.getUnlockDesc() != null) {
            contactLabel = detailBean.getUnlockDesc().getUnlockContact();
            unlockButtonTxt = detailBean.getUnlockDesc().getUnlockContactButton() + "（" + coin + "金币）";
            label = detailBean.getUnlockDesc().getUnlockContactVip();
            label2 = detailBean.getUnlockDesc().getUnlockContactVipButton();
        } else {// 默认文案逻辑
            label = "本次聊天也可以无限畅聊";
            label2 = "加入会员，免费解锁！";
        }
        // Non-VIP users see the two-button layout with the membership pitch. VIP users see a
        // single tip with only the pay button.
        if (currentUser.getIsVip() == 0) {
            UmengAnalyticsReporter.onEvent(this, "detail_pay_view");
            UmengAnalyticsReporter.reportSimple("个人详情-引导全部付费弹窗", 80401);
            unlockPayDialog.showTwoButtons(detailBean.getUserInfo().getAvatar(), contactLabel, label, label2, unlockButtonTxt);
        } else {
            UmengAnalyticsReporter.onEvent(this, "detail_vip_pay_view");
            UmengAnalyticsReporter.reportSimple("个人详情-引导全部付费弹窗-会员超次数", 80408);
            unlockPayDialog.showTip(detailBean.getUserInfo().getAvatar(), contactLabel, unlockButtonTxt, null);
        }
        // The contents are refreshed above even when the dialog is already open; only show is
        // skipped.
        if (unlockPayDialog.isShowing()) {
            return;
        }
        unlockPayDialog.show();
    }

    /**
     * 未完成认证时弹认证框，否则加载点玩任务
     *
     * @param taskId
     */
    public final void checkVerifyThenLoad(String taskId) {
        // Status 2 counts as verified. Anything else opens a verification dialog built with code
        // 9, and that dialog is reused later even when showVerifyDialog asks for code 6.
        if (currentUser.getVerifyStatus() != 2) {
            //去认证
            if (verifyDialog == null) {
                verifyDialog = new VerifyDialog(ChatMessageActivity.this, 9);
            }
            verifyDialog.show();
        } else {
            // The progress dialog is closed both by PlayListConsumer on success and by the error
            // handler below.
            showProgressDialog("加载中...");
            Disposable d = ApiService.getInstance().
                    fetchTaskUser(taskId, 1).
                    subscribe(
                            new PlayListConsumer(ChatMessageActivity.this),
                            new ApiCallback(
                                    "/z3/cpmi-vpugm/bgcpfa") {
                                @Override
                                public void onError(ForestException e) {
                                    dismissProgressDialog();
                                    ToastUtil.showToastBottom(ChatMessageActivity.this, TextUtils.isEmpty(e.getMessage()) ? "获取数据失败" : e.getMessage());
                                }
                            }
                    );
            disposables.add(d);
        }
    }


    @Override
    public void onPlayClick(int clickType, IMMessage message, PlayAttachment playAttachment) {
        // actionType selects the card. 10005 opens the red-packet screen and 10003 loads the task,
        // both only when genderType is 0. 10004 previews the works when clickType is 0, and
        // otherwise offers a reward when genderType is 1. pendingMessage is recorded so the card
        // can later be marked as clicked.
        switch (playAttachment.getActionType()) {
            //红包
            case 10005:
                if (CityFragment.genderType == 0) {
                    pendingMessage = message;
                    ChatRedActivity.start(ChatMessageActivity.this, playAttachment, txtTitle.getText().toString());
                }
                break;
            //查看点玩任务
            case 10003:
                if (CityFragment.genderType == 0) {
                    checkVerifyThenLoad(playAttachment.getTaskId());
                }
                break;
            case 10004:
                if (clickType == 0) {
                    handlePlayAttachment(playAttachment);
                } else if (CityFragment.genderType == 1) {
                    pendingMessage = message;
                    showRewardDialog(playAttachment.getTaskId());
                }
                break;
        }
    }

    @Override
    public void sendMessage2(IMMessage message) {
        // Hidden users cannot send; they see a prompt to complete their profile instead.
        if (SurveyProfile.hiddenUser) {
            showHideUserTip();
            return;
        }
        // -1 leaves the quota unlimited. 0 drops the message silently, with no list entry and no
        // callback. A positive count is spent by one. Any other negative value is reset to 0, so
        // it allows this single send and blocks the next one.
        if (chatCount == -1) {
            // do nothing
        } else {
            if (chatCount == 0) {
                return;
            } else if (chatCount > 0) {
                chatCount--;
            } else {
                chatCount = 0;
            }
        }
        // The first send of a chat with no displayable history (firstLoad comes from
        // filterMessages) also inserts the verification tip from sendVerifyTip.
        if (firstLoad) {
            firstLoad = false;
            sendVerifyTip(currentUser);
        }
        if (App.getInstance().isDebuggable()) {
            message.setEnv("test");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("vivoField", "{ \"classification\":1}");
        message.setPushPayload(map);

        // Decides the send mode. canSendFree picks 1 or 0; a limitCount of -1 forces 1 whatever
        // canSendFree says; sendLocalOnly forces 0 over both. Example: canSendFree false with
        // limitCount 3 gives 0, while canSendFree false with limitCount -1 gives 1.
        boolean willSendFree = canSendFree;
        if (willSendFree) {
            sendMode = 1;
        } else {
            sendMode = 0;
        }
        if (limitCount == -1) {
            sendMode = 1;
        }

        if (sendLocalOnly) {
            sendMode = 0;
        }
        if (sendMode == 1) {
            // 只有图片消息需要设置安全策略
            if (message.getMsgType() == MsgTypeEnum.image && !TextUtils.isEmpty(strategyId)) {
                NIMAntiSpamOption option = new NIMAntiSpamOption();
                option.enable = true;
                option.antiSpamConfigId = strategyId;
                message.setNIMAntiSpamOption(option);
            }
            NIMClient.getService(MsgService.class)
                    .sendMessage(message, true)
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Logger.logError("Kiran", "send success");
                            // While a limit is active, each confirmed send is counted. Example
                            // with limitCount 3 and showTipOnLimit true: the third success makes
                            // sentCount 3, closes free sending and hides the tip, so the fourth
                            // message takes the local-only path.
                            if (limitCount != -1) {
                                sentCount++;
                                if (sentCount >= limitCount && canSendFree && showTipOnLimit) {
                                    canSendFree = false;
                                    tvOneSendTip.setVisibility(View.GONE);
                                }
                            }
                            // When the current user has gender 0, a pending report for this target
                            // is sent once, and markReported stops it from being sent again.
                            if (UserManager.getInstance().isReportPending(targetUid)
                                    && currentUser.getGender() == 0) {
                                ApiService.getInstance().reportAction(targetUid, 1);
                                UserManager.getInstance().markReported(targetUid);
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            Logger.logError("Kiran", "send failed:" + code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            Logger.logError("Kiran", "send exception:" + exception.getMessage());
                        }
                    });
        } else {
            // In local-only mode the text goes to the server through updateAuthInfo with sender,
            // session and timestamp. The message is then marked as successful and saved only on
            // this device, with unread counting and push turned off, so it never reaches the peer
            // through the SDK.
            TreeMap<String, Object> postParams = new TreeMap<>(String::compareTo);
            postParams.put("body", message.getContent());
            postParams.put("from", message.getFromAccount());
            postParams.put("to", sessionId);
            postParams.put("msgTimestamp", message.getTime());
            ApiService.getInstance().updateAuthInfo(postParams);
            // 仅保存到本地，不计未读、不推送
            message.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            config.enablePush = false;
            message.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
        }
        // Both modes add the message to the list right away and scroll to it, without waiting for
        // the send callback.
        messageAdapter.addMessage(message);
        rvMessage.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
    }

    public final void sendSocialAccount(String account) {
        // Needs detailBean for the peer uid. SendResultConsumer closes the progress dialog on
        // success, and the error handler closes it on failure.
        showProgressDialog("发送中...");
        Disposable disposable = ApiService.getInstance().sendUserContent((int) (detailBean.getUserInfo().getUid()), account).
                subscribe(
                        new SendResultConsumer(ChatMessageActivity.this),
                        new ApiCallback(
                                "/z3/orug/mgsb-xrscpxc") {
                            @Override
                            public void onError(ForestException e) {
                                dismissProgressDialog();
                                String msg = e.getMessage();
                                ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(msg) ? "发送社交帐号失败" : msg);
                            }
                        }
                );
        disposables.add(disposable);
    }

    public final void fetchPlayInfo() {

        Disposable d = ApiService.getInstance().checkAccount("/z3/jmgn/xogxi-pxxrjsc",
                targetUid).
                subscribe(
                        status -> onAccountChecked(status),
                        new ApiCallback(
                                "/z3/jmgn/xogxi-pxxrjsc") {
                            @Override
                            public void onError(ForestException e) {
                                String msg = e.getMessage();
                                // Codes 14011 and 20001 disable the chat. The server message
                                // becomes the block dialog's title (if that dialog is created now)
                                // and the text box is disabled. Other errors only show their
                                // message, if it has one.
                                if (e.getCode() == 14011 ||
                                        e.getCode() == 20001) {
                                    chatDisabled = true;
                                    blockedText = msg;
                                    showBlockDialog();
                                    mEtContent.setEnabled(false);
                                } else if (!TextUtils.isEmpty(msg)) {
                                    ToastUtil.showToastBottom(ChatMessageActivity.this, msg);
                                }
                            }
                        }
                );
        disposables.add(d);
    }

    public final void loadLookInfo(int uid, boolean isAutoOpen, int
            dialogMode) {
        // Failures are only logged, so the quota and limit fields keep their previous values.
        Disposable d = ApiService.getInstance().fetchCheckPopups(
                uid).
                subscribe(
                        status -> applyCheckPopups(isAutoOpen, dialogMode, status),
                        throwable -> Logger.logError("Kiran", "check popups failed:" + throwable.getMessage()));
        disposables.add(d);
    }

    /**
     * Opens or refreshes the dialog that shows the peer's unlocked account. isSwitchTab asks it to
     * refresh. detailBean is read before the null check below, so it must already be set.
     */
    public final void showContactDialog(boolean isSwitchTab) {
        UserInfo userBean = detailBean.getUserInfo();
        // The dialog is built once, with the nickname and avatar as they were at that time.
        if (accountDialog == null) {
            accountDialog = new DisplayAccountDialog(this, accountListener, userBean.getNickname(), userBean.getAvatar());
        }
        boolean hasWx = userBean.getWeixinStatus() == 1;
        boolean hasQq = userBean.getQqStatus() == 1;
        // Mode comes from which accounts the peer shows: WeChat and QQ give 3, WeChat only gives
        // 1, QQ only gives 2, neither gives 4.
        int mode = 1;
        if (hasWx && hasQq) {
            mode = 3;
        } else if (!hasWx) {
            mode = hasQq ? 2 : 4;
        }
        String label = null;
        if (detailBean != null) {
            if (detailBean.getUnlockDesc() != null) {
                label = detailBean.getUnlockDesc().getUnlockContactAfter();
            }
        }

        accountDialog.setAccount(mode,
                detailBean.getLookInfo().getContactInfo().getWeixin(),
                detailBean.getLookInfo().getContactInfo().getQq(),
                label);
        if (isSwitchTab) {
            accountDialog.refresh();
        }
        if (accountDialog.isShowing()) {
            return;
        }
        accountDialog.show();
    }

    public final void sendReadReceipt() {
        // Sends a receipt only for the latest incoming message, and only if it is not marked as
        // read on the peer's side yet.
        IMMessage message = messageAdapter.getLastIncomingMessage();
        if (message != null && !message.isRemoteRead()) {
            NIMClient.getService(MsgService.class).sendMessageReceipt(message.getSessionId(), message);
        }
    }

    public void showVerifyDialog() {
        // Reuses any existing verifyDialog, including one built with code 9 by
        // checkVerifyThenLoad.
        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog(this, 6);
        }
        verifyDialog.show();
    }

    public void showVerifyPendingTip() {
        if (verifyTipDialog == null) {
            verifyTipDialog = new MainDialog(this);
            verifyTipDialog.showTitle("认证提示");
            verifyTipDialog.showContent("你的真人信息正在审核中，通过后才能继续聊天哦");
        }
        verifyTipDialog.show();
    }

    public void showUnlockPayDialog(int coin) {
        showPayDialog(coin, null);
    }

    public void showUnlockContactDialog() {
        // Content is set only when the dialog is first built. Any button opens the member center
        // for request 49.
        if (personalPayDialog == null) {
            personalPayDialog = new PersonalDetailPayDialog(this);
            personalPayDialog.showHintWithTriangle(avatarUrl, "成为会员，解锁备注特权！", "立即解锁", "");
        }
        personalPayDialog.setCallback(new ProgressCallback() {
                                          @Override
                                          public void onProgress(int progress) {
                                              UmengAnalyticsReporter.reportSimple("聊天回复第4条-立即解锁", 80302);
                                              UmengAnalyticsReporter.onEvent(ChatMessageActivity.this, "chat_pay_view_open");
                                              Intent intent = new Intent(ChatMessageActivity.this, MemberCenterActivity.class);
                                              intent.putExtra("eventCode", 51);
                                              startActivityForResult(intent, 49);
                                          }

                                          @Override
                                          public void cancel() {

                                          }
                                      }
        );
        UmengAnalyticsReporter.reportSimple("聊天回复第4条-引导付费弹窗", 80301);
        UmengAnalyticsReporter.onEvent(ChatMessageActivity.this, "chat_pay_view");
        personalPayDialog.show();
    }

    /**
     * 复制微信号
     */
    public final void copyWechat() {
        // The clipboard manager is looked up lazily and cached. Any exception, including a missing
        // profile, becomes a "copy failed" toast.
        try {
            if (clipboardManager == null) {
                clipboardManager = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            }
            ClipData clipData = ClipData.newPlainText("联系方式", detailBean.getLookInfo().getContactInfo().getWeixin());
            clipboardManager.setPrimaryClip(clipData);
            ToastUtil.showToastCenter(App.getInstance(), "复制成功");
        } catch (Exception e) {
            ToastUtil.showToastBottom(App.getInstance(), "复制失败");
        }
    }

    public final void observeMessages() {
        // Each observer is stored in its field as it is registered, so onDestroy can unregister
        // the same instances. If they were not stored, the SDK would keep calling into a destroyed
        // screen.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(
                messageObserver = messages -> onMessagesReceived(messages), true);

        NIMClient.getService(MsgServiceObserve.class).observeMessageReceipt(
                receiptObserver = receipts -> onReceiptsReceived(receipts), true);

        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(
                statusObserver = msg -> onMsgStatusChanged(msg), true);

        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(
                revokeObserver = revokeMsgNotification -> onMessageRevoked(revokeMsgNotification), true);
    }

    public final void fetchContactInfo(boolean shouldBlock) {
        // Looks up the peer's NIM user info first so onUserInfoFetched can get the numeric uid for
        // the blacklist calls.
        NimHelper.fetchUserInfo2(sessionId, userInfo -> onUserInfoFetched(shouldBlock, userInfo));
    }

    public final void fetchUserThenShow(long buid, int dialogMode) {
        // On success updateDetail applies the profile with dialogMode. On failure the input panel
        // is still created if missing, so the user can type even without a profile.
        Disposable disposable = ApiService.getInstance().fetchUserDetail(buid).
                subscribe(
                        detail -> applyDetailLookInfo(dialogMode, detail),
                        new ApiCallback(
                                "/z3/orug/xopc-bgcpfa") {
                            @Override
                            public void onError(ForestException e) {
                                if (inputPanel == null) {
                                    initInputPanel();
                                }
                                String msg = e.getMessage();
                                ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(msg) ? "获取用户信息失败，请重试" : msg);
                            }
                        }
                );
        disposables.add(disposable);
    }

    public final void updateDetail(DetailBean userInfoBean, int i) {

        LookInfo lookBean = userInfoBean.getLookInfo();
        UserInfo userBean = userInfoBean.getUserInfo();
        // If either part is missing, the whole update is skipped and no fields change.
        if (userBean == null || lookBean == null) {
            return;
        }
        detailBean = userInfoBean;
        // A new input panel is built each time a profile arrives, replacing any earlier one.
        initInputPanel();
        avatarUrl = userBean.getAvatar();
        Glide.with(this).load(avatarUrl).into(mIvIcon);
        // Example header: age 25 in a city with no profession gives "25岁 · " followed by the city
        // name. A profession adds a second " · " and the profession.
        StringBuilder sb = new StringBuilder();
        sb.append(userBean.getAge());
        sb.append("岁");
        sb.append(" · ");
        sb.append(userInfoBean.getHomeInfo().getCityName());
        if (!TextUtils.isEmpty(userBean.getProfession())) {
            sb.append(" · ");
            sb.append(userBean.getProfession());
        }
        mTvInfo.setText(sb);
        // Badge priority: official logo first, then the VIP badge, then for a female peer the
        // goddess or face badge. A female peer with verifyStatus 0 gets the "unverified" hint
        // instead.
        if (userBean.getIsOfficial() == 1) {
            mIvVerify.setImageResource(R.mipmap.app_official_logo);
            mIvVerify.setVisibility(View.VISIBLE);
        } else if (userBean.getIsVip() == 1) {
            mIvVerify.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.mipmap.ic_vipbadge).into(mIvVerify);
        } else if (userBean.getGender() == 1) {
            if (userBean.getVerifyStatus() != 0) {
                tv_verifyHint.setVisibility(View.GONE);
                if (userBean.getGoddessStatus() == 1) {
                    Glide.with(this).load(R.drawable.ic_goddess_certification_badge).into(mIvVerify);
                } else {
                    mIvVerify.setImageResource(R.mipmap.ic_face_certification_badge);
                }
                mIvVerify.setVisibility(View.VISIBLE);
            } else {
                tv_verifyHint.setVisibility(View.VISIBLE);

            }
        }
        // Only when the current user has gender 0 is the list's select mode tied to whether the
        // peer's account is unlocked (status 1) and WeChat is shown.
        if (currentUser.getGender() == 0) {
            if (messageAdapter != null) {
                messageAdapter.setSelectMode(detailBean.getLookInfo().getAccountStatus() == 1 && detailBean.getUserInfo().getWeixinStatus() == 1);
            }
        }
        payButtonText = "付费解锁（消耗" + detailBean.getPaymentInfo().getContact().getCoinFee() + "币）";
        if (lookStatus == 0 && lookCount == 0) {
            showLookVipDialog();
        }
        contactLabel = userInfoBean.getUnlockDesc().getUnlockContact();
        updateContactViews();
        // 不允许查看联系方式
        if (userInfoBean.getLookAccountSwitch() == 0) {
            return;
        }
        // Mode 1 opens the contact dialog. Mode 2 sets lookMode to 1 for a verified peer whose
        // account is not hidden and who shows WeChat or QQ. Mode 0 does nothing more.
        if (i == 1) {
            showContactDialog(false);
        } else {
            if (i == 2) {
                int status = lookBean.getAccountStatus();
                if (userBean.getVerifyStatus() == 0) {
                    return;
                }
                if (status != 2 && (userBean.getWeixinStatus() == 1 || userBean.getQqStatus() == 1)) {
                    lookMode = 1;
                }
            }
        }
    }

    private void applyDetailLookInfo(int dialogMode, DetailBean detailBean) throws Exception {
        updateDetail(detailBean, dialogMode);
    }

    private void onAccountChecked(CheckAccountBean result) throws
            Exception {
        chatDisabled = false;
    }

    public final void payReward(String taskId) {
        // On success onFavoriteGranted marks pendingMessage as clicked; errors show the server
        // message or a default text.
        Disposable disposable = ApiService.getInstance().fetchTaskFavoriteCount(taskId).
                subscribe(
                        favoriteBean -> onFavoriteGranted(favoriteBean),
                        new ApiCallback(
                                "/z3/cpmi-vpug/vnpsc") {
                            @Override
                            public void onError(ForestException e) {
                                ToastUtil.showToastBottom(ChatMessageActivity.this, TextUtils.isEmpty(e.getMessage()) ?
                                        "打赏失败请重试" : e.getMessage());
                            }
                        }
                );
        disposables.add(disposable);
    }

    // ====== 联系方式更新 ======

    public final void refreshContactView() {
        // Redraws the banner and puts the list into select mode whatever the account status is.
        updateContactViews();
        if (messageAdapter != null) {
            messageAdapter.setSelectMode(true);
        }
    }

    public final void updateContactViews() {
        LookInfo lookBean = detailBean.getLookInfo();
        UserInfo userInfoBean = detailBean.getUserInfo();
        int status = lookBean.getAccountStatus();
        // The banner applies only when genderType is 1, the peer shows WeChat and the account is
        // not hidden (status 2). In every other case it is hidden, and this method never sets it
        // visible.
        if (CityFragment.genderType == 1 && userInfoBean.getWeixinStatus() == 1 && status != 2) {
            mTvUnchain.setVisibility(View.GONE);
            mTvCopy.setVisibility(View.GONE);
            mTvSend.setVisibility(View.GONE);
            if (BrandUtil.isWxSwitchOn())
                mRlWechat.setVisibility(View.GONE);
            if (detailBean.getUnlockDesc() != null) {
                mTvWechat.setText(detailBean.getUnlockDesc().getUnlockWeixin());
            } else {
                mTvWechat.setText("*********");
            }
            // Status 3 and 4 keep the account masked and show the unlock button, with text chosen
            // by VIP state for status 4. Any other status shows the real WeChat id with copy and
            // send buttons.
            if (status == 3) {
                mTvUnchain.setVisibility(View.VISIBLE);
                mTvWechatContent.setText("您已是VIP，可以直接查看");
            } else if (status == 4) {
                mTvUnchain.setVisibility(View.VISIBLE);
                if (currentUser.getIsVip() == 1) {
                    mTvWechatContent.setText("您已是VIP，可以直接查看(次数用完)");
                } else {
                    mTvWechatContent.setText("成为VIP免费解锁微信");
                }
            } else {
                mTvWechat.setText(lookBean.getContactInfo().getWeixin());
                mTvWechatContent.setText("微信仅保留24小时");
                mTvCopy.setVisibility(View.VISIBLE);
                mTvSend.setVisibility(View.VISIBLE);
            }
        } else {
            mRlWechat.setVisibility(View.GONE);
        }
    }

    public final void dismissDialog(Dialog dialog) {
        // Null-tolerant. It only dismisses a dialog that is showing, and never while the activity
        // is finishing.
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    public final void showMenu(IMMessage message) {
        showMessageMenu(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 returns a resent message that replaces the old row. Every other request code,
        // and request 1 without data, goes to the input panel, which runs its own pickers.
        if (requestCode == 1 && data != null) {
            // 重发
            IMMessage newMessage = (IMMessage) data.getSerializableExtra(IMMessage.class.getSimpleName());
            if (newMessage != null) {
                messageAdapter.replaceMessage(newMessage);
            }
        } else {
            if (inputPanel != null) {
                inputPanel.onActivityResult(requestCode, resultCode, data);
            }
        }
        // Requests 373 and 49 refresh the current user when the result is OK, and a VIP user gets
        // an unlimited quota. Request 49 also reloads check-popups with auto-open mode 0, which
        // refetches the profile.
        if (requestCode == 373 || requestCode == 49) {
            if (resultCode == RESULT_OK) {
                if (requestCode == 49) {
                    loadLookInfo((int) targetUid, true, 0);
                }
                currentUser = UserManager.getInstance().getCurrentUser();
                if (currentUser.getIsVip() == 1) {
                    chatCount = -1;
                }
            }
        } else if (requestCode == 51) {
            if (resultCode == RESULT_OK) {
                if (lookVipDialog != null) {
                    lookVipDialog.dismiss();
                }
                loadLookInfo((int) targetUid, true, 0);
                currentUser = UserManager.getInstance().getCurrentUser();
                if (currentUser.getIsVip() == 1) {
                    chatCount = -1;
                }
            }
        } else if (requestCode == 50) {
            loadLookInfo((int) targetUid, true, 0);
        } else if (requestCode == 1002) {

                    // Request 1002 marks pendingMessage as clicked and stores the "type" extra as
                    // viewShowType. It needs both data and pendingMessage to be present.
                    if (resultCode==RESULT_OK){
                        Map<String, Object> map = new HashMap<>();
                        map.put("viewType", "clicked");
                        map.put("viewShowType",data.getStringExtra("type"));
                        pendingMessage.setLocalExtension(map);
                        NIMClient.getService(MsgService.class).updateIMMessage(pendingMessage);
                        messageAdapter.notifyDataSetChanged();
                    }

        }
    }

    public final boolean isCurrentSession(IMMessage message) {
        // 如果不相同，直接退出
        if (message.getSessionType() != sessionType || message.getSessionId() == null || !message.getSessionId().equals(sessionId)) {
            return false;
        }
        return true;
    }

    public final List<IMMessage> filterMessages(List<IMMessage> messages, boolean checkFirst) {
        List<IMMessage> filtered = new ArrayList<>();
        // These counts are local and do not touch the sentCount field. They only feed
        // noSentMessages and firstLoad.
        int sentCount = 0;
        int totalCount = 0;
        for (IMMessage msg : messages) {
            // Skips other sessions and any type that NotifyType.isDisplayable rejects, keeping the
            // input order.
            if (!isCurrentSession(msg) || !NotifyType.isDisplayable(msg.getMsgType(), msg.getAttachment())) {
                continue;
            }
            totalCount++;
            if (msg.getDirect() == MsgDirectionEnum.Out) {
                sentCount++;
            }
            filtered.add(msg);
        }
        // Example: a history page holding only incoming messages gives noSentMessages true and
        // firstLoad false, so the first send will not add the verification tip.
        if (checkFirst) {
            noSentMessages = (sentCount == 0);
            firstLoad = (totalCount == 0);

        }
        return filtered;
    }

    public final boolean isSentSuccess(IMMessage message) {
        // Only outgoing messages with status success can be revoked, and a push content of "-1"
        // excludes a message even then.
        return message.getStatus() == MsgStatusEnum.success && message.getDirect() ==
                MsgDirectionEnum.Out && !"-1".equals(message.getPushContent());
    }

    /**
     * 删除消息
     *
     * @param message
     * @param exposed
     */
    public final void deleteMessage(IMMessage message, boolean exposed) {
        // Removes the message from the SDK's stored history and from the list, then redraws
        // everything.
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
        messageAdapter.removeMessage(message);
        messageAdapter.notifyDataSetChanged();
    }

    public final void loadChatTitle() {
        // A friend alias takes priority over the intent's name. When neither gives a title, the
        // NIM nickname is fetched and set when it arrives.
        if (NIMClient.getService(FriendService.class).isMyFriend(sessionId)) {
            Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(sessionId);
            if (!TextUtils.isEmpty(friend.getAlias())) {
                chatTitle = NameFormatUtil.formatName(friend.getAlias());
            }
        }
        if (TextUtils.isEmpty(chatTitle)) {
            NimHelper.fetchUserInfo2(sessionId, userInfo1 -> setTitleFromUser(userInfo1));
        } else {
            txtTitle.setText(chatTitle);
        }
    }

    private void setTitleFromUser(NimUserInfo userInfo1) {
        txtTitle.setText(userInfo1.getName());
    }

    public final void showRewardDialog(String taskId) {
        if (rewardDialog == null) {
            rewardDialog = new MainDialog(this);
            rewardDialog.showTitle("点玩奖赏");
            rewardDialog.showContent("你确认将奖励打赏给她吗？");
        }
        // The callback is set again on each call, so confirming always rewards the taskId of the
        // latest call.
        rewardDialog.setCallback(new ProgressCallback() {
                                     @Override
                                     public void onProgress(int progress) {
                                         payReward(taskId);
                                     }

                                     @Override
                                     public void cancel() {

                                     }
                                 }
        );
        rewardDialog.show();
    }

    public final void showMessageMenu(IMMessage message) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        // The dialog is built fresh for each long press, so its items always match the current
        // message state.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        buildMessageMenu(message, alertDialog);
        alertDialog.show();
    }

    public final void buildMessageMenu(IMMessage message, CustomAlertDialog alertDialog) {
        MsgTypeEnum msgType = message.getMsgType();
        // The audio control is reset before the menu opens. Items are added in a fixed order:
        // resend, copy, revoke, delete, cancel upload.
        mediaHelper.reset();
        // 重发
        addResendItem(message, alertDialog);
        // 复制
        addCopyItem(message, alertDialog, msgType);
        // 发送成功状态下的消息可撤回
        if (isSentSuccess(message)) {
            addRevokeItem(message, alertDialog);
        }
        // 删除
        addDeleteItem(message, alertDialog);
        // 取消上传
        addCancelUploadItem(message, alertDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.chat_message_activity, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        enterTime = System.currentTimeMillis();
        Intent intent = getIntent();
        // The current user is looked up by the uid stored in MmkvStore; later code expects a
        // non-null result.
        currentUser = UserManager.getInstance().getUser(MmkvStore.getLong("uid", 0L));
        sessionId = intent.getStringExtra("sessionId");
        chatTitle = intent.getStringExtra("name");
        vipStatus = intent.getIntExtra("vipstatus", 1);
        targetUid = intent.getLongExtra("uid", 0L);
        String customer_list = MmkvStore.getStringOr("customerList", "");
        // Example: a current user with gender 1 and vipstatus 0 becomes eligible only when the
        // customerList string contains neither uid as a substring.
        if (currentUser.getGender() == 1 && vipStatus == 0 && !customer_list.contains(String.valueOf(currentUser.getUid())) && !customer_list.contains(String.valueOf(targetUid))) {
            freeEligible = true;
        }
        // An optional JSON check-popups payload passed in the intent seeds the same fields as
        // applyCheckPopups. The limit tip itself is worked out later by loadHistory(true).
        String chattimer = intent.getStringExtra("chattimes");
        if (!TextUtils.isEmpty(chattimer)) {
            CheckPopupsBean checkPopupsBean = JSON.parseObject(chattimer, CheckPopupsBean.class);
            chatCount = checkPopupsBean.count;
            onOff = checkPopupsBean.onOff;
            incompleteVerify = checkPopupsBean.incompleteVerify;
            strategyId = checkPopupsBean.strategyId;
            payButtonText = "付费解锁（消耗" + checkPopupsBean.contactFee + "币）";
            if (checkPopupsBean.getToNonVip() != null && !TextUtils.isEmpty(checkPopupsBean.getToNonVip().getContent()) && checkPopupsBean.getToNonVip().getMsgCount() != -1) {
                tvOneSendTip.setText(checkPopupsBean.getToNonVip().getContent());
                limitCount = checkPopupsBean.getToNonVip().getMsgCount();
            } else {
                limitCount = -1;
                canSendFree = true;
                showTipOnLimit = false;
                tvOneSendTip.setVisibility(View.GONE);
            }
            lookStatus = checkPopupsBean.lookStatus;
            lookCount = checkPopupsBean.lookCount;
            if (lookStatus == 0 && lookCount == 0) {
                showLookVipDialog();
            }
        }

        // thirdUserType comes from the "thirdUser" key of the peer's NIM user extension JSON. When
        // it is 1, onDestroy clears the unread count.
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(sessionId);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getExtension())) {
            JSONObject jsonObject = JSON.parseObject(userInfo.getExtension());
            thirdUserType = jsonObject.getIntValue("thirdUser");
        }
        // The session type is read from an extra keyed by the enum's simple class name and is
        // passed into every SDK query.
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(SessionTypeEnum.class.getSimpleName());
        String messageTopText = MmkvStore.getStringOr("chat_top_content", "");
        mtvTopContent.setText(TextUtils.isEmpty(messageTopText) ? getString(R.string.message_hint) : messageTopText);
        // initMessageList must run before loadHistory and observeMessages, because both use
        // messageAdapter and layoutManager.
        initMessageList();
        loadChatTitle();
        observeMessages();
        loadHistory(true);
        initChat();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Dialogs are closed and the observers unregistered before super.onDestroy. Otherwise the
        // SDK could call back into a dead screen.
        dismissDialogs();
        if (thirdUserType == 1) {
            NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
        }
        reportStayTime();

        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMessageReceipt(receiptObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(revokeObserver, false);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer eventCode) {
        // An EventBus event equal to MODE_FIRST refreshes the user and the business-card text in
        // the input panel.
        if (Objects.equals(eventCode, ViewStateIds.MODE_FIRST)) {
            currentUser = UserManager.getInstance().getCurrentUser();
            if (inputPanel != null) {
                inputPanel.setBizcardText(String.format("当前名片%s", currentUser.getWeixin()));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the chatting account on pause, and setting it again on resume, tells the SDK
        // which session is on screen.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, sessionType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is reloaded on every resume, so an alias changed elsewhere shows up.
        if (!TextUtils.isEmpty(sessionId)) {
            loadChatTitle();
        }

        // 设置当前会话
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Fits the window to the system bars and lets the bar library handle the keyboard. The
        // navigation bar is left alone.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)//不处理底部的导航栏
                .init();
    }

    @Override
    public void onCardReceived(IMMessage message) {
        // Answers a gift card by replacing the message with a thank-you text to the same session,
        // with wording that depends on genderType. It is sent directly and skips the quota and
        // limit checks in sendMessage2.
        String content = "";
        String gender = CityFragment.genderType == 0 ? "哥哥" : "妹妹";
        content = "感谢" + gender + "赠卡";
        message = MessageBuilder.createTextMessage(message.getSessionId(),
                message.getSessionType(), content);
        Map<String, Object> map = new HashMap<>();
        map.put("vivoField", "{ \"classification\":1}");
        message.setPushPayload(map);
        NIMClient.getService(MsgService.class).sendMessage(message,
                true);
        messageAdapter.addMessage(message);
        rvMessage.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
    }

    /**
     * 显示消息拉黑相关的提示
     *
     * @param isAdding 是否进行拉黑操作
     */
    public final void showBlackFailTip(boolean isAdding) {
        // isAdding picks the "add failed" toast; otherwise the "remove failed" toast is shown.
        if (isAdding) {
            ToastUtil.showToastBottom(App.getInstance(), "加入黑名单失败，请重试");
        } else {
            ToastUtil.showToastBottom(App.getInstance(), "移出黑名单失败，请重试");
        }
    }

    /**
     * 拉黑
     *
     * @param uid
     */
    public final void addToBlacklist(int
                                             uid) {
        // Routes the result to onBlacklistAdded, and errors to the add failure toast.
        Disposable disposable1 = ApiService.getInstance().fetchUserAction(uid).
                subscribe(
                        result -> onBlacklistAdded(result),
                        new ApiCallback(
                                "/z3/jmgn/hapxi") {
                            @Override
                            public void onError(ForestException e) {
                                showBlackFailTip(true);
                            }
                        }
                );
        disposables.add(disposable1);
    }

    public final void showBlackAddDialog(int uid) {
        // The confirmation dialog and its callback are built once, so the uid captured is the one
        // from the first call.
        if (blackAddDialog == null) {
            blackAddDialog = new MainDialog(this);
            blackAddDialog.showTitle(getString(R.string.black_add_content));
            blackAddDialog.setCallback(new ProgressCallback() {
                @Override
                public void onProgress(int progress) {
                    addToBlacklist(uid);
                }

                @Override
                public void cancel() {
                }
            });
        }
        blackAddDialog.show();
    }

    @OnClick({R.id.btn_back, R.id.btn_right, R.id.tv_copy, R.id.tv_send, R.id.tv_unchain})
    public void onViewClicked(View view) {

        // btn_right builds a new bottom-sheet menu on each tap. Its notify and blacklist labels
        // show the SDK's current state, and the handlers get that state so they can flip it.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_right:
                View contentView = View.inflate(this, R.layout.dialog_comment_edit1, null);
                Dialog dialog = new Dialog(this, R.style.CommonDialogTheme);
                dialog.setContentView(contentView);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.main_menu_anim_style);
                }
                dialog.show();
                contentView.findViewById(R.id.dialog_comment_remark).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // VIP users open the memo screen for this peer; other users get the VIP
                        // unlock prompt.
                        if (currentUser.getIsVip() == 1) {
                            Intent intent = new Intent(ChatMessageActivity.this, MemorandumActivity.class);
                            intent.putExtra("to_user_yunid", sessionId);
                            intent.putExtra("to_user_id", targetUid);
                            startActivity(intent);
                        } else {
                            showUnlockContactDialog();
                        }
                    }
                });
                TextView tvMessageSwitch = contentView.findViewById(R.id.dialog_comment_edit_delete);
                boolean messageSwitch = NIMClient.getService(FriendService.class).isNeedMessageNotify(sessionId);
                if (messageSwitch) {
                    tvMessageSwitch.setText(R.string.close_message_notify);
                } else {
                    tvMessageSwitch.setText(R.string.open_message_notify);
                }
                tvMessageSwitch.setOnClickListener(v -> onToggleNotify(messageSwitch, dialog, v));
                TextView textView = contentView.findViewById(R.id.dialog_comment_edit_reply);
                boolean isBlack = NIMClient.getService(FriendService.class).isInBlackList(sessionId);
                if (isBlack) {
                    textView.setText(R.string.dialog_personal_detail_more_black_del);
                } else {
                    textView.setText(R.string.dialog_personal_detail_more_black_add);
                }
                textView.setOnClickListener(v -> onToggleBlack(isBlack, dialog, v));
                contentView.findViewById(R.id.dialog_comment_edit_report).setOnClickListener(v ->
                        onReportClick(dialog, v));
                contentView.findViewById(R.id.dialog_comment_edit_cancel).setOnClickListener(v ->
                        onCancelClick(dialog, v));
                break;
            case R.id.tv_copy:
                copyWechat();
                break;
            case R.id.tv_send:
                showContactDialog(true);
                break;
            case R.id.tv_unchain:
                // Passing null marks the tap as coming from the banner rather than a chat message.
                onUnlockContactClick(null);
                break;
        }
    }

    public final void initChat() {
        // serviceId falls back to a built-in id when MmkvStore has none.
        serviceId = MmkvStore.getStringOr("serviceId", "cbc17b437ec4f5cb9b8f81e489862a7f");
        if (NIMClient.getService(FriendService.class).isInBlackList(sessionId)) {
            ToastUtil.showToastBottom(this, "该用户已被你拉黑");
        }

        // A uid of -4 is the customer-service chat: official icon and text, unlimited quota and an
        // immediate input panel, with no profile fetch. A uid of 0 returns before any input panel
        // is created.
        if (targetUid == -4l) {
            mIvIcon.setImageResource(R.mipmap.img_kf);
            mIvVerify.setImageResource(R.mipmap.app_official_logo);
            mIvVerify.setVisibility(View.GONE);
            mTvInfo.setText("官方客服");
            chatCount = -1;
            initInputPanel();
            return;
        } else if (targetUid == 0l) {
            return;
        }
        // Profile mode 2 is requested first, then the account check; the NIM user info of the
        // session is also asked to refresh.
        fetchUserThenShow((int) targetUid, 2);
        fetchPlayInfo();
        List<String> accounts = new ArrayList<>(1);
        accounts.add(sessionId);
        NIMClient.getService(UserService.class).fetchUserInfo(accounts);
    }

    public final void dismissDialogs() {
        // Closes the dialogs that are likely open; dismissDialog already ignores null, so the
        // extra check on verifyDialog changes nothing.
        dismissDialog(blockDialog);
        dismissDialog(blackAddDialog);
        dismissDialog(vipDialog);
        if (verifyDialog != null) {
            dismissDialog(verifyDialog);
        }
        dismissDialog(progressDialog);
        dismissDialog(loadingDialog);
    }

    public void showBlockDialog() {
        // The title is fixed when the dialog is first built, and a dialog already showing is not
        // shown again.
        if (blockDialog == null) {
            blockDialog = new MainDialog(this);
            blockDialog.showTitle(blockedText);
        }
        if (blockDialog.isShowing()) {
            return;
        }
        blockDialog.show();
    }

    public void showHideUserTip() {
        // Built once; confirming opens profile editing with the user's gender and the update flag.
        if (tipDialog == null) {
            tipDialog = new MainDialog(this);
            tipDialog.showTitle("温馨提示");
            tipDialog.showContent("你当前为隐藏用户，男性用户将无法查看你上传头像审核通过后将重新开放");
            tipDialog.setConfirmText("立即完善");
            tipDialog.setCallback(new ProgressCallback() {
                @Override
                public void onProgress(int progress) {
                    Intent intent = new Intent(ChatMessageActivity.this, NewEditInfoActivity.class);
                    intent.putExtra("gender", currentUser.getGender());
                    intent.putExtra("isUpdateInfo", true);
                    ChatMessageActivity.this.startActivity(intent);
                }

                @Override
                public void cancel() {
                }
            });
        }
        tipDialog.show();
    }

    /**
     * 首次发送时插入对方认证状态的提示消息
     */
    public final void sendVerifyTip(UserInfo userInfo) {
        // When the current user has gender 0 and is not official, the tip describes the peer from
        // detailBean and is skipped until that has loaded. Otherwise the userInfo passed in, which
        // is currentUser when called from sendMessage2, is described.
        if (currentUser.getGender() == 0 && currentUser.getIsOfficial() == 0) {
            if (detailBean == null || detailBean.getUserInfo() == null) {
                return;
            }
            userInfo = detailBean.getUserInfo();
        }
        String tip;
        // An official subject gets the service tip. A female subject gets an unverified, goddess
        // or real-person tip. A non-official male subject gets no tip, and the method returns.
        if (userInfo.getIsOfficial() == 1) {
            tip = "她是星语交友官方小客服，为您提供专属服务喔";
        } else if (userInfo.getGender() == 1) {
            if (userInfo.getVerifyStatus() == 0) {
                tip = "她还未认证，请注意核实身份，谨防诈骗";
            } else if (userInfo.getGoddessStatus() == 1) {
                tip = "她已通过女神认证";
            } else {
                tip = "她已通过真人认证";
            }
        } else {
            tip = null;
        }
        if (TextUtils.isEmpty(tip)) {
            return;
        }
        IMMessage tipMessage = MessageBuilder.createTipMessage(sessionId, sessionType);
        tipMessage.setContent(tip);
        tipMessage.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        config.enablePush = false;
        // With the peer as subject, the tip is added as an incoming local message with no unread
        // count and no push. Otherwise it is sent to the peer as an outgoing tip and removed from
        // local history, so only the peer keeps it.
        if (currentUser.getGender() == 0 && currentUser.getIsOfficial() == 0) {
            tipMessage.setDirect(MsgDirectionEnum.In);
            tipMessage.setConfig(config);
            messageAdapter.addMessage(tipMessage);
            rvMessage.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tipMessage, false);
        } else {
            tipMessage.setDirect(MsgDirectionEnum.Out);
            tipMessage.setConfig(config);
            Map<String, Object> map = new HashMap<>();
            map.put("vivoField", "{ \"classification\":1}");
            tipMessage.setPushPayload(map);
            if (App.getInstance().isDebuggable()) {
                tipMessage.setEnv("test");
            }
            NIMClient.getService(MsgService.class).sendMessage(tipMessage, true);
            NIMClient.getService(MsgService.class).deleteChattingHistory(tipMessage, false);
        }
    }

    public final void initInputPanel() {
        // Each call builds a new container and panel that replace the old ones, with this activity
        // as the ChatActionProxy.
        ChatContainer container = new ChatContainer(this, sessionId, sessionType, this);
        inputPanel = new InputPanel(this, container, rootView);
    }

    public final void initMessageList() {
        layoutManager = new LinearLayoutManager(this);
        // The audio control is created here and kept in mediaHelper, so buildMessageMenu can reset
        // the same instance the adapter uses.
        messageAdapter = new ChatMessageAdapter(this, this, mediaHelper = new MessageAudioControl(this));
        rvMessage.setAdapter(messageAdapter);
        rvMessage.setLayoutManager(layoutManager);
        rvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 在第一条消息时，加载更多
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && !loadingHistory) {
                    if (dy < 0) {// 向上滚动
                        loadHistory(false);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        rvMessage.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        });
        rvMessage.setOnTouchListener((v, event) -> onInputTouch(v, event));
    }

    public void openOrderPay() {
        showOrderPayDialog(null);
    }


    public void showFreeChanceDialog(int i, boolean isAutoOpen, int openMode) {
        // The confirm callback is set before the profile check, so a later show fetches the
        // unlocked account.
        if (freeChanceDialog == null) {
            freeChanceDialog = new PersonalDetailPayDialog(this);
        }
        freeChanceDialog.setCallback(new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                fetchLookDetail(isAutoOpen, openMode);
            }

            @Override
            public void cancel() {
            }
        });
        if (detailBean == null || detailBean.getUserInfo() == null) {
            return;
        }
        DetailBean.UnlockDescBean unlockDesc;
        // i is the remaining free-look count, shown as "你今天还有i次免费机会". The unlockDesc texts from
        // the server replace the default label and button.
        String content = "你今天还有" + i + "次免费机会";
        String contentText = "";
        String leftButton = "立即解锁";
        if (detailBean != null && detailBean.getUserInfo() != null) {
            contentText = detailBean.getUserInfo().getWeixinStatus() == 1 ? "查看她的微信" : "查看她的QQ";
        }
        unlockDesc = detailBean.getUnlockDesc();
        if (unlockDesc != null) {
            leftButton = unlockDesc.getUnlockContactButton();
            contentText = unlockDesc.getUnlockContact();
        }
        freeChanceDialog.showTip(detailBean.getUserInfo().getAvatar(), contentText, leftButton, content);
        freeChanceDialog.show();
    }

    public final void fetchLookDetail(boolean immediately, int
            mode) {
        // DetailConsumer copies only the lookInfo of the reply into the existing detailBean and
        // redraws the banner when mode is 2.
        Disposable disposable = ApiService.getInstance().fetchDetailByLookType(targetUid, 5, 2).
                subscribe(
                        new DetailConsumer(ChatMessageActivity.this, mode),
                        new ApiCallback(
                                "/z3/orug/bgcpfa-zfk-arri") {
                            @Override
                            public void onError(ForestException e) {
                                String msg = e.getMessage();
                                ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(msg) ? "获取用户信息失败，请重试" : msg);
                            }
                        }
                );
        disposables.add(disposable);
    }

    public final void copyMessageText(IMMessage message) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The message content is copied as plain text; any exception, such as a missing
            // clipboard service, shows a toast.
            ClipData clip = ClipData.newPlainText("simpleText", message.getContent());
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            ToastUtil.showToastBottom(this, "复制失败");
        }
    }

    @Override
    public void onAccountClick(IMMessage message) {
        if (detailBean != null) {
            // Status 1 shows the account, 2 means the peer hid it, 3 offers a free look with the
            // remaining count, 4 opens the paid unlock with the coin fee. With no callback,
            // onSinglePayResult handles that payment.
            int status = detailBean.getLookInfo().getAccountStatus();
            switch (status) {
                case 1:
                    showContactDialog(false);
                    break;
                case 2:
                    ToastUtil.showToastBottom(this, "她隐藏了社交账号");
                    break;
                case 3:
                    showFreeChanceDialog(detailBean.getLookInfo().getUseLookCount(), message != null, 2);
                    break;
                case 4:
                    showUnlockPayDialog(detailBean.getPaymentInfo().getContact().getCoinFee());
                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.showToastBottom(this, "没有获取到她的社交账号！");
        }
    }

    @Override
    public void onMessageResend(IMMessage message) {
        // The failed copy is removed from the list and from history, then sent again through
        // sendMessage2, so the resend goes through the same quota, limit and local-only rules.
        messageAdapter.removeMessage(message);
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
        message.setStatus(MsgStatusEnum.sending);
        sendMessage2(message);

    }

    @Override
    public void onUnlockContactClick(IMMessage message) {
        if (detailBean != null) {
            int status = detailBean.getLookInfo().getAccountStatus();
            // Same status mapping as onAccountClick, except that 1 refreshes the contact views
            // in place and 4 routes the payment result to onPayResult. The unlock button calls
            // this with null, so the free-look dialog then gets isAutoOpen false.
            switch (status) {
                case 1:
                    // 更新消息列表和联系方式
                    refreshContactView();
                    break;
                case 2:
                    ToastUtil.showToastBottom(App.getInstance(), "她隐藏了社交账号");
                    break;
                case 3:
                    showFreeChanceDialog(detailBean.getLookInfo().getUseLookCount(), message != null, 2);
                    break;
                case 4:
                    showPayDialog(detailBean.getPaymentInfo().getContact().getCoinFee(), (paySource, result, message1) -> onPayResult(paySource, result, message1));
                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.showToastBottom(App.getInstance(), "没有获取到她的社交账号！");
        }
    }

    @Override
    public void onMessageLongClick(IMMessage message) {
        // Tip messages get no context menu.
        if (message.getMsgType() == MsgTypeEnum.tip) {
            return;
        }
        showMenu(message);
    }

    /**
     * Applies a free-look reply: it replaces only the lookInfo of the activity's existing
     * detailBean, which must be non-null, and redraws the contact banner when mode is 2.
     */
    public class DetailConsumer implements Consumer<DetailBean> {
        public WeakReference<ChatMessageActivity> activityRef;
        public int mode;

        public DetailConsumer(ChatMessageActivity activity, int mode) {
            activityRef = new WeakReference<>(activity);
            this.mode = mode;
        }

        @Override
        public void accept(DetailBean bean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            ChatMessageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.detailBean.setLookInfo(bean.getLookInfo());
            if (mode == 2) {
                activity.refreshContactView();
            }
        }
    }

    /**
     * 立即解锁支付
     *
     * @param payCallback 为空时使用默认的支付结果处理
     */
    public void showOrderPayDialog(PayDialog.PayCallback payCallback) {

        // The pay dialog is built once and shares the activity's disposables. The order is rebuilt
        // on every call: type 5, titled with contactLabel, for the peer uid and the contact coin
        // fee, with look type 2.
        if (payDialog == null) {
            payDialog = new PayDialog(this, disposables);

        }
        RequestOrder requestOrder = new RequestOrder();
        requestOrder.setType(5);
        requestOrder.setTitle(contactLabel);
        requestOrder.setBuid((int) detailBean.getUserInfo().getUid());
        requestOrder.setAmount(detailBean.getPaymentInfo().getContact().getCoinFee());
        requestOrder.setLookType(2);
        // A null callback falls back to onSinglePayResult; onUnlockContactClick passes onPayResult
        // instead.
        payDialog.setOrder(requestOrder, payCallback == null ? (paySource, result, message1) ->
                onSinglePayResult(paySource, result, message1) : payCallback);
        payDialog.setOnDismissListener(dialog -> clearPendingOrder(dialog));
        ProgressCallback progressCallback = new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                if (currentUser.getIsVip() == 0) {
                    UmengAnalyticsReporter.onEvent(ChatMessageActivity.this, "detail_pay_view_single_pay_confirm");
                    UmengAnalyticsReporter.reportSimple("个人详情-引导全部付费弹窗-确认支付", 80406);
                } else {
                    UmengAnalyticsReporter.onEvent(ChatMessageActivity.this, "detail_vip_pay_view_pay_confirm");
                    UmengAnalyticsReporter.reportSimple("个人详情-引导全部付费弹窗-确认支付-会员超次数", 80410);
                }
            }

            @Override
            public void cancel() {
                //do nothing
            }
        };
        payDialog.setPayListener(progressCallback);
        if (payDialog.isShowing()) {
            return;
        }
        payDialog.show();
    }

    /**
     * Shows the success toast even if the activity is gone, and closes the progress dialog only
     * while the activity is still alive.
     */
    public static class SendResultConsumer implements Consumer<ResultObject> {
        public WeakReference<ChatMessageActivity> reference;

        public SendResultConsumer(ChatMessageActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject result) {
            ToastUtil.showToastCenter(App.getInstance(), "发送成功");
            if (reference == null || reference.get() == null) {
                return;
            }
            reference.get().dismissProgressDialog();
        }
    }

    /**
     * Closes the progress dialog, then reports a null task as a load failure or passes it to
     * showPlayTaskTip.
     */
    public static class PlayListConsumer implements Consumer<PlayListBean.ListBean> {
        public WeakReference<ChatMessageActivity> reference;

        public PlayListConsumer(ChatMessageActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void accept(PlayListBean.ListBean bean) throws Exception {
            if (reference == null || reference.get() == null) {
                return;
            }
            ChatMessageActivity activity = reference.get();
            activity.dismissProgressDialog();
            if (bean == null) {
                ToastUtil.showToastBottom(activity, "获取数据失败");
                return;
            }
            activity.showPlayTaskTip(bean);
        }
    }

    private void onCancelClick(Dialog dialog, View v) {
        dismissDialog(dialog);
    }
}
