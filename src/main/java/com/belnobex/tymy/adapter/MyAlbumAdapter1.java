/*
 * Shows album items in a grid whose cells are sized for a fixed column count, with optional header
 * and footer rows before and after the photo cells. setData copies at most maxPhotoCount items
 * into photoList while dataSize keeps the full count. getItemViewType splits adapter positions
 * into header, body and footer ranges from the list size and the header and footer counts.
 * BodyViewHolder.bind draws each cell's review badge, mask and overflow count, and cell taps go to
 * OnAlbumActionListener. Drag reordering needs setTouchHelper first: a long press starts the drag,
 * and onItemMove reorders photoList and reports the new order.
 */
package com.belnobex.tymy.adapter;

import app.util.BrandUtil;
import app.util.ScreenUtils2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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

import com.bumptech.glide.request.RequestOptions;

import app.dialog2.RoundedCornerTransform;


/**
 * 媒体作品适配器
 */
public class MyAlbumAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    //data size
    public int dataSize;
    //item width
    public final int itemWidth;
    // 最大照片数
    public int maxPhotoCount;
    public Context context;
    public OnAlbumActionListener listener;

    public final int TYPE_BODY = 101;

    public final int TYPE_HEADER = 102;
    public final int TYPE_FOOTER = 103;

    /**
     * Holds at most maxPhotoCount items after setData; the constructor presizes it to that cap,
     * and item equality decides which index a tap reports.
     */
    public ArrayList<PhotoInfo> photoList;
    // 设置默认图片
    public final RequestOptions imageOptions;
    /**
     * Number of header rows at the start of the list; positions below it are headers.
     */
    public int headerCount;

    /**
     * Advances each time a header holder is created, so the n-th header holder takes the n-th view
     * in headerViews; onBindViewHolder also subtracts it from body positions.
     */
    public int headerCreateIndex;

    public int footerCount;

    /**
     * Advances each time a footer holder is created, so footer holders take views from footerViews
     * in the order they were added.
     */
    public int footerCreateIndex;

    public List<View> footerViews = new ArrayList<>();
    public List<View> headerViews = new ArrayList<>();
    /**
     * Column count used in the item-width formula; every cell spans a single column.
     */
    public static int SPAN_COUNT = 3;
    public int mode;

    public interface OnAlbumActionListener {
        // 点击添加事件
        void onAddClicked();
        // 点击查看图片事件
        void onPhotoClicked(ArrayList<PhotoInfo> photoList, int photoIndex);
        // 重新排序事件
        void onOrderChanged(List<PhotoInfo> photoList);
    }
    /**
     * Set through setTouchHelper; while it is null, long presses start no drag.
     */
    public ItemTouchHelper touchHelper;

    /**
     * Stores the cap and callbacks, then computes the cell width and Glide options once so that
     * every body cell shares them.
     */
    public MyAlbumAdapter1(Context context, int maxPhotoCount, OnAlbumActionListener listener, int mode) {
        this.mode = mode;
        this.maxPhotoCount = maxPhotoCount;
        photoList = new ArrayList<>(this.maxPhotoCount);
        this.context = context;
        this.listener = listener;

        //给定图片的宽高=(屏幕宽度-左右图片边距-数字增值）/列数
        int deltalLayout = ScreenUtils2.dpToPx(5.0F);
        int MARGIN_LEFT = context.getResources().getDimensionPixelSize(R.dimen.album_margin_left);
        int MARGIN_RIGHT = context.getResources().getDimensionPixelSize(R.dimen.album_margin_right);
        int screenWidth = ScreenUtils2.getScreenWidth();
        // Example: a 1080px screen with 30px margins on each side, where 5dp converts to 15px,
        // gives (1080 - 60 - 15 * 2) / 3 = 330px per cell.
        itemWidth = (screenWidth - MARGIN_LEFT - MARGIN_RIGHT - deltalLayout * (SPAN_COUNT - 1)) / SPAN_COUNT;
        // 圆角圆形图片
        imageOptions = RequestOptions.placeholderOf(R.mipmap.icon_tupian)
                .error(R.mipmap.icon_jzsb)
                .apply(RequestOptions.bitmapTransform(new RoundedCornerTransform(8)))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);
    }

    public MyAlbumAdapter1(Context context, OnAlbumActionListener listener, int mode) {
        // Uses a cap of 17 items, so the drag lock and the +N badge fall on index 16.
        this(context, 17, listener, mode);

    }

    @Override
    public int getItemViewType(int position) {
        // Example with one header, five photos and one footer: position 0 is the header, 1 to 5
        // are body cells, and 6 is the footer since 6 > 5 - 1 + 1. The footer test comes first,
        // and with no footers every non-header position is body.
        if (footerCount > 0 && position > (photoList.size() - 1 + headerCount)) {
            return TYPE_FOOTER;
        } else if (headerCount > 0 && position < headerCount) {
            return TYPE_HEADER;
        } else {
            return TYPE_BODY;
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The counter advances on every creation, so each footer holder gets the next view in
            // the order addFooterView added them.
            View footerView = footerViews.get(footerCreateIndex++);
            return createFooterViewHolder(parent, footerView, viewType);
        } else if (viewType == TYPE_HEADER) {
            View headerView = headerViews.get(headerCreateIndex++);
            return createHeaderViewHolder(parent, headerView);
        } else {
            return createBodyViewHolder(parent);
        }
    }

    public RecyclerView.ViewHolder createBodyViewHolder(ViewGroup parent){
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_my_album, parent, false);
        return new BodyViewHolder(view);
    }

    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, View view, int viewType) {
        return new ImageViewHolder(view, viewType);
    }

    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, View view) {
        return null;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager gets the custom lookup; other layout managers are left alone.
        RecyclerView.LayoutManager m = recyclerView.getLayoutManager();
        if (m instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) m;
            final GridLayoutManager.SpanSizeLookup originalLookup = manager.getSpanSizeLookup();
            manager.setSpanSizeLookup(
                    new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // Both branches return 1, so header and footer rows occupy one column
                            // like photo cells.
                            int type = getItemViewType(position);
                            if (type == TYPE_BODY) {
                                return 1;
                            } else {
                                return 1;
                            }
                        }
                    });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        int itemType = getItemViewType(position);
        switch (itemType) {
            case TYPE_BODY:
                // Turns the adapter position into a photoList index by subtracting the number of
                // header holders created so far.
                int realPosition = position - headerCreateIndex;
                bindBodyViewHolder((BodyViewHolder) h, realPosition);
                break;
            case TYPE_FOOTER:
                bindFooterViewHolder((ImageViewHolder) h, position);
                break;
            case TYPE_HEADER:
                bindHeaderViewHolder(h, position);
                break;
            default:
                break;
        }

    }

    public void bindHeaderViewHolder(RecyclerView.ViewHolder h, int position) {

    }

    public void bindFooterViewHolder(ImageViewHolder h, int position) {

    }

    public void bindBodyViewHolder(BodyViewHolder holder, int position) {
        // photoList.get throws IndexOutOfBoundsException when the index falls outside the list.
        holder.bind(photoList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null photoList counts as zero photos, leaving only header and footer rows.
        int count = photoList == null ? 0 + headerCount : photoList.size() + headerCount;
        return count + footerCount;
    }
    public void addFooterView(View view) {
        // Call this before the footer holder is created, because onCreateViewHolder takes views
        // from this list in creation order; no notify call is made here.
        footerViews.add(view);
        footerCount++;
    }
    @Override
    public void onItemDismiss(int position) {
        // The same position serves both as the photoList index and as the adapter position that is
        // notified.
        photoList.remove(position);
        notifyItemRemoved(position);
    }



    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Unless the cap is 16, the slot at index maxPhotoCount - 1 (16 for the default cap of 17)
        // can be neither dragged nor dropped on, so the cell holding the +N badge stays put;
        // returning false tells ItemTouchHelper the move was refused.
        if(maxPhotoCount != 16) {
            if (fromPosition == maxPhotoCount - 1 || toPosition == maxPhotoCount -1 )return false;
        }
        // Removing and then inserting shifts the items between the two indices by one; the
        // listener receives the live list after the change.
        PhotoInfo photoInfo = photoList.get(fromPosition);
        photoList.remove(fromPosition);
        photoList.add(toPosition, photoInfo);
        notifyItemMoved(fromPosition, toPosition);
        listener.onOrderChanged(photoList);
        return true;
    }

    public void setData(List<PhotoInfo> photoInfoList) {
        // A null list is ignored and the current items stay.
        if(photoInfoList == null) return;
        // The full incoming size is kept so that the last cell can show how many items were cut
        // off.
        dataSize = photoInfoList.size();
        photoList.clear();
        // Example: 20 items with a cap of 17 keeps items 0 to 16 and leaves dataSize at 20.
        if(photoInfoList.size() > maxPhotoCount) {
            for (int i = 0; i < maxPhotoCount; i++) {
                photoList.add(photoInfoList.get(i));
            }
        } else {
            photoList.addAll(photoInfoList);
        }
        notifyDataSetChanged();
    }

    /**
     * Body cell whose fields are filled by the generated
     * MyAlbumAdapter1$BodyViewHolder_ViewBinding, which ButterKnife.bind finds by class name.
     */
    public class BodyViewHolder extends RecyclerView.ViewHolder {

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
         * The item view's own params, resized once here and reapplied on every bind.
         */
        public final ViewGroup.LayoutParams layoutParams;
        /**
         * Last bound item; the click listener reads it to choose between add and view.
         */
        public PhotoInfo photoInfo;

        public BodyViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Non-null because createBodyViewHolder inflates with the parent, which gives the root
            // view layout params.
            layoutParams = view.getLayoutParams();
            layoutParams.width = itemWidth;
            // The height adds the album left-margin dimension to the cell width.
            layoutParams.height = itemWidth + context.getResources().getDimensionPixelSize(R.dimen.album_margin_left);
            view.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View view) {
                    if (listener != null) {
                        // Items with isAdd == 1 form the add cell. Other items report the index
                        // found by equality, and an item that is no longer in the list reports
                        // nothing.
                        if (photoInfo.getIsAdd() != 1) {
                            int indexOfPhoto = photoList.indexOf(photoInfo);
                            if (indexOfPhoto != -1) {
                                listener.onPhotoClicked(photoList, indexOfPhoto);
                            }
                        } else {
                            listener.onAddClicked();
                        }
                    }
                }
            });
            // Long presses go to DragLongClickListener, which can start an ItemTouchHelper drag
            // for this holder.
            view.setOnLongClickListener(new DragLongClickListener(this));
        }


        public void bind(PhotoInfo photoInfo, int position) {
            this.photoInfo = photoInfo;
            boolean videoAlbum = "video".equals(photoInfo.getFileType());
            mVideo.setVisibility(videoAlbum ? View.VISIBLE : View.GONE);
            // Reapplies the resized params so recycled views keep the computed cell size.
            itemView.setLayoutParams(layoutParams);
            // The add cell shows only the add drawable and returns before any badge, corner, count
            // or mask work.
            if(photoInfo.getIsAdd() == 1) {
                mType.setVisibility(View.GONE);
                mPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context).load(R.mipmap.add_dynamic_image)
                        .into(mPhoto);
                mFlMask.setVisibility(View.GONE);
                mLabel.setVisibility(View.GONE);
                mNumber.setVisibility(View.GONE);
                return;
            }
            mPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mType.setVisibility(View.VISIBLE);
            int fireStatus = photoInfo.getFire();
            int type = photoInfo.getType();
            mPhoto.setCornerRadius(ScreenUtils2.dpToPx(8.0F));
            int reviewStatus = photoInfo.getReviewStatus();
            // Status 2 shows the review-failed badge. Status 0 shows the own-photo text when
            // mySelf is 1 and the in-review text otherwise, both on the self background. Any other
            // status shows the own-photo badge only when mySelf is 1.
            switch (reviewStatus){
                case 2:
                    mType.setText("审核失败");
                    mType.setBackgroundResource(R.drawable.shape_my_album_fail);
                    mType.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    if(photoInfo.getMySelf() == 1) {
                        mType.setText("本人");
                    } else {
                        mType.setText("审核中");
                    }

                    mType.setBackgroundResource(R.drawable.shape_album_self);
                    mType.setVisibility(View.VISIBLE);
                    break;
                default:
                    if(photoInfo.getMySelf() == 1) {
                        mType.setText("本人");
                        // 本人时显示背景，正常不显示
                        mType.setBackgroundResource(R.drawable.shape_album_self);
                        mType.setVisibility(View.VISIBLE);
                    } else {
                        mType.setVisibility(View.GONE);
                    }

                    break;
            }
            // imageOptions supplies the placeholder, error image and rounded-corner transform for
            // the narrow image URL.
            Glide.with(context).asBitmap()
                .load(photoInfo.getImgNarrowUrl())
                    .apply(imageOptions)
                    .into(mPhoto);
            // With the default cap of 17 and 20 items, index 16 shows "+4" (20 - 17 + 1), counting
            // itself along with the hidden ones; with exactly 17 items it shows "+1". When the cap
            // is 16, this badge's visibility is not changed here.
            if(maxPhotoCount !=16) {
                if (position == maxPhotoCount - 1) {
                    if (dataSize >= maxPhotoCount) {
                        mNumber.setText("+" + (dataSize - maxPhotoCount + 1));
                        mNumber.setVisibility(View.VISIBLE);
                    } else {
                        mNumber.setVisibility(View.GONE);
                    }

                } else {
                    mNumber.setVisibility(View.GONE);
                }
            }
            // Type 1 shows the red-packet mask before fire status is checked. Fire status 1 shows
            // the burn-after-reading mask unless BrandUtil.isEnabled() is true, in which case both
            // views are hidden and bind returns.
            if (type == 1) {
                mFlMask.setVisibility(View.VISIBLE);
                mLabel.setVisibility(View.VISIBLE);
                mLabel.setText("红包照片");
                mMask.setImageResource(R.mipmap.album_red);
            } else {
                if (fireStatus == 1) {
                    if(BrandUtil.isEnabled()){
                        mLabel.setVisibility(View.GONE);
                        mFlMask.setVisibility(View.GONE);
                        return;
                    }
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

    /**
     * Must be called before long presses can start drags.
     */
    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView photoView;

        public ImageViewHolder(View itemView, int viewType) {
            super(itemView);
            // Looks for R.id.photo inside whichever view the footer was given.
            photoView = itemView.findViewById(R.id.photo);
        }
    }

    public class DragLongClickListener implements View.OnLongClickListener {

        public BodyViewHolder holder;

        public DragLongClickListener(BodyViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View view) {
            // A drag starts only when a touch helper is set and the pressed view carries a tag.
            if (touchHelper != null && view.getTag() != null) {
                touchHelper.startDrag(holder);
            }

            // Returning false reports the long press as not handled.
            return false;
        }
    }
}
