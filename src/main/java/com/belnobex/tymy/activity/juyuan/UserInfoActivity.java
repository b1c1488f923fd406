/*
 * Hosts two editing pages in a ViewPager: UserInfoFragment1 at index 0 and UserInfoFragment2 at
 * index 1. gender and "type" come from the Intent on a fresh start and from the saved Bundle after
 * recreation. The two title views act as tabs, and onPageSelected restyles them and records
 * currentPage. The save button calls the save method of whichever fragment is on that page. A true
 * "mateSelection" extra opens the second page directly.
 */
package com.belnobex.tymy.activity.juyuan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.BaseActivity;
import com.belnobex.tymy.adapter.juyuan.MyFragmentPagerAdapter;
import com.belnobex.tymy.fragment.BaseFragment;
import com.belnobex.tymy.fragment.UserInfoFragment1;
import com.belnobex.tymy.fragment.UserInfoFragment2;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 用户信息编辑和择偶条件编辑
 */
public class UserInfoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.title2_tv)
    public TextView title2Tv;
    @BindView(R.id.save_tv)
    public TextView saveTv;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.root_view)
    public LinearLayout rootView;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    public ArrayList<BaseFragment> fragments;
    public MyFragmentPagerAdapter pagerAdapter;
    public UserInfoFragment1 fragment1;
    public UserInfoFragment2 fragment2;
    /**
     * onCreate always stores an Integer under "type", which onSaveInstanceState depends on.
     */
    public TreeMap<String, Object> params = new TreeMap<>();
    public int gender;
    //当前在哪个页面
    public int currentPage;
    /**
     * Read only from the Intent, so after recreation it takes the same value again.
     */
    public boolean mateSelection;//是否直接点击的择偶条件


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        ButterKnife.bind(this);
        // A null Bundle means a fresh start, so the values come from the Intent extras, each
        // defaulting to 0.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            gender = intent.getIntExtra("gender", 0);
            params.put("type", intent.getIntExtra("type", 0));
        } else {
            gender = savedInstanceState.getInt("gender", 0);
            params.put("type", savedInstanceState.getInt("type", 0));
        }
        setupFragments();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("gender", gender);
        // The cast and unboxing succeed because onCreate always puts an Integer under "type".
        outState.putInt("type", (Integer) params.get("type"));
    }


    public final void setupFragments() {
        if(getIntent()!=null&&getIntent().getBooleanExtra("mateSelection",false)){
            mateSelection=true;
        }
        fragments = new ArrayList<>();
        fragment1 = new UserInfoFragment1();
        fragment2 = new UserInfoFragment2();
        fragments.add(fragment1);
        fragments.add(fragment2);
        // Index in this list equals the ViewPager page index that onPageSelected and onViewClicked
        // compare against.
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
        // Registered before setCurrentItem so that jumping to page 1 goes through onPageSelected
        // and updates currentPage and the tab styling.
        viewpager.addOnPageChangeListener(this);
        if(mateSelection){
            viewpager.setCurrentItem(1);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // The selected tab is drawn black and fake-bold, and the other uses R.color.wzcolor
        // without bold. Any page other than 0 counts as the second tab.
        if (position == 0) {
            titleTv.setTextColor(ContextCompat.getColor(this, R.color.black));
            titleTv.getPaint().setFakeBoldText(true);
            title2Tv.setTextColor(ContextCompat.getColor(this, R.color.wzcolor));
            title2Tv.getPaint().setFakeBoldText(false);
        } else {
            titleTv.setTextColor(ContextCompat.getColor(this, R.color.wzcolor));
            titleTv.getPaint().setFakeBoldText(false);
            title2Tv.setTextColor(ContextCompat.getColor(this, R.color.black));
            title2Tv.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.back_img, R.id.title_tv, R.id.title2_tv, R.id.save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Closes the screen without saving or setting a result.
                finish();
                break;
            case R.id.title_tv:
                viewpager.setCurrentItem(0);
                break;
            case R.id.title2_tv:
                viewpager.setCurrentItem(1);
                break;
            case R.id.save_tv:
                // currentPage starts at 0, so before any page change save goes to fragment1.
                if (currentPage == 0) {
                    fragment1.submit();
                } else {
                    fragment2.saveProfile();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .statusBarDarkFont(true)   //状态栏字体是深色
                .navigationBarEnable(false)   //是否能修改底部导航栏颜色
                .init();
    }
}
