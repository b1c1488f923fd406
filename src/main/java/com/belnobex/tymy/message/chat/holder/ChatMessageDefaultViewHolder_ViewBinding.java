/*
 * ButterKnife.bind finds this class by the holder's class name plus "_ViewBinding". The
 * constructor assigns each @BindView field by its id through findRequiredViewAsType, which throws
 * with the quoted field name when a view is missing or of the wrong type. unbind clears the same
 * eight fields, and a second call fails because the holder reference is gone.
 */
package com.belnobex.tymy.message.chat.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class ChatMessageDefaultViewHolder_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind uses null to detect repeated calls.
     */
    public ChatMessageDefaultViewHolder holder;

    @UiThread
    public ChatMessageDefaultViewHolder_ViewBinding(ChatMessageDefaultViewHolder holder, View itemView) {
        this.holder = holder;
        holder.tvTime = Utils.findRequiredViewAsType(itemView, R.id.tv_time, "field 'tvTime'", TextView.class);
        holder.ivStartAvatar = Utils.findRequiredViewAsType(itemView, R.id.iv_start_avatar, "field 'ivStartAvatar'", ImageView.class);
        holder.ivEndAvatar = Utils.findRequiredViewAsType(itemView, R.id.iv_end_avatar, "field 'ivEndAvatar'", ImageView.class);
        holder.progress = Utils.findRequiredViewAsType(itemView, R.id.progress, "field 'progress'", ProgressBar.class);
        holder.ivFailed = Utils.findRequiredViewAsType(itemView, R.id.iv_failed, "field 'ivFailed'", ImageView.class);
        holder.tvStatus = Utils.findRequiredViewAsType(itemView, R.id.tv_status, "field 'tvStatus'", TextView.class);
        holder.flContent = Utils.findRequiredViewAsType(itemView, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        holder.llBody = Utils.findRequiredViewAsType(itemView, R.id.ll_body, "field 'llBody'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The reference is copied and cleared before the fields are nulled, so a second unbind
        // throws IllegalStateException.
        ChatMessageDefaultViewHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        // Nulling the fields drops the holder's references to the item's views.
        holder.tvTime = null;
        holder.ivStartAvatar = null;
        holder.ivEndAvatar = null;
        holder.progress = null;
        holder.ivFailed = null;
        holder.tvStatus = null;
        holder.flContent = null;
        holder.llBody = null;
    }
}
