/*
 * Builds one pager page per image message, inflating an item layout with a PhotoView and a
 * progress bar. A transferred image is loaded from its local path; otherwise the progress bar is
 * shown and a download is requested, and the activity's status observer finishes the load later by
 * finding the page through the message uuid set as its tag. The activity's click and long-click
 * listeners go on each PhotoView, with the message stored under R.id.message for the long-click
 * handler.
 */
package com.belnobex.tymy.message.chat.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;

import java.util.List;

public class WatchImageAdapter extends PagerAdapter {
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;
    public List<IMMessage> messages;

    public WatchImageAdapter(View.OnClickListener listener, View.OnLongClickListener longClickListener, List<IMMessage> messages) {
        this.clickListener = listener;
        this.longClickListener = longClickListener;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero pages.
        if (messages == null || messages.isEmpty()) {
            return 0;
        }
        return messages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The page key returned by instantiateItem is the item view itself, so identity comparison
        // matches them.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = View.inflate(container.getContext(), R.layout.watch_image_item, null);

        PhotoView photoView = itemView.findViewById(R.id.photo_view);
        ProgressBar progress = itemView.findViewById(R.id.progress);

        // Hidden by default; shown only while a download has been requested for this page.
        progress.setVisibility(View.GONE);
        IMMessage msg = messages.get(position);
        ImageAttachment attachment = (ImageAttachment) msg.getAttachment();

        // With no attachment the page stays blank but still gets its listeners and tags.
        if (attachment != null) {
            if (isImageTransferred(msg)) {
                Glide.with(App.getInstance()).asBitmap().load(attachment.getPath()).into(photoView);
            } else {
                progress.setVisibility(View.VISIBLE);
                downloadImage(msg);
            }
        }
        photoView.setOnClickListener(clickListener);
        photoView.setOnLongClickListener(longClickListener);
        photoView.setTag(R.id.message, msg);

        // This uuid tag is how the activity's observer finds the page when the download finishes.
        itemView.setTag(msg.getUuid());
        container.addView(itemView);
        return itemView;
    }

    public final boolean isImageTransferred(IMMessage message) {
        return message.getAttachStatus() == AttachStatusEnum.transferred
                && !TextUtils.isEmpty(((ImageAttachment) message.getAttachment()).getPath());
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view given as the key, the same object returned by instantiateItem.
        container.removeView((View) object);
    }

    /**
     * 下载
     */
    public final void downloadImage(IMMessage message) {
        // Starts the download for the message's attachment; completion is reported through the
        // activity's status observer, not here.
        NIMClient.getService(MsgService.class).downloadAttachment(message, false);
    }
}
