/*
 * Shows a grid of album photos capped at maxShowCount tiles, while totalCount remembers how many
 * were supplied so the last tile can show a "+N" count of hidden ones. setData replaces the list
 * and addData appends until the cap is reached. Each cell is bound by ViewHolder.bind, which draws
 * either an add tile or a photo with review, video and mask overlays. A tap asks the listener to
 * add or remove a photo. A long press starts an ItemTouchHelper drag, and onItemMove reorders the
 * list and reports the new order to the listener.
 */
package com.belnobex.tymy.adapter;

import app.util.BrandUtil;
import app.util2.ImageLoader;
import app.util.ScreenUtils2;

import android.content.Context;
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


public class MyAlbumAdapter extends RecyclerView.Adapter<MyAlbumAdapter.ViewHolder>
        implements ItemTouchHelperAdapter {
    /**
     * Holds only the visible items; setData and addData never let it grow past maxShowCount, but
     * drag moves and dismissals change it directly.
     */
    public ArrayList<PhotoInfo> photos;
    public ItemTouchHelper touchHelper;
    public OnAlbumActionListener listener;

    public ArrayList<PhotoInfo> getPhotos() {
        return photos;
    }

    public Context context;
    /**
     * Static, so it is shared by every instance; it is read only when itemWidth is computed in the
     * constructor.
     */
    public static int columnCount = 4;
    public final int itemWidth;
    /**
     * Counts every photo handed in, including those beyond the cap, so bind can show how many are
     * hidden.
     */
    public int totalCount;

    public MyAlbumAdapter(Context context, OnAlbumActionListener listener) {
        // Defaults to 16 tiles; with that value bind leaves the overflow count untouched.
        this(context, 16, listener);
    }

    public MyAlbumAdapter(Context context, int maxShowCount, OnAlbumActionListener listener) {
        this.maxShowCount = maxShowCount;
        photos = new ArrayList<>(this.maxShowCount);
        this.context = context;
        this.listener = listener;
        // Example: a 1080 px screen with 40 px side margins and a 12 px item margin gives 1080 -
        // 80 - 48 = 952, then 952 / 4 - 3 = 235 px per tile.
        int itemMargin = ScreenUtils2.dpToPx(4F);
        int width = ScreenUtils2.getScreenWidth()
                - context.getResources().getDimensionPixelSize(
                R.dimen.album_margin_left)
                - context.getResources().getDimensionPixelSize(R.dimen.album_margin_right)
                - itemMargin * columnCount;
        this.itemWidth = (int) width / columnCount - 3;
    }

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_my_album, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Treats a missing list as empty.
        return photos == null ? 0 : photos.size();
    }

    public int maxShowCount;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PhotoInfo photo = photos.get(position);
        holder.bind(photo,position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photo)
        public RoundedImageView mPhoto;
        @BindView(R.id.video)
        public ImageView mVideo;
        @BindView(R.id.fl_mask)
        public FrameLayout mFlMask;
        @BindView(R.id.mask)
        public ImageView mMask;
        @BindView(R.id.tv_type)
        public TextView mType;
        @BindView(R.id.tv_number)
        public TextView mNumber;
        @BindView(R.id.tv_label)
        public TextView mLabel;
        /**
         * Cached once per holder so that every bind re-applies the same fixed tile size; it comes
         * from the inflated view, which was inflated against its parent.
         */
        public final ViewGroup.LayoutParams layoutParams;
        public PhotoInfo photoInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemWidth;
            // Makes tiles 1.3 times as tall as they are wide, truncated; a 235 px width gives 305
            // px.
            layoutParams.height = (int)(itemWidth*1.3);
            itemView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View view) {
                    // Without a listener, taps do nothing.
                    if (listener != null) {
                        if (photoInfo.getIsAdd() != 1) {
                            // The tapped photo is located by its current index, since drags may
                            // have moved it; if it is no longer in the list, nothing is reported.
                            int index = photos.indexOf(photoInfo);
                            if (index != -1) {
                                listener.onPhotoRemoved(photos,index);
                            }
                        } else {
                            // 添加照片
                            listener.onAddClicked();
                        }
                    }
                }
            });

            // The same holder is passed in so the listener can hand it to the drag helper.
            itemView.setOnLongClickListener(new LongClickDragListener(this));
        }

        public void bind(PhotoInfo bean, int position) {
            // Remembered so the click listener acts on whatever photo this recycled holder shows
            // now.
            photoInfo = bean;
            itemView.setLayoutParams(layoutParams);
            // The add tile hides every overlay and stretches the add image to fill the cell.
            if (bean.getIsAdd() == 1) {
                mType.setVisibility(View.GONE);
                mVideo.setVisibility(View.GONE);
                mFlMask.setVisibility(View.GONE);
                mLabel.setVisibility(View.GONE);
                mNumber.setVisibility(View.GONE);
                mPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context).load(R.mipmap.add_dynamic_image).into(mPhoto);
            } else {
                mPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mType.setVisibility(View.VISIBLE);
                int isFire = photoInfo.getFire();
                int type = photoInfo.getType();
                mPhoto.setCornerRadius(ScreenUtils2.dpToPx(6f));

                int reviewStatus = photoInfo.getReviewStatus();
                // Status 0 always shows a badge in the self style, 2 shows the failure style, and
                // any other status shows a badge only for the user's own photos.
                switch (reviewStatus) {
                    case 0:
                        if (photoInfo.getMySelf() == 1) {
                            mType.setText("本人");
                        } else {
                            mType.setText("审核中");
                        }
                        mType.setBackgroundResource(R.drawable.shape_album_self);
                        mType.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mType.setText("审核失败");
                        mType.setBackgroundResource(R.drawable.shape_my_album_fail);
                        mType.setVisibility(View.VISIBLE);
                        break;
                    default:
                        if (photoInfo.getMySelf() == 1) {
                            mType.setText("本人");
                            mType.setBackgroundResource(R.drawable.shape_album_self);
                            mType.setVisibility(View.VISIBLE);
                        } else {
                            mType.setVisibility(View.GONE);
                        }
                        break;
                }
                // 加载普通图片
                ImageLoader.loadImageFromContext(context,photoInfo.getImgNarrowUrl(),mPhoto);
                // The video icon appears only when the file type is exactly "video".
                boolean video = "video".equals(photoInfo.getFileType());
                mVideo.setVisibility(video ? View.VISIBLE : View.GONE);
                // The overflow count is drawn only on the last visible tile. Example: with cap 8
                // and totalCount 11, position 7 shows "+3".
                if (maxShowCount != 16) {
                    if (position == maxShowCount - 1) {
                        if (totalCount > maxShowCount) {
                            mNumber.setText("+" + (totalCount - maxShowCount));
                            mNumber.setVisibility(View.VISIBLE);
                        } else {
                            mNumber.setVisibility(View.GONE);
                        }
                    } else {
                        mNumber.setVisibility(View.GONE);
                    }
                }
                // Type 1 takes priority over the fire flag, and the fire mask is shown only when
                // BrandUtil.isEnabled() is false.
                if (type == 1) {
                    mFlMask.setVisibility(View.VISIBLE);
                    mLabel.setVisibility(View.VISIBLE);
                    mLabel.setText("红包照片");
                    mMask.setImageResource(R.mipmap.album_red);
                } else if (isFire == 1 && !BrandUtil.isEnabled()) {
                    mFlMask.setVisibility(View.VISIBLE);
                    mLabel.setVisibility(View.VISIBLE);
                    mLabel.setText("阅后即焚");
                    mMask.setImageResource(R.mipmap.album_fire);
                } else {
                    mLabel.setVisibility(View.GONE);
                    mFlMask.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setData(List<PhotoInfo> photos) {
        // A null list leaves the current data unchanged.
        if (photos == null) return;
        // Set from the full list before trimming. Example: 20 photos with cap 16 keep 16 tiles,
        // totalCount 20.
        totalCount = photos.size();
        this.photos.clear();
        if (photos.size() > maxShowCount) {
            for (int i = 0; i < maxShowCount; i++) {
                this.photos.add(photos.get(i));
            }
        } else {
            this.photos.addAll(photos);
        }

        notifyDataSetChanged();
    }

    public void addData(List<PhotoInfo> photos) {
        // Example: 14 shown, cap 16, 5 new photos gives remain 2, so two are added and inserted at
        // 14, while totalCount grows by 5.
        int start = this.photos.size();
        totalCount = totalCount + photos.size();
        // When the grid is already full, nothing is added; only the last tile is rebound so its
        // "+N" count refreshes.
        if (start >= maxShowCount) {
            notifyItemChanged(maxShowCount - 1);
        } else {
            int remain = maxShowCount - start;
            int size = photos.size();
            if (start + size <= maxShowCount) {
                this.photos.addAll(photos);
                notifyItemRangeInserted(start, size);
            } else {
                for (int i = 0; i < remain; i++) {
                    this.photos.add(photos.get(i));
                }
                notifyItemRangeInserted(start, remain);
            }
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Removing and then inserting at toPosition shifts the items in between by one place.
        PhotoInfo photoInfo = photos.get(fromPosition);
        photos.remove(fromPosition);
        photos.add(toPosition, photoInfo);
        notifyItemMoved(fromPosition, toPosition);
        // The listener receives the reordered list after every move call, not only when the drag
        // ends.
        listener.onPhotosChanged(photos);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Neither totalCount nor the listener is updated here.
        photos.remove(position);
        notifyItemRemoved(position);
    }

    public interface OnAlbumActionListener {
        void onPhotoRemoved(ArrayList<PhotoInfo> photos, int position);

        void onAddClicked();

        void onPhotosChanged(List<PhotoInfo> photos);
    }

    /**
     * Starts a drag for its holder on long press.
     */
    public class LongClickDragListener implements View.OnLongClickListener {
        public ViewHolder holder;

        public LongClickDragListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View view) {
            // A drag starts only if a helper has been set and the pressed view carries a tag. The
            // event is always reported as not consumed.
            if (touchHelper != null && view.getTag() != null) {
                touchHelper.startDrag(holder);
            }
            return false;
        }
    }
}
