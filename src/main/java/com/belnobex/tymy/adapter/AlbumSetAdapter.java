/*
 * Shows photos in a four-column grid where the user can mark a single photo, recorded as type 1
 * and kept in selectedPhoto. Each holder sizes its cell to a quarter of the usable width. bind
 * draws either the photo or a fixed image for hidden ones, and tapping the select button moves the
 * mark and redraws the whole grid. The photos list is the caller's own, so type changes are
 * written into the caller's PhotoInfo objects.
 */
package com.belnobex.tymy.adapter;

import app.dialog2.RoundedCornerTransform;
import app.util.ScreenUtils2;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.PhotoInfo;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 图片设置适配器，管理配图
 */
public class AlbumSetAdapter extends RecyclerView.Adapter<AlbumSetAdapter.ViewHolder> {

    public ArrayList<PhotoInfo> photos;
    public PhotoInfo selectedPhoto;
    public RecyclerView recyclerView;

    public final RequestOptions requestOptions;
    public final int itemSize;
    public Context context;

    public AlbumSetAdapter(Context context, ArrayList<PhotoInfo> photos, RecyclerView
            recyclerView) {
        this.context = context;
        this.photos = photos;
        this.recyclerView = recyclerView;

        // The width left after both album margins and four 6dp gaps is split into four equal
        // squares. For a 1080px screen with 30px margins and an 18px gap, this gives (1080 - 30 -
        // 30 - 72) / 4 = 237px, and integer division drops any remainder.
        final int margin = ScreenUtils2.dpToPx(6.0F);
        itemSize = (ScreenUtils2.getScreenWidth() - context.getResources()
                .getDimensionPixelSize(R.dimen.album_margin_left) - context.getResources()
                .getDimensionPixelSize(R.dimen.album_margin_right) - margin * 4) / 4;

        RequestOptions options = RequestOptions.placeholderOf(R.mipmap.icon_tupian)
                .error(R.mipmap.icon_jzsb);

        // Rounded corners and full disk caching apply to every load in this grid, including the
        // fixed image shown for hidden photos.
        requestOptions = options.apply(RequestOptions.bitmapTransform(new RoundedCornerTransform
                (4))).diskCacheStrategy(DiskCacheStrategy.ALL);

    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }


    /**
     * Returns the photo marked most recently, either by a tap or by binding a type 1 photo, or
     * null if none has been seen.
     */
    public PhotoInfo getSelectedPhoto() {
        return selectedPhoto;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_album_set, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(photos.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_photo)
        public RoundedImageView mIvPhoto;
        @BindView(R.id.iv_red)
        public ImageView mIvRed;
        @BindView(R.id.video)
        public ImageView mVideo;

        public final ViewGroup.LayoutParams layoutParams;
        public PhotoInfo photoInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Reuses the layout params from inflation, which exist because the item is inflated
            // against its parent; both sides get itemSize so the cell is square.
            layoutParams = itemView.getLayoutParams();

            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            itemView.setLayoutParams(layoutParams);

            mIvRed.setOnClickListener(this::onRedClick);
        }

        private void onRedClick(View view) {
            // Tapping an already marked photo does nothing, so the mark cannot be removed this
            // way.
            if (photoInfo.getType() == 1) {
                return;
            }
            if (selectedPhoto != null) {
                // 已经设置过一张了，清空前者，选中现在
                selectedPhoto.setType(0);
            }
            photoInfo.setType(1);
            selectedPhoto = photoInfo;

            // The whole grid is redrawn because the previously marked photo may be in any row.
            notifyDataSetChanged();
        }

        public void bind(PhotoInfo photoInfo) {
            this.photoInfo = photoInfo;
            int shows = this.photoInfo.getIsShow();
            // A getIsShow() of 0 shows a fixed resource instead of the photo. Its select button
            // is shown unselected and disabled.
            if (shows == 0) {
                mVideo.setVisibility(View.GONE);
                mIvRed.setImageResource(R.mipmap.btn_weixuanz);
                mIvRed.setEnabled(false);

                Glide.with(context)
                        .asBitmap()
                        .load(R.mipmap.icon_mgnr)
                        .apply(requestOptions)
                        .into(mIvPhoto);
                return;
            }
            // thumbnail(0.4F) shows a version at 40% size first while the full image loads.
            Glide.with(context)
                    .asBitmap()
                    .load(this.photoInfo.getImgNarrowUrl())
                    .apply(requestOptions)
                    .thumbnail(0.4F)
                    .into(mIvPhoto);

            mIvRed.setEnabled(true);

            if (photoInfo.getType() == 1) {
                mIvRed.setImageResource(R.mipmap.btn_xuanzhong);
                // Binding also records the selection, so a photo that arrives already marked
                // becomes selectedPhoto; if several are type 1, the last one bound wins.
                selectedPhoto = photoInfo;
            } else {
                mIvRed.setImageResource(R.mipmap.btn_weixuanz);
            }

            String videoResourceUrl = photoInfo.getUrl();
            // The video marker appears only when the photo has a non-empty URL and its file type
            // is video; every other case falls through to hide it.
            if (!TextUtils.isEmpty(videoResourceUrl)) {
                if ("video".equals(photoInfo.getFileType())) {
                    mVideo.setVisibility(View.VISIBLE);
                    return;
                }
            }

            mVideo.setVisibility(View.GONE);
        }
    }
}
