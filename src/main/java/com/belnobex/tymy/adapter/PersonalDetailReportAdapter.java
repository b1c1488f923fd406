/*
 * Backs a grid for choosing up to three report photos. `photos` holds the picked ones in order,
 * and while fewer than three are held one add cell follows them. The host passes new picks to
 * addPhotos, which clips them to the free slots and keeps the add cell in step through item
 * notifications. A photo's delete button removes it and brings the add cell back when a slot
 * opens. The add cell calls the listener so the host can pick more, and photosToJson turns the
 * held photos' object keys into a JSON string array.
 */
package com.belnobex.tymy.adapter;

import app.util.Logger;
import app.util.ScreenUtils2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.ReportPhoto;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

import app.dialog2.RoundedCornerTransform;

/**
 * 个人详情 -> 投诉举报
 */
public class PersonalDetailReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static int COLUMN_COUNT = 4;

    public Context context;
    /**
     * Holds at most three photos in shown order; in this class addPhotos adds to it and the delete
     * button removes from it.
     */
    public List<ReportPhoto> photos = new ArrayList<>(3);
    public OnAddClickListener listener;
    public final int itemSize;

    public PersonalDetailReportAdapter(Context context, OnAddClickListener listener) {
        this.context = context;
        this.listener = listener;
        int margin = ScreenUtils2.dpToPx(6f);
        // Side of each square cell: screen width less five margins, split four ways, less one more
        // margin. For example, a 1080 px screen with an 18 px margin gives (1080 - 90) / 4 - 18 =
        // 229 px after integer division. COLUMN_COUNT is read only here, once per adapter.
        itemSize = (ScreenUtils2.getScreenWidth() - margin * (COLUMN_COUNT + 1)) / COLUMN_COUNT - margin;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is a photo cell; any other type, which is 0 from getItemViewType, gets the add
        // cell.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_personal_detail_report_content, parent, false);
            return new PhotoViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_personal_detail_report_empty, parent, false);
            return new AddViewHolder(view);
        }
    }

    /**
     * Picks past the free slots are dropped, and list must not be null. For example, with 2 held
     * and 3 passed, only the first is kept, the add cell at position 2 is removed and one item is
     * inserted there.
     */
    public void addPhotos(List<ReportPhoto> list) {
        int curPhotoCount = photos.size();
        // When three are already held, the call changes nothing.
        if (curPhotoCount >= 3) {
            return;
        }
        int addCount = list.size();
        if (curPhotoCount + addCount <= 3) {
            photos.addAll(list);
            // The add cell, right after the photos held, goes once the third photo is in.
            if (photos.size() == 3) {
                notifyItemRemoved(curPhotoCount);
            }
            notifyItemRangeInserted(curPhotoCount, addCount);
        } else {
            int canAddCount = 3 - curPhotoCount;
            for (int i = 0; i < canAddCount; i++) {
                photos.add(list.get(i));
            }
            notifyItemRemoved(curPhotoCount);
            notifyItemRangeInserted(curPhotoCount, canAddCount);
        }
    }

    /**
     * Gives null when nothing is held; otherwise keys a and b build ["a","b"," and the delete
     * leaves ["a","b" before the bracket is added.
     */
    public String photosToJson() {
        if (photos.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder("[");
        for (ReportPhoto photo : photos) {
            sb.append("\"");
            sb.append(photo.getObjKey());
            sb.append("\",\"");
        }
        // drop the trailing separator, keeping the closing quote
        sb.delete(sb.length() - 3, sb.length() - 1);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The add cell needs no binding, because its size and click handler are set when it is
        // created.
        if (holder instanceof PhotoViewHolder) {
            ((PhotoViewHolder) holder).bind(photos.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell sits right after the last photo and only while fewer than three are held.
        // With 2 photos, position 2 is the add cell; with 3, every position is a photo.
        return position == photos.size() && position < 3 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Agrees with getItemViewType: one slot per photo plus the add cell, capped at three.
        return photos.size() < 3 ? photos.size() + 1 : 3;
    }

    public int getRemainingCount() {
        // Free slots for the host's picker; clamped so it never goes below zero even if photos
        // holds more than three.
        int remainingCount = 3 - photos.size();
        return remainingCount <= 0 ? 0 : remainingCount;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ViewGroup.LayoutParams layoutParams;
        public ImageView imageView;
        public View deleteButton;
        public ReportPhoto photo;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            // The inflated root's layout params are resized in place, so every photo cell is
            // itemSize square.
            layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            imageView = itemView.findViewById(R.id.iv_content);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            deleteButton.setOnClickListener(this);
        }

        public void bind(ReportPhoto photo) {
            this.photo = photo;
            // Loads the local file as a bitmap with 4-unit rounded corners, and shows icon_jzsb if
            // loading fails.
            Glide.with(context).asBitmap().load(this.photo.getLocalPath()).apply(RequestOptions.errorOf(R.mipmap.icon_jzsb))
                    .apply(RequestOptions.bitmapTransform(new RoundedCornerTransform(4)))
                    .into(imageView);
        }

        @Override
        public void onClick(View v) {
            // Finds the photo by lookup rather than adapter position, so the bound photo must
            // still be in photos. indexOf uses equals, so among equal photos the first one is
            // removed.
            int index = photos.indexOf(photo);
            Logger.logInfo("PersonalDetailReport", "onClick: remove getObjKey = " + photos.remove(index).getObjKey());
            notifyItemRemoved(index);
            // With 3 held there was no add cell; it comes back after the last photo.
            if (photos.size() == 2) {
                notifyItemInserted(2);
            }
        }
    }

    public class AddViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View addButton;
        public final ViewGroup.LayoutParams layoutParams;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            addButton = itemView.findViewById(R.id.iv_add);
            layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            addButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener must not be null; it is called without a check.
            listener.onAddClick();
        }
    }

    public interface OnAddClickListener {
        void onAddClick();
    }
}
