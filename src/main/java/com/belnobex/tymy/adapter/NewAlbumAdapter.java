/*
 * Shows up to sixteen PhotoInfo items in a RecyclerView grid. Each holder loads the item's narrow
 * image with Glide and overlays a label and mask chosen from the item's flags. A tap finds the
 * tapped item's current index with indexOf and passes the list to PhotoActionListener. Drag moves
 * arrive through onItemMove, which reorders the same list and reports it through onPhotosChanged.
 * selectedPosition puts a white border on one cell, and setSelectedPosition and setData redraw
 * every cell. Long-press drags can start only after touchHelper has been assigned from outside.
 */
package com.belnobex.tymy.adapter;

import app.util.BrandUtil;
import app.util2.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

import app.widget.ThrottledClickListener;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;


public class NewAlbumAdapter extends RecyclerView.Adapter<NewAlbumAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * The only item list; the adapter methods and each holder's click listener all read this same
     * object, and setData keeps it at sixteen items or fewer.
     */
    public ArrayList<PhotoInfo> photos = new ArrayList<>(16);
    /**
     * Sets the placeholder, error image and cache strategy for every image load, and is applied
     * after any rounded options.
     */
    public final RequestOptions requestOptions;
    public Context context;
    public PhotoActionListener listener;
    /**
     * Null until assigned from outside; while it is null, long presses never start a drag.
     */
    public ItemTouchHelper touchHelper;
    /**
     * An index, not an item: after moves or removals it highlights whatever item now sits at that
     * index.
     */
    public int selectedPosition = 0;

    public NewAlbumAdapter(Context context, PhotoActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.requestOptions = RequestOptions.placeholderOf(R.mipmap.icon_tupian)
                .error(R.mipmap.icon_jzsb)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }


    /**
     * Removes the item and animates only that row; the listener is not told, unlike in onItemMove.
     */
    @Override
    public void onItemDismiss(int position) {
        photos.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * A full refresh is needed so that both the previously highlighted cell and the new one
     * rebind.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NewAlbumAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // attachToRoot is false, so the parent is used only to build layout params; the
        // RecyclerView adds the view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_grid_new_album, viewGroup, false);
        return new ViewHolder(v);
    }

    /**
     * A null list keeps the current items, while an empty list clears them. With 20 items only
     * indices 0 to 15 are copied; with 5 items all five are copied.
     */
    public void setData(List<PhotoInfo> list) {
        if (list == null) return;

        photos.clear();
        // 最多只保留前16张
        int MAX_ITEM_COUNT = 16;
        if (list.size() > MAX_ITEM_COUNT) {
            for (int i = 0; i < MAX_ITEM_COUNT; i++) {
                photos.add(list.get(i));
            }
        } else {
            photos.addAll(list);
        }

        notifyDataSetChanged();
    }


    /**
     * Removes the item and then inserts it at toPosition in the shortened list. For example,
     * [A,B,C] moved from 0 to 2 becomes [B,C] and then [B,C,A]. The live list is then handed to
     * the listener, and returning true accepts the move.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        PhotoInfo photoInfo = photos.get(fromPosition);
        photos.remove(fromPosition);
        photos.add(toPosition, photoInfo);

        notifyItemMoved(fromPosition, toPosition);

        listener.onPhotosChanged(photos);
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // The position is passed on only for the selectedPosition comparison; clicks look up the
        // item again by its object.
        viewHolder.bindData(photos.get(position), position);
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Instances are inner, so their listeners read the adapter's photos, listener and
     * selectedPosition directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.photo)
        public RoundedImageView mPhoto;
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

        /**
         * The item from the last bindData call. The click handler searches for it because the
         * position it was bound at can go stale after drags.
         */
        public PhotoInfo photoInfo;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields; this must happen before bindData uses any of them.
            ButterKnife.bind(this, itemView);
            // 设置点击监听器
            itemView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    if (listener != null) {
                        // 直接通过photoInfo找到正确位置
                        int realPosition = photos.indexOf(photoInfo);
                        if (realPosition != -1) {
                            listener.onPhotoClick(photos, realPosition);
                        }
                    }
                }
            });
            // 设置长按监听器处理拖拽
            itemView.setOnLongClickListener(new DragLongClickListener(ViewHolder.this));
        }

        /**
         * Checks the flags in a fixed order: isLook first, then type, then fire. The first match
         * sets the overlay, and the BrandUtil branches return early with no mask. Every view that
         * can change is set on each path, because recycled holders keep the state of their
         * previous item.
         */
        public void bindData(PhotoInfo photo, int position) {
            photoInfo = photo;
            int fire = photoInfo.getFire();
            int isLook = photoInfo.getIsLook();
            int type = photoInfo.getType();
            // A mySelf of 100 always shows the first text. Any other value shows the second text,
            // and that text is visible only when mySelf is 1.
            if (photo.getMySelf() == 100) {
                mType.setText("头像");
                mType.setVisibility(View.VISIBLE);

            } else {
                mType.setText("本人");
                if (photoInfo.getMySelf() == 1) {
                    mType.setVisibility(View.VISIBLE);
                } else {
                    mType.setVisibility(View.GONE);
                }
            }
            // Resets the label and video icon first, so a recycled cell does not keep the overlay
            // of its previous item.
            mLabel.setVisibility(View.GONE);
            mVideo.setVisibility(View.GONE);

            // Only a file type of exactly "video" shows the video icon.
            if (!TextUtils.isEmpty(photo.getFileType()) && "video".equals(photo.getFileType())) {
                mVideo.setVisibility(View.VISIBLE);
            } else {
                mVideo.setVisibility(View.GONE);
            }

            // 高亮选中项
            if (position == selectedPosition) {
                // Both branches set the width, so a recycled cell loses its old border; the color
                // only matters when the width is 4.
                mPhoto.setBorderWidth(4f);
                mPhoto.setBorderColor(context.getResources().getColor(R.color.white));
            } else {
                mPhoto.setBorderWidth(0f);
            }

            // Shared by the isLook branch without branding and by the final load at the end of the
            // method.
            RequestBuilder<Bitmap> request;
            // isLook == 1 overrides the type and fire flags and always returns early. When
            // BrandUtil.isEnabled() the image loads with the mask hidden and no label.
            if (isLook == 1) {
                //刷新封面显示图片
                if (BrandUtil.isEnabled()) {
                    mFlMask.setVisibility(View.GONE);
                    Glide.with(context)
                            .asBitmap()
                            .load(photoInfo.getImgNarrowUrl())
                            .apply(requestOptions)
                            .into(mPhoto);
                    return;
                } else {
                    mLabel.setText("已焚毁");
                    mLabel.setVisibility(View.VISIBLE);
                    mFlMask.setVisibility(View.VISIBLE);
                    mFlMask.setBackgroundResource(R.drawable.shape_album_fire);
                    mMask.setImageResource(R.mipmap.album_fire);
                    // Rounded options go first and requestOptions second, matching the order used
                    // in the final load.
                    request = Glide.with(context)
                            .asBitmap()
                            .load(photoInfo.getImgNarrowUrl())
                            .apply(ImageLoader.getDefaultRoundedOptions());
                    request.apply(requestOptions)
                            .into(mPhoto);
                    return;
                }
            }

            // Stays null for items with no flag, so those load with requestOptions alone and no
            // rounding.
            RequestOptions options = null;
            // type is checked before fire, so an item with both type 1 and fire 1 gets the red
            // label and not the fire label.
            if (type == 1) {
                mLabel.setVisibility(View.VISIBLE);
                mLabel.setText("红包照片");
                mFlMask.setBackgroundResource(R.drawable.shape_album_red);
                mFlMask.setVisibility(View.VISIBLE);
                mMask.setImageResource(R.mipmap.album_red);
                options = ImageLoader.getDefaultRoundedOptions();
            } else if (fire == 1) {
                // With branding on, a fire item loads like a plain image, with the mask hidden and
                // the label left gone from the reset above.
                if (BrandUtil.isEnabled()) {
                    mFlMask.setVisibility(View.GONE);
                    Glide.with(context)
                            .asBitmap()
                            .load(photoInfo.getImgNarrowUrl())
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
                // mLabel is already GONE from the reset, so only the mask has to be hidden here.
                mFlMask.setVisibility(View.GONE);
            }
            request = Glide.with(context)
                    .asBitmap()
                    .load(photoInfo.getImgNarrowUrl());
            if (options != null) {
                request.apply(options);
            }

            request.apply(requestOptions)
                    .into(mPhoto);
        }
    }

    /**
     * @name 点击监听
     */
    public interface PhotoActionListener {
        /**
         * Receives the whole live list and the tapped item's current index in it.
         */
        void onPhotoClick(ArrayList<PhotoInfo> photoList, int position);

        /**
         * Called after every drag move, with the list already reordered.
         */
        void onPhotosChanged(List<PhotoInfo> photos);
    }


    /**
     * 自定义长按监听类用于处理拖拽
     */
    public class DragLongClickListener implements View.OnLongClickListener {
        public ViewHolder holder;

        public DragLongClickListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View view) {
            // A drag starts only when touchHelper is set and the view carries a tag. Returning
            // false reports the long press to the view as unhandled.
            if (touchHelper != null && view.getTag() != null) {
                touchHelper.startDrag(holder);
            }
            return false;
        }
    }
}
