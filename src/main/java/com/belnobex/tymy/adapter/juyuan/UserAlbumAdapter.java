/*
 * Shows a user's album in a grid of square cells and reports taps, add-button taps and drag
 * reordering to a PhotoActionListener. setData copies at most maxCount items into photos and
 * remembers the full count. onBindViewHolder hands each item to ViewHolder.bind, which sets the
 * badges, the review or special-photo status strip and the image load. onItemMove and
 * onItemDismiss edit the same photos list for an ItemTouchHelper. DragLongClickListener starts a
 * drag only after setItemTouchHelper has supplied one and the pressed item view has a tag.
 */
package com.belnobex.tymy.adapter.juyuan;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import app.util.BrandUtil;
import app.util2.ImageLoader;
import app.util.ScreenUtils2;
import app.widget.ThrottledClickListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import com.belnobex.tymy.adapter.ItemTouchHelperAdapter;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class UserAlbumAdapter extends RecyclerView.Adapter<UserAlbumAdapter.ViewHolder> implements ItemTouchHelperAdapter {
    /**
     * Used only to size cells; it is static and mutable, so a change affects every adapter
     * constructed afterwards.
     */
    public static int DEFAULT_COLUMNS = 4;

    /**
     * Displayed items, capped at maxCount by setData; the click handler and onItemMove pass this
     * same list object to the listener.
     */
    public ArrayList<PhotoInfo> photos;
    /**
     * Null until setItemTouchHelper is called; while null, long presses never start a drag.
     */
    public ItemTouchHelper itemTouchHelper;
    public Context context;
    /**
     * Base options applied to every photo load after any per-item options: placeholder, error
     * image and no Glide disk cache.
     */
    public final RequestOptions requestOptions;
    /**
     * Cell width and height in pixels, computed once at construction from the screen width.
     */
    public final int itemSize;

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    public interface PhotoActionListener {
        void onAddClick();

        void onPhotosReordered(List<PhotoInfo> photos);

        void onPhotoClick(ArrayList<PhotoInfo> photos, int position);
    }

    /**
     * Taps are ignored while this is null.
     */
    public PhotoActionListener listener;
    /**
     * 最多显示照片数
     */
    public int maxCount;

    /**
     * Size of the last list given to setData before capping; bind compares it with maxCount to get
     * the overflow badge number.
     */
    public int photoCount;


    public UserAlbumAdapter(Context context, PhotoActionListener listener) {
        // The default cap is 16. With this cap, bind never shows the "+N" overflow badge.
        this(context, 16, listener);
    }

    public UserAlbumAdapter(Context context, int count, PhotoActionListener listener) {
        maxCount = count;
        // The capacity is only a sizing hint; setData is what keeps the list at maxCount.
        photos = new ArrayList<>(maxCount);
        this.context = context;
        this.listener = listener;
        int itemSpace = ScreenUtils2.dpToPx(6.0F);
        int margin = ScreenUtils2.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.album_margin_left) - context.getResources().getDimensionPixelSize(R.dimen.album_margin_right);
        // Example: on a 1080 px screen with 30 px margins on each side, and 6 dp equal to 18 px,
        // the cell is (1020 - 72) / 4 - 3 = 234 px.
        itemSize = (margin - itemSpace * DEFAULT_COLUMNS) / DEFAULT_COLUMNS - 3;
        requestOptions = RequestOptions.placeholderOf(R.mipmap.icon_tupian)
                .error(R.mipmap.icon_jzsb)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @Override
    public void onItemDismiss(int position) {
        // photoCount is not changed here, so the overflow badge still uses the count from the last
        // setData.
        photos.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the root view layout params,
        // which the ViewHolder constructor then resizes.
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_user_album, parent, false);
        return new ViewHolder(view);
    }

    /**
     * A null list is ignored and the current items stay; an empty list clears them.
     */
    public void setData(List<PhotoInfo> photoInfos) {
        if (photoInfos == null) {
            return;
        }
        photoCount = photoInfos.size();
        photos.clear();
        // Example: with maxCount 8 and 12 photos, the first 8 are kept, photoCount stays 12, and
        // the cell at position 7 shows +4.
        if (photoInfos.size() > maxCount) {
            for (int i = 0; i < maxCount; i++) {
                photos.add(photoInfos.get(i));
            }
        } else {
            photos.addAll(photoInfos);
        }
        // A full refresh is used because both the items and photoCount may have changed.
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemMove(int fromPos, int toPos) {
        // Removing and then inserting at toPos shifts the items in between by one; moving 0 to 2
        // in [A, B, C] gives [B, C, A].
        PhotoInfo itemFrom = photos.get(fromPos);
        photos.remove(fromPos);
        photos.add(toPos, itemFrom);
        notifyItemMoved(fromPos, toPos);
        // The listener receives the live list on every move call.
        listener.onPhotosReordered(photos);
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(photos.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Reports zero rather than throwing if photos is null.
        return photos == null ? 0 : photos.size();
    }


    /**
     * Holds one grid cell's views and the item last bound to it; the click handler reads that
     * item, so it acts on whatever bind assigned most recently.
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
        @BindView(R.id.tv_type)
        public TextView mType;
        @BindView(R.id.tv_number)
        public TextView mNumber;
        @BindView(R.id.ll_status)
        public LinearLayout llStatus;
        @BindView(R.id.iv_status)
        public ImageView ivStatus;
        @BindView(R.id.tv_status)
        public TextView tvStatus;

        public PhotoInfo photoInfo;
        /**
         * Captured once from the inflated view and reapplied on each bind, so the cell stays
         * square at itemSize.
         */
        public final ViewGroup.LayoutParams layoutParams;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;

            itemView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    if (listener == null) return;
                    // getIsAdd equal to 1 marks the add-photo cell; any other value is treated as
                    // a real photo.
                    if (photoInfo.getIsAdd() != 1) {

                        // Looks up the item's current index in photos rather than using the
                        // adapter position, so a dragged cell reports where its item now sits; an
                        // item no longer in the list is ignored.
                        int i = photos.indexOf(photoInfo);
                        if (i != -1) {
                            listener.onPhotoClick(photos, i);
                        }
                    } else {
                        listener.onAddClick();
                    }
                }
            });

            itemView.setOnLongClickListener(new DragLongClickListener(this));
        }

        public void bind(PhotoInfo photoInfo, int position) {
            this.photoInfo = photoInfo;
            itemView.setLayoutParams(layoutParams);
            RequestBuilder<Bitmap> bitmapRequestBuilder;

            // The add cell hides the type label, status strip, video icon and number, then returns
            // early, skipping the video check and overflow badge below.
            if (photoInfo.getIsAdd() == 1) {
                mType.setVisibility(GONE);
                Glide.with(context)
                        .load(R.mipmap.icon_add_image)
                        .into(mPhoto);
                llStatus.setVisibility(GONE);
                mVideo.setVisibility(GONE);
                mNumber.setVisibility(GONE);
                return;
            } else {
                mType.setVisibility(VISIBLE);
                llStatus.setVisibility(VISIBLE);
                int fire = photoInfo.getFire(); // 是否阅后即焚
                int type = photoInfo.getType(); // 是否为红包

                int isLook = photoInfo.getIsLook(); // 是否查看


                mPhoto.setCornerRadius(ScreenUtils2.dpToPx(6.0F));
                // This check runs again in the fallthrough branch below, and the status 0 and 2
                // branches then hide the label regardless.
                if (photoInfo.getMySelf() == 1) {
                    mType.setText("本人");
                    mType.setVisibility(VISIBLE);
                } else {
                    mType.setVisibility(GONE);
                }

                // Per-item options stay null for plain photos and for photos under review, so only
                // the adapter's base options apply to them.
                RequestOptions requestOptions = null;

                int reviewStatus = photoInfo.getReviewStatus();

                // Status 0 and 2 show a text-only strip; every other value, unknown ones included,
                // goes on to the type and fire checks.
                switch (reviewStatus) {
                    case 0: // 审核中
                        llStatus.setVisibility(VISIBLE);
                        ivStatus.setVisibility(GONE);
                        tvStatus.setText("审核中");
                        mType.setVisibility(GONE);
                        break;
                    case 2: // 审核失败
                        llStatus.setVisibility(VISIBLE);
                        ivStatus.setVisibility(GONE);
                        tvStatus.setText("审核失败");
                        mType.setVisibility(GONE);
                        break;
                    case 1:
                    case 3:
                    case 4:
                    default:
                    case 5:

                        if (photoInfo.getMySelf() == 1) {
                            mType.setText("本人");
                            mType.setVisibility(VISIBLE);
                        } else {
                            mType.setVisibility(GONE);
                        }

                        // A red-packet type takes precedence over fire when both are 1.
                        if (type == 1) { // 红包
                            ivStatus.setVisibility(View.VISIBLE);
                            llStatus.setVisibility(VISIBLE);
                            ivStatus.setImageResource(R.mipmap.album_red);
                            tvStatus.setText("红包照片");
                            requestOptions = ImageLoader.getDefaultRoundedOptions();
                        } else if (fire == 1) { // 阅后即焚
                            // When BrandUtil.isEnabled is true the strip is hidden, and the break
                            // skips setting requestOptions, so the image loads with base options
                            // only.
                            if (BrandUtil.isEnabled()) {
                                llStatus.setVisibility(GONE);
                                break;
                            }
                            ivStatus.setVisibility(View.VISIBLE);
                            // isLook equal to 1 picks the burnt icon and text; any other value
                            // picks the unburnt one.
                            if (isLook == 1) { // 已焚毁
                                llStatus.setVisibility(VISIBLE);
                                ivStatus.setImageResource(R.mipmap.album_fire1);
                                tvStatus.setText("已焚毁");
                            } else { // 未焚毁
                                llStatus.setVisibility(VISIBLE);
                                ivStatus.setImageResource(R.mipmap.album_fire);
                                tvStatus.setText("阅后即焚");
                            }
                            requestOptions = ImageLoader.getDefaultRoundedOptions();
                        } else { // 普通照片
                            llStatus.setVisibility(GONE);
                        }
                        break;
                }
                // The narrow image URL loads as a bitmap; per-item options go on first and the
                // adapter's options last, so the base placeholder, error and cache settings
                // override any the per-item options also set.
                bitmapRequestBuilder = Glide.with(context)
                        .asBitmap()
                        .load(photoInfo.getImgNarrowUrl());
                if (requestOptions != null) {
                    bitmapRequestBuilder.apply(requestOptions);
                }
                bitmapRequestBuilder.apply(UserAlbumAdapter.this.requestOptions).into(mPhoto);

            }
            // Only a file type exactly equal to "video" shows the video icon; a null type counts
            // as not video.
            boolean video = "video".equals(photoInfo.getFileType());
            mVideo.setVisibility(video ? VISIBLE : GONE);
            // 最后一格显示未展示的照片数
            if (maxCount != 16) {
                // With any cap other than 16, only the last cell can show +N, the count setData
                // dropped; with cap 8 and 10 photos, position 7 shows +2. With cap 16, mNumber
                // visibility is not touched here.
                if (position == maxCount - 1) {
                    if (photoCount > maxCount) {
                        mNumber.setText("+" + (photoCount - maxCount));
                        mNumber.setVisibility(VISIBLE);
                    } else {
                        mNumber.setVisibility(GONE);
                    }
                } else {
                    mNumber.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Starts a drag for its holder on long press when an ItemTouchHelper is set and the pressed
     * view has any tag; returning false leaves the press unconsumed.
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
}
