/*
 * Shows a fixed anti-fraud warning under a title bar whose back button closes the screen. onCreate
 * inflates the layout, binds the views with ButterKnife and only then fills the content text.
 */
package com.belnobex.tymy.activity.juyuan;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.BaseActivity;

public class OfficialNoticeActivity extends BaseActivity {

    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.tv_content)
    public TextView tvContent;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Reconfigures the bars after the base class setup, with dark status bar text and content
        // kept below the system bars.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)    //状态栏字体是深色，不写默认为亮色
                .navigationBarEnable(false)
                .init();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_notice);
        ButterKnife.bind(this);
        showWarningText();
    }

    /**
     * Puts a fixed warning against money, red packet or gift exchanges with third-party accounts
     * into tvContent, which is null until ButterKnife.bind has run.
     */
    public final void showWarningText() {
        String s ="请勿轻易通过第三方账号进行红包、转账、借款、送礼、等金钱往来，以免上当受骗！";
        tvContent.setText(s);
    }
    @OnClick({R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }
}
