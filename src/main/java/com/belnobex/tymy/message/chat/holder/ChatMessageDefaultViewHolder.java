/*
 * Base RecyclerView holder for one chat row: it fills the shared frame (time header, start and end
 * avatars, send progress, failure icon and read label) and leaves flContent to subclasses, which
 * inflate their own content into it and call super.bindMessage before binding that content. The
 * constructor binds the views and loads the local user once, from the "uid" value in MmkvStore.
 * bindMessage stores the message and position, lets the adapter decide the time header, then
 * branches on direction. Incoming rows are pinned to the start and show the peer avatar, which is
 * fetched asynchronously and cached in nimUserInfo. Outgoing rows are pinned to the end, show the
 * local user's avatar and reflect the send status.
 */
package com.belnobex.tymy.message.chat.holder;

import app.user.UserManager;

import app.util2.ImageLoader;
import app.util.MmkvStore;
import app.util.UrlHelper;

import app.im.NimHelper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.NewPersonalDetailsActivity;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.message.chat.ChatMessageAdapter;
import com.belnobex.tymy.message.chat.activity.ChatMessageActivity;
import com.belnobex.tymy.message.chat.conversation.ChatConversationFragment;

import app.chat2.TimeFormatter;

public class ChatMessageDefaultViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.iv_start_avatar)
    public ImageView ivStartAvatar;
    @BindView(R.id.iv_end_avatar)
    public ImageView ivEndAvatar;
    @BindView(R.id.progress)
    public ProgressBar progress;
    @BindView(R.id.iv_failed)
    public ImageView ivFailed;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.fl_content)
    public FrameLayout flContent;
    @BindView(R.id.ll_body)
    public LinearLayout llBody;
    /**
     * Supplies the time-header decision, the action listener and the hosting activity; all are
     * read on every bind.
     */
    public ChatMessageAdapter adapter;
    /**
     * Set by bindMessage; updateTime, isIncoming and the click handlers read it, so none of them
     * may run before the first bind.
     */
    public IMMessage message;
    /**
     * Adapter position at bind time, compared with activity.firstInMessageIndex when the read
     * label is chosen.
     */
    public int position;
    /**
     * Peer info cached across binds; it stays null, and is fetched again on the next bind, until a
     * non-null result arrives.
     */
    public NimUserInfo nimUserInfo;
    /**
     * May be null when no user is stored for the uid; bindMessage checks for this before loading
     * the outgoing avatar.
     */
    public UserInfo currentUser;
    public ChatMessageActivity activity;


    public ChatMessageDefaultViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        // Taken before binding because subclass constructors inflate their content with this
        // activity as the context.
        activity = adapter.getActivity();
        // Binds through the generated _ViewBinding class; the subclasses shown here rely on
        // flContent being set once this constructor returns.
        ButterKnife.bind(this, itemView);
        // Falls back to 0 when no uid is stored.
        long uid = MmkvStore.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUser(uid);
    }


    //设置消息时间
    public final void updateTime() {
        // Needs this.message, so it is only valid after bindMessage has assigned it.
        boolean shouldShowTime = adapter.isTimeShown(this.message);
        if (shouldShowTime) {
            tvTime.setVisibility(View.VISIBLE);
            String timeString = TimeFormatter.formatChatTime(message.getTime(), false);
            tvTime.setText(timeString);
        } else {
            // GONE rather than INVISIBLE, so rows without a header take no vertical space.
            tvTime.setVisibility(View.GONE);
        }
    }

    public boolean isIncoming() {
        return message.getDirect() == MsgDirectionEnum.In;
    }


    /**
     * Only outgoing rows call this, after layoutAsOutgoing has hidden tvStatus, so the fail and
     * sending cases leave the label hidden.
     */
    private void updateSendStatus() {
        MsgStatusEnum status = message.getStatus();
        switch (status) {
            case fail:
                progress.setVisibility(View.GONE);
                ivFailed.setVisibility(View.VISIBLE);
                // Each time a failed message is bound, the tap handler is attached again and
                // resends the message.
                ivFailed.setOnClickListener(this::onFailedClick);
                break;
            case sending:
                progress.setVisibility(View.VISIBLE);
                ivFailed.setVisibility(View.GONE);
                break;
            case success:
                tvStatus.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                ivFailed.setVisibility(View.GONE);
                // When thirdUserType is 1, every outgoing row at or above firstInMessageIndex
                // shows as read whatever its receipt says. For example, with firstInMessageIndex
                // 10, the row at position 7 reads as read, while the row at position 12 falls
                // through to isRemoteRead.
                if (activity.thirdUserType == 1 && activity.firstInMessageIndex >= position) {
                    tvStatus.setText(R.string.chat_status_read);
                    tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.color_999999));
                } else if (message.isRemoteRead()) {
                    tvStatus.setText(R.string.chat_status_read);
                    tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.color_999999));
                } else {
                    tvStatus.setText(R.string.chat_status_unread);
                    tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.green_02C25D));
                }

                break;
            default:
                progress.setVisibility(View.GONE);
                ivFailed.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Async callback from NimHelper.fetchUserInfo2; a null result is stored as well, which leaves
     * the avatar unbound.
     */
    private void onUserInfoLoaded(NimUserInfo nimUserInfo) {
        this.nimUserInfo = nimUserInfo;
        if (nimUserInfo != null) {
            bindAvatar(nimUserInfo);
        }
    }

    /**
     * The user id must be the non-zero uid checked in bindAvatar; the avatar URL and name come
     * from the same NimUserInfo.
     */
    private void onAvatarClick(NimUserInfo nimUserInfo, int userId, View view) {
        if (activity == null) {
            return;
        }
        NewPersonalDetailsActivity.startDetailForResult(activity, nimUserInfo.getAvatar(), nimUserInfo.getName(),
                userId, 3, false, -1, 50);
    }

    /**
     * Does nothing when the adapter has no listener; otherwise the listener performs the resend.
     */
    private void onFailedClick(View view) {
        ChatMessageAdapter.MessageActionListener listener = adapter.getListener();
        if (listener != null) {
            listener.onMessageResend(message);
        }
    }

    /**
     * Edits the existing params in place; the cast requires the view's parent to be a FrameLayout.
     */
    public final void setGravity(View view, int gravity) {
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        linearParams.gravity = gravity;
    }

    //绑定头像信息
    public final void bindAvatar(NimUserInfo nimUserInfo) {
        loadAvatar(nimUserInfo.getAvatar(), ivStartAvatar);
        int nimUserUid = NimHelper.getUserUid(nimUserInfo);
        if (nimUserUid != 0) {
            ivStartAvatar.setOnClickListener(view -> onAvatarClick(nimUserInfo, nimUserUid, view));
        }
    }

    //接收现实初始化
    public void layoutAsIncoming() {
        // INVISIBLE keeps the end avatar's space reserved, so the body width stays the same in
        // both directions.
        ivStartAvatar.setVisibility(View.VISIBLE);
        ivEndAvatar.setVisibility(View.INVISIBLE);

        // Holders are recycled between directions, so the opposite rule is removed before adding
        // this one. The cast requires llBody to sit in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBody.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);

        // Incoming rows carry no send state, so all three indicators are hidden.
        tvStatus.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        ivFailed.setVisibility(View.GONE);
    }

    //发出消息初始化
    public void layoutAsOutgoing() {
        ivStartAvatar.setVisibility(View.INVISIBLE);
        ivEndAvatar.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBody.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);

        // Only the label is reset here; progress and ivFailed are set by updateSendStatus, which
        // bindMessage calls next.
        tvStatus.setVisibility(View.GONE);
    }


    /**
     * Gives every view the same width and height. Reassigning the params through setLayoutParams
     * makes the new size take effect.
     */
    public void setViewSize(int width, int height, View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams bodyLayoutParams = view.getLayoutParams();
            bodyLayoutParams.width = width;
            bodyLayoutParams.height = height;
            view.setLayoutParams(bodyLayoutParams);
        }
    }


    /**
     * An avatar that matches any entry in defaultAvatarList is replaced by avatarBaseUrl before
     * UrlHelper.toFullUrl resolves it. avatar must be non-null, because equals is called on it.
     * The application context ties the Glide request to the app rather than to this activity.
     */
    public final void loadAvatar(String avatar, ImageView view) {
        for (String url : ChatConversationFragment.defaultAvatarList) {
            if (avatar.equals(url)) {
                avatar = ChatConversationFragment.avatarBaseUrl;
                break;
            }
        }
        Glide.with(App.getInstance())
                .load(UrlHelper.toFullUrl(avatar))
                .apply(ImageLoader.getDefaultAvatarOptions())
                .into(view);
    }

    //绑定消息（消息对象在这里处理）
    public void bindMessage(IMMessage message, int position) {
        // Both fields are assigned first, because updateTime and isIncoming read them.
        this.message = message;
        this.position = position;
        updateTime();
        if (isIncoming()) {//接受到消息
            layoutAsIncoming();
            // The cached peer info lets later binds skip the network fetch.
            if (nimUserInfo == null) {
                //获取用户信息
                NimHelper.fetchUserInfo2(message.getSessionId(), this::onUserInfoLoaded);
            } else {
                bindAvatar(nimUserInfo);
            }
        } else {//发送消息
            layoutAsOutgoing();
            if (currentUser != null) {
                loadAvatar(currentUser.getAvatar(), ivEndAvatar);
            }
            updateSendStatus();
        }
    }


    /**
     * Only FileAttachment instances are passed to the MsgService download; any other attachment,
     * or none, is ignored.
     */
    public void downloadAttachment3(boolean download) {
        if (message.getAttachment() != null && message.getAttachment() instanceof FileAttachment) {
            NIMClient.getService(MsgService.class).downloadAttachment(message, download);
        }
    }
}
