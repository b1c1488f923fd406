/*
 * Full-screen viewer for one local image. After binding, setupImageView sizes the zoomable image
 * to the screen width, loads the file whose path arrives in the imgpath extra, and closes the
 * screen on a tap. The back button, the root layout and the image itself each finish the activity.
 */
package com.belnobex.tymy.activity.juyuan;

import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.BaseActivity;
import com.belnobex.tymy.widget.juyuan.ZoomImageView;

import java.io.File;

public class LookImgActivity extends BaseActivity {
    @BindView(R.id.back_img)
    public ImageView backImg;
    @BindView(R.id.img_view)
    public ZoomImageView imgView;
    @BindView(R.id.back_imgrootview)
    public LinearLayout backImgrootview;

    /**
     * Display width in pixels; it stays zero until initScreenWidth runs inside setupImageView.
     */
    public int screenWidth = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookimg);
        ButterKnife.bind(this);
        setupImageView();
    }

    public void setupImageView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.black)
                .fullScreen(false)
                .init();
        // Must run before the layout parameters are set, otherwise every size below would be zero.
        initScreenWidth();
        ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imgView.setLayoutParams(layoutParams);
        imgView.setMinimumHeight(screenWidth);
        imgView.setMaxWidth(screenWidth);
        // The minimum height equals the width, and the height is capped at one and a half times
        // the width; for example, 1080 pixels wide allows at most 1620 high.
        imgView.setMaxHeight((int) (screenWidth * 1.5));
        // With no imgpath extra no image is loaded; the view stays empty but keeps its size.
        if (getIntent().getStringExtra("imgpath") != null) {
            Glide.with(this)
                    .load(Uri.fromFile(new File(getIntent().getStringExtra("imgpath"))))
                    .into(imgView);
        }
        // Tapping the image also finishes the activity, through onImageTap.
        imgView.setOnClickListener(v -> LookImgActivity.this.onImageTap(v));
    }

    private void onImageTap(View v) {
        finish();
    }

    public void initScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    @OnClick({R.id.back_img, R.id.back_imgrootview})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.back_imgrootview:
                finish();
                break;
        }
    }
}
