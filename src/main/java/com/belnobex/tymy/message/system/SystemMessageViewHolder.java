/*
 * Binds one notice to a recycled row view. bind() stores the notice and sets every view on each
 * call, hiding what the notice lacks, so nothing from the previously bound notice stays visible.
 * Pending notices get the action row, and every other state gets the tips line instead.
 */
package com.belnobex.tymy.message.system;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.activity.BaseActivity;
import com.belnobex.tymy.message.chat.attachment.SystemMessageAttachment;
import com.belnobex.tymy.widget.RoundAngleImageView;

import app.util.UrlHelper;
import butterknife.ButterKnife;

/**
 * One system notice: avatar, title, time, text (tvIntent), an optional photo, and for a notice
 * that asks for an answer (actionType 10501) the two buttons; the positive one hands the notice to
 * the ActionListener (e.g. to pick pictures for an appeal). Answered notices (10503) show tips.
 */
public class SystemMessageViewHolder extends RecyclerView.ViewHolder {

    /** Called with the notice whose positive action was tapped. */
    public interface ActionListener {
        void onAction(SystemMessageAttachment attachment);
    }

    /**
     * bind() reads these views, so they must be bound to itemView before the first bind().
     */
    public RoundedImageView ivAvatar;
    public TextView tvTitle;
    public RoundAngleImageView ivPhoto;
    public TextView tvTime;
    public TextView tvIntent;
    public LinearLayout llIntent;
    public LinearLayout llAction;
    public TextView tvPositive;
    public TextView tvNegative;
    public TextView tvTips;

    public final BaseActivity activity;
    public final ActionListener listener;
    public SystemMessageAttachment attachment;

    public SystemMessageViewHolder(BaseActivity activity, @NonNull View itemView, ActionListener listener) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    public void bind(SystemMessageAttachment attachment) {
        this.attachment = attachment;
        tvTitle.setText(attachment.getTitle());
        tvTime.setText(attachment.getTime());
        if (TextUtils.isEmpty(attachment.getContent()) && TextUtils.isEmpty(attachment.getIntent())) {
            llIntent.setVisibility(View.GONE);
        } else {
            llIntent.setVisibility(View.VISIBLE);
            // intent wins over content. With intent "A" and content "B" the row shows A; with only
            // content it shows B.
            tvIntent.setText(TextUtils.isEmpty(attachment.getIntent()) ? attachment.getContent() : attachment.getIntent());
        }
        if (!TextUtils.isEmpty(attachment.getAvatar())) {
            Glide.with(activity).load(UrlHelper.toFullUrl(attachment.getAvatar())).into(ivAvatar);
        } else {
            // Loading null clears the image left by the last notice this view showed.
            Glide.with(activity).load((String) null).into(ivAvatar);
        }
        if (TextUtils.isEmpty(attachment.getPhoto())) {
            ivPhoto.setVisibility(View.GONE);
        } else {
            ivPhoto.setVisibility(View.VISIBLE);
            Glide.with(activity).load(UrlHelper.toFullUrl(attachment.getPhoto())).into(ivPhoto);
        }

        int actionType = attachment.getActionType();
        if (actionType == SystemMessageAttachment.ACTION_PENDING) {
            llAction.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.GONE);
            // The listeners are set again on every bind, so each click reaches the notice
            // currently bound.
            tvPositive.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAction(attachment);
                }
            });
            // Refusing only hides the buttons on this view. The notice keeps its pending
            // actionType, so the buttons return when it is bound again.
            tvNegative.setOnClickListener(v -> {
                llAction.setVisibility(View.GONE);
            });
        } else {
            llAction.setVisibility(View.GONE);
            String tips = attachment.getTips();
            // Only an answered notice without tips gets the fixed label; a refused notice without
            // tips shows no tips line.
            if (TextUtils.isEmpty(tips) && actionType == SystemMessageAttachment.ACTION_DONE) {
                tips = "已提交";
            }
            tvTips.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
            tvTips.setText(tips);
        }
    }
}
