/*
 * Backs a drag-reorderable grid of up to 16 photos, drawing each item with Glide and reporting
 * clicks and reorders to a PhotoActionListener. setData replaces the list, and onBindViewHolder
 * hands each PhotoInfo to ViewHolder.bind, which picks the label, mask and load options from the
 * photo's flags. onItemMove and onItemDismiss edit the shared photos list in place, and the click
 * handler looks up a photo's position in that same list. A long-press drag starts only once
 * itemTouchHelper has been assigned.
 */
package com.belnobex.tymy.adapter;

import app.util.BrandUtil;
import app.util2.ImageLoader;
import app.widget.ThrottledClickListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    public ArrayList<PhotoInfo> photos = new ArrayList<>(16);
    public final RequestOptions requestOptions;
    public Context context;
    public PhotoActionListener listener;
    public ItemTouchHelper itemTouchHelper;

    public AlbumAdapter(Context context, PhotoActionListener listener) {
        this.context = context;
        this.listener = listener;

        // Shared by every bind: a placeholder while loading, an error image on failure, and
        // nothing written to Glide's disk cache.
        requestOptions = RequestOptions.placeholderOf(R.mipmap.icon_tupian)
                .error(R.mipmap.icon_jzsb)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the item without calling the listener, unlike onItemMove.
        photos.remove(position);
        notifyItemRemoved(position);
    }

    public void setData(List<PhotoInfo> photos) {
        // A null list is ignored and the current items stay as they are.
        if (photos == null) {
            return;
        }
        this.photos.clear();
        // Only the first 16 items are kept; for example, a list of 20 photos shows indices 0 to 15
        // and drops the last four.
        if (photos.size() > 16) {
            for (int i = 0; i < 16; i++) {
                this.photos.add(photos.get(i));
            }
        } else {
            this.photos.addAll(photos);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_album, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(photos.get(position), position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Removing and then inserting at toPosition shifts the items in between; moving from 0 to
        // 2 in [A, B, C] gives [B, C, A]. The listener receives the live list after each step of a
        // drag, and it must be set because it is called without a null check.
        PhotoInfo photoInfo = photos.get(fromPosition);
        photos.remove(fromPosition);
        photos.add(toPosition, photoInfo);
        notifyItemMoved(fromPosition, toPosition);

        listener.onPhotosChanged(photos);
        return true;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.photo)
        public ImageView mPhoto;
        @BindView(R.id.video)
        public ImageView mVideo;
        @BindView(R.id.fl_mask)
        public FrameLayout mFlMask;
        @BindView(R.id.mask)
        public ImageView mMask;
        @BindView(R.id.label)
        public TextView mLabel;
        @BindView(R.id.iv_type)
        public TextView mType;

        public PhotoInfo photoInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    if (listener != null) {
                        // The position is looked up from the bound PhotoInfo rather than taken at
                        // bind time, so a click after items were moved reports the photo's current
                        // index. A result of -1 means the photo has left the list, and the click
                        // is dropped.
                        final int position = photos.indexOf(photoInfo);
                        if (position != -1) {
                            listener.onItemClick(photos, position);
                        }
                    }
                }
            });
            itemView.setOnLongClickListener(new DragLongClickListener(this));
        }

        public void bind(PhotoInfo photoInfo, int position) {
            this.photoInfo = photoInfo;
            int fire = photoInfo.getFire();
            int isLook = this.photoInfo.getIsLook();
            int type = this.photoInfo.getType();
            // Holders are recycled, so every view whose visibility depends on the photo is set on
            // each bind; the label and mask start hidden and are shown only by the branches below.
            if (this.photoInfo.getMySelf() == 1) {
                mType.setVisibility(View.VISIBLE);
            } else {
                mType.setVisibility(View.GONE);
            }
            mLabel.setVisibility(View.GONE);
            mFlMask.setVisibility(View.GONE);
            if ("video".equals(photoInfo.getFileType())) {
                mVideo.setVisibility(View.VISIBLE);
            } else {
                mVideo.setVisibility(View.GONE);
            }
            // A photo with isLook 1 returns early, so the type and fire checks below never apply
            // to it. When BrandUtil.isEnabled() is true it loads plainly; otherwise it gets the
            // label, the fire mask over the shape_album_fire background, and rounded corners.
            if (isLook == 1) {
                if (BrandUtil.isEnabled()) {
                    Glide.with(context)
                            .asBitmap()
                            .load(this.photoInfo.getImgNarrowUrl())
                            .apply(requestOptions)
                            .into(mPhoto);
                    return;
                } else {
                    mLabel.setText("已焚毁");
                    mLabel.setVisibility(View.VISIBLE);
                    mFlMask.setVisibility(View.VISIBLE);
                    mFlMask.setBackgroundResource(R.drawable.shape_album_fire);
                    mMask.setImageResource(R.mipmap.album_fire);

                    Glide.with(context)
                            .asBitmap()
                            .load(this.photoInfo.getImgNarrowUrl())
                            .apply(ImageLoader.getDefaultRoundedOptions())
                            .apply(requestOptions)
                            .into(mPhoto);
                    return;
                }
            }

            // Stays null unless a labelled branch below needs rounded corners. When both type and
            // fire are 1, the type branch wins.
            RequestOptions options = null;
            if (type == 1) {
                mLabel.setVisibility(View.VISIBLE);
                mLabel.setText("红包照片");
                mFlMask.setVisibility(View.VISIBLE);
                mFlMask.setBackgroundResource(R.drawable.shape_album_red);
                mMask.setImageResource(R.mipmap.album_red);

                options = ImageLoader.getDefaultRoundedOptions();
            } else if (fire == 1) {
                // When BrandUtil.isEnabled() is true, a fire photo is drawn plainly with no label
                // or mask.
                if (BrandUtil.isEnabled()) {
                    Glide.with(context)
                        .asBitmap()
                        .load(this.photoInfo.getImgNarrowUrl())
                        .apply(requestOptions)
                        .into(mPhoto);
                    return;
                } else {
                    mLabel.setText("阅后即焚");
                mLabel.setVisibility(View.VISIBLE);
                mFlMask.setVisibility(View.VISIBLE);
                mFlMask.setBackgroundResource(R.drawable.shape_album_red);
                mMask.setImageResource(R.mipmap.album_fire);

                options = ImageLoader.getDefaultRoundedOptions();
                }
            } else {
                mFlMask.setVisibility(View.GONE);
            }


            RequestBuilder<Bitmap> request = Glide.with(context)
                    .asBitmap()
                    .load(this.photoInfo.getImgNarrowUrl());
            // The rounded options are applied before requestOptions so that both take effect; a
            // plain photo gets only requestOptions.
            if (options != null) {
                request.apply(options);
            }
            request.apply(requestOptions)
                    .into(mPhoto);

        }
    }

    /**
     * Starts a drag on long press when an ItemTouchHelper is set and the pressed view carries a
     * tag; returning false leaves the long click unconsumed.
     */
    public class DragLongClickListener implements View.OnLongClickListener {

        public ViewHolder holder;

        public DragLongClickListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemTouchHelper != null && v.getTag() != null) {
                itemTouchHelper.startDrag(holder);
            }
            return false;
        }
    }


    /**
     * Callbacks to the screen that hosts the grid: onItemClick gets the whole list with the
     * clicked index, and onPhotosChanged gets the reordered list after each move.
     */
    public interface PhotoActionListener {
        void onItemClick(ArrayList<PhotoInfo> photoInfos, int position);

        void onPhotosChanged(List<PhotoInfo> photoInfos);
    }

}
