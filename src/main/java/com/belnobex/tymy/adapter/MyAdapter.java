/*
 * Pages through a list of image URLs. Each page is a RoundedImageView inflated from
 * item_vp_dynamic_pic, loaded by Glide, added to the ViewPager and returned as its own key. That
 * is why isViewFromObject compares identity and destroyItem removes that same view. A tap on any
 * page is forwarded to the optional PicClickListener.
 */
package com.belnobex.tymy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;

import java.util.List;

public class MyAdapter extends PagerAdapter {

    public List<String> images;
    public Context context;
    public PicClickListener listener;

    public MyAdapter(List<String> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages.
        return images != null && images.size() > 0 ? images.size() : 0;
    }

    //参数1：容器：ViewPager
    //position:当前要显示条目的位置，ViewPager会通过该方法，创建好View对象，添加到ViewPager中
    //返回值： 当前条目的位置对象（newView），并且作为狠一个参数，传入到下一个方法中
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        //创建一个View对象 作为viewPager当前的条目
        ImageView imageView = (RoundedImageView) LayoutInflater.from(context).inflate(R.layout.item_vp_dynamic_pic, null);
        // An out-of-range position is clamped to the last image; with three images, position 5
        // loads index 2.
        if (position >= images.size()) {
            position = images.size() - 1;
        }
        // Loading through the application instance ties the request to the app's lifecycle rather
        // than to the context field.
        Glide.with(App.getInstance()).load(images.get(position)).into(imageView);
        container.addView(imageView);//添加到父容器中，viewPager

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set through setListener after the
                // pages are created still receives taps.
                if (listener != null) {
                    listener.onPicClick();
                }
            }
        });
        //返回值是当前条目的位置对象，作为下一个方法的参数，传递进去
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    public void setListener(PicClickListener listener) {
        this.listener = listener;
    }

    public interface PicClickListener {
        void onPicClick();
    }
}
