/*
 * Member center screen with a two-page pager: index 0 is the VIP wallet (recharge) page and index
 * 1 is the member page. The tab rows and swipes switch pages, and onPageSelected restyles the
 * tabs. onCreate binds views, then initView reads the launch extras and fills the user header,
 * setupViewPager builds the pages and checks the VIP discount, and setupListeners fades the
 * toolbar with the app bar scroll before selecting page 1. AppFlags.rechargeDisabled blocks both
 * the recharge tab click and pager scrolling. updateTimeContent is public so other code can push
 * banner text into the header.
 */
package com.belnobex.tymy.activity;

import io.reactivex.disposables.Disposable;

import app.util.MmkvStore;


import analytics.UmengAnalyticsReporter;

import app.user.UserManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.ViewPageAdapter;
import com.belnobex.tymy.bean.MemberPrice;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.respond.CheckVipDiscountStatusBean;
import com.belnobex.tymy.fragment.MemberCenterFragment;
import com.belnobex.tymy.fragment.VipWalletFragment;
import com.belnobex.tymy.widget.ViewPagerFixed;
import com.belnobex.tymy.widget.VipDialog;

import java.util.ArrayList;
import java.util.List;

import app.api2.ApiService;

public class MemberCenterActivity extends BaseActivity {
    /**
     * Entry codes read from the launching intent in initView. They feed analytics and are passed
     * on to MemberCenterFragment.
     */
    public int eventCode;
    public int rechargeCode;
    public int buildCode;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.tv_recharge)
    public TextView mTvRecharge;
    @BindView(R.id.v_recharge)
    public View mVRecharge;
    @BindView(R.id.tv_member)
    public TextView mTvMember;
    @BindView(R.id.v_member)
    public View mVMember;
    @BindView(R.id.viewPager)
    public ViewPagerFixed mViewPager;
    @BindView(R.id.appBarLayout)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;
    @BindView(R.id.tv_timeContent)
    public TextView mTvTimeContent;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;

    /**
     * Kept so onDestroy can release the view bindings.
     */
    public Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_center);
        // Binding has to come first because initView and the setup methods touch the bound views.
        unbinder = ButterKnife.bind(this);
        initView();
        setupViewPager();
        setupListeners();
    }

    public final void initView() {
        mTvTitle.setText(getString(R.string.member_center_title));
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        Intent intent = getIntent();
        // The defaults are eventCode 1 and rechargeCode 0 when the extra is absent.
        eventCode = intent.getIntExtra("eventCode", 1);
        rechargeCode = intent.getIntExtra("rechargeCode", 0);
        // Read as a long under the key "buidCode" and narrowed to int. If a caller stored an int
        // under this key, Bundle returns the default 0 instead.
        buildCode = (int) intent.getLongExtra("buidCode", 0);
        UmengAnalyticsReporter.reportWithEntrance("进入会员中心", 6501, eventCode, buildCode);
        // The stored uid, 0 when absent, selects the cached user. With no user, the avatar, name
        // and per-user event are all skipped.
        long accId = MmkvStore.getLong("uid", 0);
        UserInfo userInfo = UserManager.getInstance().getUserInfo(accId);
        if (userInfo != null) {
            Glide.with(this).load(userInfo.getAvatar()).into(mIvIcon);
            if (!TextUtils.isEmpty(userInfo.getNickname())) {
                tvUserName.setText(userInfo.getNickname());
            }
            // The event name depends on isNew being exactly 1; any other value reports the regular
            // event.
            UmengAnalyticsReporter.onEvent(this,userInfo.getIsNew()==1?"new_male_enter_member_center_view":"male_enter_member_center_view");
        }
    }

    public final void setupViewPager() {
        // The same flag that blocks the recharge tab click is handed to the pager's setNoScroll.
        mViewPager.setNoScroll(AppFlags.rechargeDisabled);
        List<Fragment> fragments = new ArrayList<>();
        // The order fixes the indices that updateTabs, onViewClicked and setupListeners rely on: 0
        // for the wallet page, 1 for the member page.
        fragments.add(VipWalletFragment.newInstance());
        fragments.add(MemberCenterFragment.newInstance(eventCode, rechargeCode, buildCode));

        mViewPager.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), fragments));
        // Errors are swallowed, so a failed check simply shows no dialog.
        Disposable disposable = ApiService.getInstance().checkVipDiscount().subscribe(checkVipDiscountStatusBean -> {
            showVipDialog(checkVipDiscountStatusBean);
        }, throwable -> {
        });
        disposables.add(disposable);

    }

    private void showVipDialog(CheckVipDiscountStatusBean checkVipDiscountStatusBean) throws Exception {

        // Only openStatus 1 shows the dialog; other values do nothing.
        if (checkVipDiscountStatusBean.openStatus == 1) {
            VipDialog vipDialog = new VipDialog(this);
            vipDialog.setBannerImage(R.mipmap.member_plus_image);
            vipDialog.setButtonText("立即享受");
            vipDialog.show();
        }
    }

    public final void setupListeners() {
        // 滚动到背景高度的 60% 时工具栏变为完全不透明
        int distancePixels = (int) (getResources().getDimension(R.dimen.member_center_bg_height) * 0.6);
        // The cast picks the OnOffsetChangedListener overload for the lambda.
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> updateToolbarAlpha(distancePixels, appBarLayout, verticalOffset));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                updateTabs(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The page listener is registered above this call, so the resulting onPageSelected(1)
        // styles the member tab on the first show.
        mViewPager.setCurrentItem(1, true);
    }

    private void updateToolbarAlpha(int distancePixels, AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is zero or negative as the bar collapses, hence the abs. With a distance
        // of 180 and an offset of -90, the ratio is 0.5, halfway between transparent 0 and white.
        verticalOffset = Math.abs(verticalOffset);
        if (verticalOffset <= distancePixels) {
            mToolbar.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(this, R.color.white), (float) verticalOffset / distancePixels));
        } else {
            // Past the threshold the ratio is capped at 1, which gives plain white.
            mToolbar.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(this, R.color.white), 1f));
        }
    }

    @OnClick({R.id.iv_image, R.id.ll_recharge, R.id.ll_member})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                finish();
                break;
            case R.id.ll_recharge:
                // Returning here leaves the pager on its current page.
                if (AppFlags.rechargeDisabled) {
                    return;
                }
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.ll_member:
                mViewPager.setCurrentItem(1, true);
                break;
        }
    }

    /**
     * Only indices 0 and 1 are handled; any other value leaves both tabs as they are.
     */
    public final void updateTabs(int currentItem) {
        switch (currentItem) {
            case 0:
                mVRecharge.setVisibility(View.VISIBLE);
                mTvRecharge.setTextColor(ContextCompat.getColor(this, R.color.color_black_333333));
                mVMember.setVisibility(View.INVISIBLE);
                mTvMember.setTextColor(ContextCompat.getColor(this, R.color.text_66));
                break;
            case 1:
                mVRecharge.setVisibility(View.INVISIBLE);
                mTvRecharge.setTextColor(ContextCompat.getColor(this, R.color.text_66));
                mVMember.setVisibility(View.VISIBLE);
                mTvMember.setTextColor(ContextCompat.getColor(this, R.color.color_black_333333));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // unbind runs before super.onDestroy, and the null check covers an activity destroyed
        // before binding.
        if (null != unbinder) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }


    /**
     * Any text starting with the "not yet activated" prefix is replaced by a fixed call to
     * activate. Other text is shown verbatim. A null content throws on startsWith.
     */
    public void updateTimeContent(MemberPrice.VipBannerBean vipBannerBean) {
        String content = vipBannerBean.getContent();
        if (content.startsWith("您还未开通")) {
            mTvTimeContent.setText("立即开通，尊享多项特权");
        } else {
            mTvTimeContent.setText(vipBannerBean.getContent());
        }
    }
}
