/*
 * Entry screen that shows a face-certification image, chosen by the user's gender, and opens
 * FaceAuthenticationActivity for a result when its panel is tapped. The back control only finishes
 * this screen.
 */
package com.belnobex.tymy.activity;

import app.user.UserManager;

import app.util.MmkvStore;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.UserInfo;

public class FaceAuthenticationActivity1 extends BaseActivity {
    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.iv_face_certification)
    public ImageView ivFaceCertification;
    @BindView(R.id.renzheng_view)
    public LinearLayout renzhengView;
    public UserInfo userInfo;                          //用户信息

    @OnClick({R.id.back_img, R.id.renzheng_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.renzheng_view:
                FaceAuthenticationActivity.start(this);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renzheng1);
        ButterKnife.bind(this);
        // Unlike FaceAuthenticationActivity, the result is used without a null check on the next
        // line, so a user must exist for the stored uid.
        userInfo = UserManager.getInstance().getUserInfo(MmkvStore.getLong("uid", 0L));
        // Gender 0 selects the first image; any other value selects the second.
        if (userInfo.getGender() == 0) {
            ivFaceCertification.setImageResource(R.mipmap.img_face_certification1);
        } else {
            ivFaceCertification.setImageResource(R.mipmap.img_face_certification2);
        }

    }
    @Override
    public void initImmersionBar() {
        // Fits system windows, colors the bars with color_232733, enables keyboard handling and
        // leaves the navigation bar out.
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true).barColor(R.color.color_232733).keyboardMode(3).navigationBarEnable(false) .init();

    }
}
