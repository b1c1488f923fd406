/*
 * Full-screen viewer for one image whose address arrives in the "img_url" extra. The image is
 * loaded into a zoomable PhotoView each time the screen starts. Tapping the image or the back icon
 * closes the screen.
 */
package com.belnobex.tymy.message.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.BaseActivity;

import com.bumptech.glide.request.RequestOptions;

public class WatchImage2Activity extends BaseActivity {

    @BindView(R.id.photo_view)
    public PhotoView photoView;
    @BindView(R.id.progress)
    public ProgressBar progress;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    public String imgUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The translucent status flag is added before super.onCreate and before the content view
        // is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_image2_activity);
        ButterKnife.bind(this);
        imgUrl = getIntent().getStringExtra("img_url");
        // Finishing from onCreate means onStart is not called, so Glide never receives the empty
        // address.
        if (TextUtils.isEmpty(imgUrl)) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads again on every onStart and shows the placeholder until the image arrives.
        Glide.with(App.getInstance()).load(imgUrl).apply(RequestOptions.placeholderOf(R.mipmap.icon_tupian)).into(photoView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @OnClick({R.id.photo_view, R.id.iv_back})
    public void onViewClicked(View view) {
        finish();
    }
}
