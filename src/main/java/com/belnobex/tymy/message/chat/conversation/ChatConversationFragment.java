/*
 * Builds the conversation list from the IM SDK and keeps it current. onCreateView sets up the
 * adapter, reads the stored placeholder avatars and subscribes to recent-contact changes. load()
 * replaces the adapter's data on resume, on unhide and on each change. Row binding reads each
 * peer's cached profile and fetches a missing one. Opening a chat takes two async steps, profile
 * and then the server's chat rules; the activity starts only in the second callback, whose
 * subscription is held in disposables.
 */
package com.belnobex.tymy.message.chat.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.juyuan.SystemNoticeActivity;
import com.belnobex.tymy.message.chat.activity.ChatMessageActivity;
import com.belnobex.tymy.message.chat.attachment.SnapChatAttachment;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.subscriber.ApiCallback;
import app.api2.ApiService;
import app.chat2.TimeFormatter;
import app.im.NimHelper;
import app.util.MmkvStore;
import app.util.UrlHelper;
import app.util2.ImageLoader;

/**
 * The message tab: the signed-in account's conversations, newest first, each with the peer's IM
 * name and avatar (a profile not cached is fetched), the last message, its time and the unread
 * count. A tap opens the chat; the row above the list opens the system notices. Chat
 * bubbles read its avatar settings: an avatar whose URL is one of the server's placeholder avatars
 * (defaultAvatarList) is shown as avatarBaseUrl instead.
 */
public class ChatConversationFragment extends Fragment {

    /** Placeholder avatar URLs; filled when the conversation list is loaded. */
    public static List<String> defaultAvatarList = new ArrayList<>();

    /** The avatar shown in place of a placeholder one; empty shows the default avatar. */
    public static String avatarBaseUrl = "";

    private ConversationAdapter adapter;
    private View emptyView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Ignores the pushed contacts and reloads the whole list, so every refresh goes through
     * load().
     */
    private final Observer<List<RecentContact>> recentObserver = contacts -> load();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chat_conversation, container, false);
        emptyView = root.findViewById(R.id.tv_empty);
        root.findViewById(R.id.tv_system_notice).setOnClickListener(v -> startActivity(new Intent(getActivity(), SystemNoticeActivity.class)));
        RecyclerView list = root.findViewById(R.id.rv_conversation);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ConversationAdapter();
        adapter.setOnItemClickListener((a, view, position) -> openChat(adapter.getItem(position)));
        list.setAdapter(adapter);
        // The stored value is a JSON array of URLs; when it is empty, the static list keeps its
        // current contents.
        String avatars = MmkvStore.getStringOr("defaultAvatars", "");
        if (!TextUtils.isEmpty(avatars)) {
            defaultAvatarList = JSON.parseArray(avatars, String.class);
        }
        // Paired with the unregister call in onDestroyView, so the observer lives only as long as
        // the view.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            load();
        }
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        // Disposes pending chat-rule requests, so a late reply cannot open a chat after the view
        // is gone.
        disposables.clear();
        super.onDestroyView();
    }

    private void load() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> result, Throwable exception) {
                        // A null result leaves the list and the empty view as they were.
                        if (adapter == null || result == null) return;
                        adapter.setNewData(result);
                        emptyView.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * Like a profile's chat button: the chat rules are fetched first and handed on as JSON. The
     * partner's IM profile gives the name and uid; one not cached is fetched first, as the chat does.
     */
    private void openChat(RecentContact contact) {
        // Runs the second overload in the profile callback.
        NimHelper.fetchUserInfo2(contact.getContactId(), user -> openChat(contact, user));
    }

    private void openChat(RecentContact contact, NimUserInfo user) {
        // user can be null here; the name below then falls back to the contact id.
        int uid = NimHelper.getUserUid(user);
        Disposable disposable = ApiService.getInstance().fetchCheckPopups(uid).subscribe(bean -> {
            // The reply can arrive after the fragment has left its activity; then nothing starts.
            if (getActivity() == null) return;
            Intent intent = new Intent(getActivity(), ChatMessageActivity.class);
            intent.putExtra("sessionId", contact.getContactId());
            intent.putExtra("name", user == null ? contact.getContactId() : user.getName());
            // Put as a long, so the receiver must read this extra as a long.
            intent.putExtra("uid", (long) uid);
            // The chat rules travel as the JSON string of the server's reply.
            intent.putExtra("chattimes", JSON.toJSONString(bean));
            intent.putExtra(SessionTypeEnum.class.getSimpleName(), contact.getSessionType());
            startActivity(intent);
        }, new ApiCallback("/z3/jmgn/vgc-xopc-cfugm"));
        disposables.add(disposable);
    }

    /** The line under the name: the text, or the kind of message. */
    static String summary(RecentContact contact) {
        // Text and tip messages show their content; the other SDK kinds map to a fixed bracketed
        // label.
        switch (contact.getMsgType()) {
            case text:
            case tip:
                return contact.getContent();
            case image:
                return "[图片]";
            case audio:
                return "[语音]";
            case video:
                return "[视频]";
            case location:
                return "[位置]";
            case file:
                return "[文件]";
            default:
                // Custom messages have no text of their own. A burn-after-reading image gets its
                // own label, and any other custom kind gets a generic one.
                return contact.getAttachment() instanceof SnapChatAttachment ? "[阅后即焚]" : "[消息]";
        }
    }

    class ConversationAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {
        ConversationAdapter() {
            super(R.layout.item_chat_conversation);
        }

        @Override
        protected void convert(BaseViewHolder helper, RecentContact item) {
            // Reads only the SDK's local cache. A miss starts a fetch whose callback redraws the
            // whole list, so the row is bound again once the profile is there.
            NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(item.getContactId());
            if (user == null) NimHelper.fetchUserInfo2(item.getContactId(), fetched -> notifyDataSetChanged());
            helper.setText(R.id.tv_name, user == null || TextUtils.isEmpty(user.getName()) ? item.getContactId() : user.getName());
            helper.setText(R.id.tv_content, summary(item));
            helper.setText(R.id.tv_time, TimeFormatter.formatRelative(item.getTime()));
            // Counts above 99 show as 99+: 150 gives "99+" and 7 gives "7". The badge is visible
            // only when the count is above 0.
            helper.setText(R.id.tv_unread, item.getUnreadCount() > 99 ? "99+" : String.valueOf(item.getUnreadCount()));
            helper.setGone(R.id.tv_unread, item.getUnreadCount() > 0);
            ImageView avatar = helper.getView(R.id.iv_avatar);
            // With no profile, an empty path is loaded, so the default avatar options decide what
            // shows.
            Glide.with(avatar).load(UrlHelper.toFullUrl(user == null ? "" : user.getAvatar()))
                    .apply(ImageLoader.getDefaultAvatarOptions()).into(avatar);
        }
    }
}
