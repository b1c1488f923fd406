/*
 * Shows one row per notice kind and fills those rows from two sources. The rows come from
 * NotifyType.listTypes() and do not change. load() fills the lastNotices and unreadCounts maps by
 * type, and each of its callbacks redraws the list, so convert() only reads those maps.
 */
package com.belnobex.tymy.message.system.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnobex.tymy.R;
import com.belnobex.tymy.message.chat.attachment.SystemMessageAttachment;
import com.belnobex.tymy.message.system.SystemMessageActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api2.ApiService;
import app.chat2.NotifyType;
import app.conversation.ConversationItem;
import app.subscriber.ApiCallback;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The notice kinds (NotifyType.listTypes, each with its icon and title, its newest notice, that
 * notice's time and the unread count); a tap opens that kind's notices in SystemMessageActivity.
 */
public class SystemConversationFragment extends Fragment {

    private BaseQuickAdapter<ConversationItem, BaseViewHolder> adapter;
    /**
     * Maps a type to its newest notice. Entries are only added or replaced, so a kind keeps its
     * last-known notice when a later load finds none.
     */
    private final Map<Integer, SystemMessageAttachment> lastNotices = new HashMap<>();
    /**
     * Maps a type to its unread count, rebuilt on each session query; a missing type reads as 0.
     */
    private final Map<Integer, Integer> unreadCounts = new HashMap<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** sessionId: the IM session whose notices the opened lists also show. */
    public static SystemConversationFragment newInstance(String sessionId) {
        SystemConversationFragment fragment = new SystemConversationFragment();
        Bundle args = new Bundle();
        args.putString("sessionId", sessionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        // The view is built in code, so its id is set by hand.
        list.setId(R.id.rv_conversation);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new BaseQuickAdapter<ConversationItem, BaseViewHolder>(R.layout.item_chat_conversation, NotifyType.listTypes()) {
                    @Override
                    protected void convert(BaseViewHolder helper, ConversationItem item) {
                        helper.setImageResource(R.id.iv_avatar, NotifyType.iconRes(item.getType()));
                        helper.setText(R.id.tv_name, NotifyType.titleFor(item.getType()));
                        SystemMessageAttachment notice = lastNotices.get(item.getType());
                        helper.setText(R.id.tv_content, notice == null ? "" : notice.getContent());
                        helper.setText(R.id.tv_time, notice == null ? "" : notice.getTime());
                        // Counts above 99 show as 99+, and the badge is hidden at 0.
                        int unread = unreadCounts.containsKey(item.getType()) ? unreadCounts.get(item.getType()) : 0;
                        helper.setText(R.id.tv_unread, unread > 99 ? "99+" : String.valueOf(unread));
                        helper.setGone(R.id.tv_unread, unread > 0);
                    }
                };
        adapter.setOnItemClickListener((a, view, position) -> open(adapter.getItem(position)));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * Each kind's newest notice, from where SystemMessageActivity reads that kind: the server pages
     * 102 and 105, the other kinds are the IM session's notices, whose unread ones are the
     * session's newest messages.
     */
    private void load() {
        for (ConversationItem item : adapter.getData()) {
            if (item.getType() == 102 || item.getType() == 105) {
                // Fetches page 1 of that kind and takes its first item as the newest. An empty
                // page leaves the row's last notice as it was.
                disposables.add(ApiService.getInstance().fetchSystemMessages(item.getType(), 1).subscribe(list -> {
                    if (!list.isEmpty()) lastNotices.put(item.getType(), list.get(0));
                    adapter.notifyDataSetChanged();
                }, new ApiCallback("/z3/umv/afmc")));
            }
        }
        // requireArguments() throws if the fragment was made without its arguments, as newInstance
        // sets them.
        String sessionId = requireArguments().getString("sessionId");
        MsgService service = NIMClient.getService(MsgService.class);
        service.queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> contacts, Throwable exception) {
                if (contacts == null) return;
                // Stays 0 when the session is not among the recent contacts, so no notice counts
                // as unread.
                int sessionUnread = 0;
                for (RecentContact contact : contacts) {
                    if (contact.getContactId().equals(sessionId)) sessionUnread = contact.getUnreadCount();
                }
                // Copied to a final local so the inner callback can read it.
                int unread = sessionUnread;
                // Reads up to 100 messages of this session. A kind whose notices all lie beyond
                // them keeps its previous entry.
                service.queryMessageListEx(MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.P2P, 0), QueryDirectionEnum.QUERY_OLD, 100, false)
                        .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                            @Override
                            public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                                if (messages == null) return;
                                // Newest first: a kind's first notice here is its newest.
                                Map<Integer, SystemMessageAttachment> newest = new HashMap<>();
                                // Cleared first, so counts do not pile up across loads.
                                unreadCounts.clear();
                                for (int i = 0; i < messages.size(); i++) {
                                    if (!(messages.get(i).getAttachment() instanceof SystemMessageAttachment)) continue;
                                    SystemMessageAttachment notice = (SystemMessageAttachment) messages.get(i).getAttachment();
                                    // Kinds 102 and 105 come from the server, so their session
                                    // copies are skipped. They still take an index, and with it an
                                    // unread slot.
                                    if (notice.getType() == 102 || notice.getType() == 105) continue;
                                    newest.putIfAbsent(notice.getType(), notice);
                                    // The first `unread` messages of the list count as unread.
                                    // With unread = 3 and messages of kinds 101, a plain text and
                                    // 103, both 101 and 103 get 1; the text message uses up the
                                    // second slot.
                                    if (i < unread) unreadCounts.merge(notice.getType(), 1, Integer::sum);
                                }
                                // putAll keeps the server-fed 102 and 105 entries and any kind
                                // absent from this batch.
                                lastNotices.putAll(newest);
                                adapter.notifyDataSetChanged();
                            }
                        });
            }
        });
    }

    private void open(ConversationItem item) {
        Intent intent = new Intent(getActivity(), SystemMessageActivity.class);
        intent.putExtra("type", item.getType());
        intent.putExtra("sessionId", requireArguments().getString("sessionId"));
        // Each row passes its own session type along with its kind and the shared sessionId.
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), item.getSessionType());
        startActivity(intent);
    }
}
