/*
 * Backs the message list with one growing list of attachments that is only ever added to, and
 * redraws the whole list after each add. Every row is inflated from system_message_item and gets
 * the activity and the shared action listener.
 */
package com.belnobex.tymy.message.system;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.BaseActivity;
import com.belnobex.tymy.message.chat.attachment.SystemMessageAttachment;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageViewHolder> {

	public BaseActivity activity;
	public List<SystemMessageAttachment> attachments;

	public SystemMessageViewHolder.ActionListener itemClickListener;
	public SystemMessageAdapter(BaseActivity activity,SystemMessageViewHolder.ActionListener itemClickListener) {
		this.activity = activity;
		this.itemClickListener = itemClickListener;
		attachments = new ArrayList<>();
	}

	public void addAttachments(List<SystemMessageAttachment> data) {
		// A null list is ignored. Items are appended in the order given, so the caller decides the
		// display order.
		if (data == null) return;
		attachments.addAll(data);
		notifyDataSetChanged();
	}
	@NonNull
	@Override
	public SystemMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Inflating without a parent leaves the row's own layout parameters unapplied.
		View root = View.inflate(activity, R.layout.system_message_item, null);
		return new SystemMessageViewHolder(activity,root,itemClickListener);
	}

	@Override
	public int getItemCount() {
		return attachments.size();
	}

	@Override
	public void onBindViewHolder(@NonNull SystemMessageViewHolder holder, int position) {
		holder.bind(attachments.get(position));
	}
}
