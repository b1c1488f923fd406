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
import com.belnobex.tymy.message.system.SystemMessageActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import app.chat2.NotifyType;
import app.conversation.ConversationItem;

/**
 * The notice kinds (NotifyType.listTypes, each with its icon and title); a tap opens that kind's
 * notices in SystemMessageActivity.
 */
public class SystemConversationFragment extends Fragment {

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
        list.setId(R.id.rv_conversation);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        BaseQuickAdapter<ConversationItem, BaseViewHolder> adapter =
                new BaseQuickAdapter<ConversationItem, BaseViewHolder>(R.layout.item_chat_conversation, NotifyType.listTypes()) {
                    @Override
                    protected void convert(BaseViewHolder helper, ConversationItem item) {
                        helper.setImageResource(R.id.iv_avatar, NotifyType.iconRes(item.getType()));
                        helper.setText(R.id.tv_name, NotifyType.titleFor(item.getType()));
                        helper.setGone(R.id.tv_unread, false);
                    }
                };
        adapter.setOnItemClickListener((a, view, position) -> open(adapter.getItem(position)));
        list.setAdapter(adapter);
        return list;
    }

    private void open(ConversationItem item) {
        Intent intent = new Intent(getActivity(), SystemMessageActivity.class);
        intent.putExtra("type", item.getType());
        intent.putExtra("sessionId", requireArguments().getString("sessionId"));
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), item.getSessionType());
        startActivity(intent);
    }
}
