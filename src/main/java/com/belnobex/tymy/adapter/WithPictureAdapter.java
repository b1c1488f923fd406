/*
 * Shows a grid of square photo and video thumbnails with a special "add" tile. An item whose host
 * is "add" shows the add icon and no delete button. Other items load host plus url with rounded
 * corners, show a delete button, and mark videos. The tile side is computed once in the
 * constructor from the screen width. Taps are passed to the OnPictureActionListener set through
 * setListener.
 */
package com.belnobex.tymy.adapter;

import app.util.ScreenUtils2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

import app.dialog2.RoundedCornerTransform;

public class WithPictureAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {
    public Context context;
    public List<PhotoInfo> photos = new ArrayList<>();
    public final int itemSize;
    public OnPictureActionListener listener;

    public WithPictureAdapter(Context context, int listLayoutResId, @Nullable List<PhotoInfo> data, int spanCount) {
        super(listLayoutResId, data);
        this.context = context;
        photos = data;
        // 计算每个图片的边长
        int totalMargin = context.getResources().getDimensionPixelSize(R.dimen.album_margin_left)
                + context.getResources().getDimensionPixelSize(R.dimen.album_margin_right)
                + ScreenUtils2.dpToPx(6.0F) * 3;
        // 再减去3像素
        itemSize = (ScreenUtils2.getScreenWidth() - totalMargin) / 3 - 3;
    }

    @Override
    public void convert(BaseViewHolder helper, PhotoInfo item) {
        ImageView imageView = helper.getView(R.id.iv_itme_picture);
        ImageView deleteView = helper.getView(R.id.iv_itme_delete);
        ImageView iv_video = helper.getView(R.id.iv_video);
        // 设置每个图片的大小
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = itemSize;
        // The height is copied from the width, so every tile is square.
        layoutParams.height = (int) (layoutParams.width * 1.0);

        if ("add".equals(item.getHost())) {
            // INVISIBLE keeps the delete icon's layout space, while GONE removes the video marker
            // completely.
            deleteView.setVisibility(View.INVISIBLE);
            iv_video.setVisibility(View.GONE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load(R.mipmap.publish_add_icon).into(imageView);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            deleteView.setVisibility(View.VISIBLE);
            // Only a file type equal to "video" shows the play marker.
            if (item.getFileType().equals("video")) {
                iv_video.setVisibility(View.VISIBLE);
            } else {
                iv_video.setVisibility(View.GONE);
            }
            // The URL is the host string joined directly to the path. icon_jzsb is shown if
            // loading fails.
            Glide.with(context)
                    .load(item.getHost() + item.getUrl())
                    .apply(RequestOptions.errorOf(R.mipmap.icon_jzsb))
                    .apply(RequestOptions.bitmapTransform(new RoundedCornerTransform(4)))
                    .into(imageView);
        }

        // Click listeners are set again on every bind, so a recycled view always reports its
        // current item.
        deleteView.setOnClickListener(view -> onDeleteClick(item, view));
        imageView.setOnClickListener(view -> onPictureClick(item, helper, view));
    }

    private void onDeleteClick(PhotoInfo photo, View view) {
        if (listener != null) {
            listener.onDeleteClick(photo);
        }
    }

    private void onPictureClick(PhotoInfo photo, BaseViewHolder helper, View view) {
        if (listener != null) {
            // The position is read when the click happens, not at bind time, so it reflects any
            // moves since binding. RecyclerView returns NO_POSITION (-1) while a removal is
            // pending.
            listener.onPictureClick(photo, helper.getAdapterPosition());
        }
    }

    /**
     * This returns the adapter so calls can be chained. While the listener is null, taps are
     * ignored.
     */
    public WithPictureAdapter setListener(OnPictureActionListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnPictureActionListener {
        void onPictureClick(PhotoInfo photo, int position);

        void onDeleteClick(PhotoInfo photo);
    }
}
