/*
 * Shows a three-column grid of square media tiles plus an "add" tile. The add tile shows the
 * feedback add icon with the delete button hidden. Other tiles load host plus url with rounded
 * corners and a visible delete button. Videos get a marker, and taps are passed to the
 * OnPictureActionListener set through setListener.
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

public class WithPictureAdapter1 extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {
    public Context context;
    public List<PhotoInfo> photos = new ArrayList<>();
    public final int itemSize;
    public OnPictureActionListener listener;

    public WithPictureAdapter1(Context context, int listLayoutResId, @Nullable List<PhotoInfo> data) {
        super(listLayoutResId, data);
        this.context = context;
        photos = data;
        // 计算每个图片的边长
        int totalMargin = context.getResources().getDimensionPixelSize(R.dimen.album_margin_left)
                + ScreenUtils2.dpToPx(36.0F);
        itemSize = (ScreenUtils2.getScreenWidth() - totalMargin) / 3;
    }

    @Override
    public void convert(BaseViewHolder helper, PhotoInfo item) {
        ImageView imageView = helper.getView(R.id.iv_itme_picture);
        ImageView deleteView = helper.getView(R.id.iv_itme_delete);

        // 设置每个图片的大小
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = itemSize;
        // Width and height both use itemSize, so tiles are square.
        layoutParams.height = itemSize;

        if ("add".equals(item.getHost())) {
            deleteView.setVisibility(View.INVISIBLE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load(R.mipmap.feedback_add_pic).into(imageView);
        } else {
            deleteView.setVisibility(View.VISIBLE);

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context)
                    .load(item.getHost() + item.getUrl())
                    .apply(RequestOptions.errorOf(R.mipmap.icon_jzsb))
                    .apply(RequestOptions.bitmapTransform(new RoundedCornerTransform(4)))
                    .into(imageView);
        }
        // BaseQuickAdapter's setGone makes the view VISIBLE when the flag is true and GONE
        // otherwise, whatever its name suggests. The check runs for the add tile too. Putting the
        // literal first keeps a null file type from throwing.
        helper.setGone(R.id.iv_video, "video".equals(item.getFileType()));

        // Listeners are rebound on each bind so recycled views point at the current item.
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
            // The position is taken at click time and can be NO_POSITION (-1) while a removal is
            // pending.
            listener.onPictureClick(photo, helper.getAdapterPosition());
        }
    }

    /**
     * This returns the adapter for chaining. A null listener makes taps do nothing.
     */
    public WithPictureAdapter1 setListener(OnPictureActionListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnPictureActionListener {
        void onPictureClick(PhotoInfo photo, int position);

        void onDeleteClick(PhotoInfo photo);
    }
}
