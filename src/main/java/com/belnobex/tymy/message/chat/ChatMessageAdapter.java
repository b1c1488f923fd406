/*
 * Adapter for a chat message list that picks a view holder for each kind of message and tracks
 * which messages show a time header. Adds and inserts go into one backing list, and the time flags
 * are then rebuilt over the whole list before the list is notified. Each holder is given the
 * adapter itself and can reach its activity, action listener, audio control, select mode and
 * nickname flag through getters. MessageActionListener lists the user actions that can be reported
 * back through getListener.
 */
package com.belnobex.tymy.message.chat;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.R;
import com.belnobex.tymy.message.chat.activity.ChatMessageActivity;
import com.belnobex.tymy.message.chat.attachment.AccountAttachment;
import com.belnobex.tymy.message.chat.attachment.BizcardAttachment;
import com.belnobex.tymy.message.chat.attachment.CardAttachment;
import com.belnobex.tymy.message.chat.attachment.PlayAttachment;
import com.belnobex.tymy.message.chat.attachment.SnapChatAttachment;
import com.belnobex.tymy.message.chat.attachment.StickerAttachment;
import com.belnobex.tymy.message.chat.holder.ChatMessageAccountViewHolder;
import com.belnobex.tymy.message.chat.holder.ChatMessageAudioViewHolder;
import com.belnobex.tymy.message.chat.holder.ChatMessageBizcardViewHolder;
import com.belnobex.tymy.message.chat.holder.ChatMessageCardViewHolder;
import com.belnobex.tymy.message.chat.holder.ChatMessageDefaultViewHolder;
import com.belnobex.tymy.message.chat.holder.ChatMessageImageViewHolder;
import com.belnobex.tymy.message.chat.holder.ChatMessageLocationViewHolder;
import com.belnobex.tymy.message.chat.holder.ChatMessagePlayRedViewHolder;
import com.belnobex.tymy.message.chat.holder.ChatMessagePlayRewardViewHolder;
import com.belnobex.tymy.message.chat.holder.ChatMessagePlayViewHolder;
import com.belnobex.tymy.message.chat.holder.ChatMessageSnapChatViewHolder;
import com.belnobex.tymy.message.chat.holder.ChatMessageStickerViewHolder;
import com.belnobex.tymy.message.chat.holder.ChatMessageTextViewHolder;
import com.belnobex.tymy.message.chat.holder.ChatMessageTipViewHolder;
import com.belnobex.tymy.message.chat.holder.ChatMessageVideoViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.belnobex.tymy.message.chat.audio.MessageAudioControl;

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageDefaultViewHolder> {

    /**
     * Pixel size of chat_item_padding. It is the top padding of every row and also the bottom
     * padding of the last row.
     */
    public int itemPadding;
    public List<IMMessage> messages;
    /**
     * Uuids of the messages that show a time header. isTimeShown reads this set, and
     * rebuildTimeFlags refills it from scratch.
     */
    public Set<String> messageUuids;
    /**
     * After a rebuild, holds the last message that started a new time group, or null when the list
     * is empty.
     */
    public IMMessage lastMessage;

    public ChatMessageActivity activity;
    public MessageActionListener listener;
    public MessageAudioControl callback;

    public boolean selectMode = false;
    public boolean showNickname = false;

    public ChatMessageAdapter(ChatMessageActivity activity, MessageActionListener listener, MessageAudioControl callback) {
        this.activity = activity;
        this.listener = listener;
        this.callback = callback;
        this.itemPadding = activity.getResources().getDimensionPixelSize(R.dimen.chat_item_padding);
        messages = new ArrayList<>();
        messageUuids = new HashSet<>();

    }

    /**
     * Returns the backing list itself, so changes made through it skip flag rebuilds and
     * notifications.
     */
    public List<IMMessage> getData() {
        return messages;
    }

    public void addMessages(List<IMMessage> messages) {
        if (messages == null) {
            return;
        }
        this.messages.addAll(messages);
        // Each flag depends on the messages before it, so the flags are recomputed over the full
        // list rather than only the new messages, and a full refresh follows.
        rebuildTimeFlags(this.messages);
        notifyDataSetChanged();
    }

    public void replaceMessage(IMMessage message) {
        if (message == null) {
            return;
        }
        // Only the first message with a matching uuid is replaced, keeping its position. With no
        // match nothing changes and no refresh is made.
        for (int i = 0; i < messages.size(); i++) {
            boolean match = messages.get(i).getUuid().equals(message.getUuid());
            if (match) {
                IMMessage msg = messages.get(i);
                messages.remove(msg);
                messages.add(i, message);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void addMessage(IMMessage message) {
        if (message == null) {
            return;
        }
        appendMessage(message);
        rebuildTimeFlags(this.messages);
        notifyDataSetChanged();
    }

    public void insertMessages(int index, List<IMMessage> messages) {
        if (messages == null) {
            return;
        }
        // The index must be within 0..size, or addAll throws. Flags are rebuilt for every message,
        // but only the inserted range is notified, so rows outside it keep their bound state until
        // they are rebound.
        this.messages.addAll(index, messages);
        rebuildTimeFlags(this.messages);
        notifyItemRangeInserted(index, messages.size());
    }

    public void setShowNickname(boolean showNickname) {
        this.showNickname = showNickname;
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Walks the messages in order and keeps the most recent header message as the anchor that each
     * later message is compared with. An empty list clears every flag and sets lastMessage to
     * null.
     */
    public void rebuildTimeFlags(List<IMMessage> messages) {
        messageUuids.clear();
        IMMessage lastShowTimeMsg = null;
        for (IMMessage msg : messages) {
            if (checkShowTime(msg, lastShowTimeMsg)) {
                lastShowTimeMsg = msg;
            }
        }
        lastMessage = lastShowTimeMsg;
    }

    /**
     * Adds without rebuilding flags or notifying; addMessage does both afterwards.
     */
    public final void appendMessage(IMMessage message) {
        if (message == null) {
            return;
        }
        this.messages.add(message);
    }

    public void removeMessage(IMMessage message) {
        if (messages.isEmpty() || message == null) {
            return;
        }
        // Removes only the first message with a matching uuid, with no change notification and no
        // flag rebuild.
        for (int i = 0; i < messages.size(); i++) {
            boolean match = messages.get(i).getUuid().equals(message.getUuid());
            if (match) {
                IMMessage msg = messages.get(i);
                messages.remove(msg);
                break;
            }
        }
    }

    /**
     * A message shows the time when there is no anchor yet, when its time equals the anchor's
     * exactly, or when it is 5 minutes (300000 ms) or more later. For example, with an anchor at
     * 0, a message at 240000 ms is hidden and one at 300000 ms shows and becomes the new anchor.
     * An earlier time gives a negative gap, so that message is hidden.
     */
    public final boolean checkShowTime(IMMessage message, IMMessage lastShowTimeMsg) {
        if (lastShowTimeMsg == null) {
            setTimeShown(message, true);
            return true;
        } else {
            long lastTime = lastShowTimeMsg.getTime();
            long curTime = message.getTime();
            long time = curTime - lastTime;
            if (time == 0) {
                setTimeShown(message, true);
                // When this runs during rebuildTimeFlags, the value set here is overwritten at the
                // end of that method.
                lastMessage = message;
                return true;
            } else if (time < 5 * 60 * 1000L) {
                setTimeShown(message, false);
                return false;
            } else {
                setTimeShown(message, true);
                return true;
            }
        }
    }

    public final void setTimeShown(IMMessage message, boolean isShown) {
        if (isShown) {
            messageUuids.add(message.getUuid());
        } else {
            messageUuids.remove(message.getUuid());
        }
    }

    public boolean isShowNickname() {
        return showNickname;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Reflects only the last rebuild, so a message added through appendMessage alone reads false.
     */
    public boolean isTimeShown(IMMessage msg) {
        return messageUuids.contains(msg.getUuid());
    }

    @NonNull
    @Override
    public ChatMessageDefaultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type inflates the same chat_message_item layout without a parent, and the holder
        // subclass decides how to fill it.
        View view = View.inflate(activity, R.layout.chat_message_item, null);
        ChatMessageDefaultViewHolder holder;
        // The case numbers match the values returned by getItemViewType. Type 0 and any unknown
        // type use the default holder.
        switch (viewType) {
            case 0:
                holder = new ChatMessageDefaultViewHolder(view, this);
                break;
            case 1:
                holder = new ChatMessageTextViewHolder(view, this);
                break;
            case 2:
                holder = new ChatMessageStickerViewHolder(view, this);
                break;
            case 3:
                holder = new ChatMessageAudioViewHolder(view, this);
                break;
            case 4:
                holder = new ChatMessageImageViewHolder(view, this);
                break;
            case 5:
                holder = new ChatMessageVideoViewHolder(view, this);
                break;
            case 6:
                holder = new ChatMessageLocationViewHolder(view, this);
                break;
            case 7:
                holder = new ChatMessageSnapChatViewHolder(view, this);
                break;
            case 8:
                holder = new ChatMessageTipViewHolder(view, this);
                break;
            case 9:
                holder = new ChatMessageAccountViewHolder(view, this);
                break;
            case 10:
                holder = new ChatMessagePlayViewHolder(view, this);
                break;
            case 11:
                holder = new ChatMessagePlayRewardViewHolder(view, this);
                break;
            case 12:
                holder = new ChatMessagePlayRedViewHolder(view, this);
                break;
            case 13:
                holder = new ChatMessageCardViewHolder(view, this);
                break;
            case 14:
                holder = new ChatMessageBizcardViewHolder(view, this);
                break;
            default:
                holder = new ChatMessageDefaultViewHolder(view, this);
                break;
        }

        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull ChatMessageDefaultViewHolder holder, int position) {
        holder.bindMessage(messages.get(position), position);
        // The last row also gets bottom padding so it does not sit flush against the end of the
        // list.
        if (position == getItemCount() - 1) {
            holder.itemView.setPadding(0, itemPadding, 0, itemPadding);
        } else {
            holder.itemView.setPadding(0, itemPadding, 0, 0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        IMMessage msg = messages.get(position);
        // Notification, file and robot messages, and custom attachments of any unlisted class,
        // fall through to type 0.
        switch (msg.getMsgType()) {
            case text:
                return 1;
            case audio:
                return 3;
            case image:
                return 4;
            case video:
                return 5;
            case location:
                return 6;
            case notification:
                break;
            case file:
                break;
            case tip:
                return 8;
            case robot:
                break;
            case custom:
                MsgAttachment attachment = msg.getAttachment();
                if (attachment instanceof StickerAttachment) { // 贴图表情
                    return 2;
                } else if (attachment instanceof SnapChatAttachment) { //阅后即焚
                    return 7;
                } else if (attachment instanceof AccountAttachment) {  //账户信息
                    return 9;
                } else if (attachment instanceof PlayAttachment) {  //玩法信息
                    // Action type 10005 maps to type 12, 10004 to type 11, and any other action
                    // type to 10.
                    switch (((PlayAttachment) attachment).getActionType()) {
                        case 10005:   //领红包
                            return 12;
                        case 10004:   //领竞猜奖励
                            return 11;
                        default:      //其他玩法
                            return 10;
                    }

                } else if (attachment instanceof CardAttachment) {
                    return 13;
                } else if (attachment instanceof BizcardAttachment) {
                    return 14;
                }
                break;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public MessageAudioControl getCallback() {
        return callback;
    }

    public MessageActionListener getListener() {
        return listener;
    }

    public ChatMessageActivity getActivity() {
        return activity;
    }

    public IMMessage getLastIncomingMessage() {
        // Scans from the end, so it returns the last incoming message in list order, or null if
        // there is none.
        for (int i = messages.size() - 1; i >= 0; i--) {
            IMMessage message = messages.get(i);
            if (message.getDirect() == MsgDirectionEnum.In) {
                return message;
            }
        }
        return null;
    }

    public IMMessage getFirstMessage() {
        if (messages.isEmpty()) {
            return null;
        }
        return messages.get(0);
    }

    public interface MessageActionListener {

        void onUnlockContactClick(IMMessage message);

        void onMessageLongClick(IMMessage message);

        void onMessageResend(IMMessage message);

        void onPlayClick(int type, IMMessage message, PlayAttachment playAttachment);

        void onAccountClick(IMMessage message);

        void onCardReceived(IMMessage message);
    }
}
