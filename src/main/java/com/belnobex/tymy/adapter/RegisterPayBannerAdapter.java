/*
 * Feeds a practically endless strip of six fixed banner images. The item count is
 * Integer.MAX_VALUE, each position picks an image by wrapping around the list, and every image is
 * sized to the same square.
 */
package com.belnobex.tymy.adapter;

import app.util.ScreenUtils2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;

import java.util.ArrayList;
import java.util.List;

public class RegisterPayBannerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public final Context context;
    public List<Integer> bannerResIds;
    public final int itemSize;

    public RegisterPayBannerAdapter(Context context) {
        this.context = context;
        bannerResIds = new ArrayList<>();
        // Fits five squares alongside four 8 dp gaps. For example, a 1080 px screen with 24 px
        // gaps gives (1080 - 96) / 5 = 196 px after integer division.
        itemSize = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(8f) * 4) / 5;
        bannerResIds.add(R.mipmap.icon_register_pay_banner1);
        bannerResIds.add(R.mipmap.icon_register_pay_banner2);
        bannerResIds.add(R.mipmap.icon_register_pay_banner3);
        bannerResIds.add(R.mipmap.icon_register_pay_banner4);
        bannerResIds.add(R.mipmap.icon_register_pay_banner5);
        bannerResIds.add(R.mipmap.icon_register_pay_banner6);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_register_pay_banner, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ImageView imageView = holder.getView(R.id.iv_icon);
        // The cast requires the image's parent in item_register_pay_banner to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        // Wraps the position onto the six images; for example, position 7 shows banner2 because 7
        // % 6 = 1.
        int resId = bannerResIds.get(holder.getLayoutPosition() % bannerResIds.size());
        imageView.setImageResource(resId);
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }
}
