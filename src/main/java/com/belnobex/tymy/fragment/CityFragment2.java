/*
 * Shows a tab strip with one CityVpFragment1 page per hobby from the server. setUserVisibleHint
 * requests the hobby list while it is empty, and the weakly held BasicDataConsumer stores the
 * result in hobbies and calls buildTabs. buildTabs creates the pages, the pager adapter and a
 * MagicIndicator navigator tied to the pager. createView inflates the layout once, reads the
 * stored user into the static gender and VIP flags and registers with EventBus, and onDestroy
 * unregisters. requestLocationPermission runs a login check and posts LocationBean1(false) on both
 * its success and error paths.
 */
package com.belnobex.tymy.fragment;

import app.subscriber.ApiCallback;

import analytics.UmengAnalyticsReporter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.activity.SplashActivity;
import com.belnobex.tymy.adapter.juyuan.MyFragmentPagerAdapter;
import com.belnobex.tymy.bean.SearchStatusBean;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.event.LocationBean1;
import com.belnobex.tymy.bean.juyuan.BasicData;
import com.belnobex.tymy.bean.juyuan.HobbyBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.ViewPagerFixed;
import com.belnobex.tymy.widget.juyuan.ScaleTransitionPagerTitleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.util.MmkvStore;
import app.util2.ToastUtil;

import app.api2.ApiService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.survey.profile.SurveyProfile;

import app.user.UserManager;

public class CityFragment2 extends BaseFragment {
    /**
     * Cached by createView, so later calls return the same view without binding or registering
     * again.
     */
    public View rootView;
    @BindView(R.id.tl_city_tabLayout)
    public TabLayout tlCityTabLayout;
    @BindView(R.id.vp_city_content)
    public ViewPagerFixed vpCityContent;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;
    /**
     * Stays null until buildTabs runs while the fragment is added and hobbies is non-empty;
     * onCreateView builds the tabs only while it is null.
     */
    public MyFragmentPagerAdapter pagerAdapter;
    public UserInfo userInfo;
    public CommonNavigator commonNavigator;
    public ArrayList<BaseFragment> fragments;
    public Unbinder unbinder;

    @Override
    public void initData() {

    }

    /**
     * Calls refresh on each page that is a CityVpFragment1; before buildTabs has filled fragments
     * it does nothing.
     */
    public void refreshFragments() {
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        for (BaseFragment fragment : fragments) {
            if (fragment instanceof CityVpFragment1) {
                ((CityVpFragment1) fragment).refresh();
            }
        }

    }
    /**
     * Static, so it is shared by every instance and keeps its last value when no user is found.
     */
    public static int genderFlag=0;
    public final void loadUserInfo() {
        // A missing uid reads as 0, and a null user returns early and leaves both static flags
        // unchanged.
        long uid = MmkvStore.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUser(uid);
        if (userInfo==null){
            return;
        }
        UmengAnalyticsReporter.vipFlag = userInfo.getIsVip();
        // Gender 0 sets the flag to 1, and any other gender sets it to 0.
        if (userInfo.getGender()==0){
            genderFlag=1;
        }else {
            genderFlag=0;
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Because the body runs only once, EventBus.register is never called twice for this
        // instance, which EventBus would reject with an exception.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_city2, null);
            ButterKnife.bind(this, rootView);
            BigHomeFragment.cityCode ="0";
            loadUserInfo();
            UmengAnalyticsReporter.reportSimple("首页", 2201);
            EventBus.getDefault().register(this);

        }
        return rootView;
    }

    public final void loadHobbyData() {
        // On failure the server's message is shown, or a default hobby-load failure text when that
        // message is empty.
        ApiService.getInstance().fetchBasicData(SurveyProfile.hobby)
                .subscribe(new BasicDataConsumer(this), new ApiCallback("/z3/hafsb-bpcg/vgc-hpmfx-bpcp") {
                    @Override
                    public void onError(ForestException ce) {
                        String msg = ce.getMessage();
                        ToastUtil.show(App.getInstance(), TextUtils.isEmpty(msg) ? "获取爱好信息失败" : msg);
                    }
                });
    }

    public List<HobbyBean> hobbies;

    // Holds the fragment weakly so a pending request does not keep it alive
    public static class BasicDataConsumer implements Consumer<BasicData> {
        /**
         * Nulled only by the garbage collector, so accept must check both the reference and its
         * referent.
         */
        public WeakReference<CityFragment2> fragmentRef;

        public BasicDataConsumer(CityFragment2 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(BasicData basicData) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            CityFragment2 fragment = fragmentRef.get();
            // A null response or one without hobbies leaves the current list and tabs unchanged.
            if (basicData != null && basicData.getHobby() != null) {
                fragment.hobbies = basicData.getHobby();
                fragment.buildTabs();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads userInfo after the request-32 screen returns RESULT_OK, but unlike loadUserInfo
        // it does not update genderFlag or the VIP flag.
        if (requestCode == 32 && resultCode == Activity.RESULT_OK) {
            long uid = MmkvStore.getLong("uid", 0L);
            userInfo = UserManager.getInstance().getUser(uid);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder that onDestroyView needs to clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        // If hobbies is still empty, buildTabs returns early and BasicDataConsumer builds the tabs
        // once data arrives.
        if (pagerAdapter == null) {
            buildTabs();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in createView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned only in onCreateView, so this depends on that method having run.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchStatus(SearchStatusBean bean) {
        bean.getMenuStatus();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs for both visible and hidden hints, and fetches again each time while no hobbies are
        // loaded.
        if (hobbies == null || hobbies.size() == 0) {
            loadHobbyData();
        }
    }

    public void requestLocationPermission() {
        ApiService provider = ApiService.getInstance();
        // Runs only when the login check succeeds. Location starts through MainActivity only when
        // the Boolean result is true and SplashActivity has not already started it.
        Consumer<Boolean> consumer = hasPermission -> {
            Activity activity = this.activity;
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).onLocationChecked();
                if (hasPermission && !SplashActivity.locationStarted) {
                    ((MainActivity) activity).startLocation();
                }
            }
            // Posted whatever the host activity is. The error path posts the same event, so
            // listeners get LocationBean1(false) either way.
            EventBus.getDefault().post(new LocationBean1(false));
        };
        Disposable request = provider
                .checkLoginDefault()
                .subscribe(consumer, new ApiCallback("/z3/jmgn/xogxi-arvfs") {
                    @Override
                    public void onError(ForestException e) {
                        EventBus.getDefault().post(new LocationBean1(false));
                    }
                });
        // Kept with the base class's other subscriptions in disposables.
        disposables.add(request);
    }

    public final void buildTabs() {
        if (hobbies == null || hobbies.size() == 0) {
            return;
        }
        fragments = new ArrayList<>();
        // Falls back to the application context when the fragment has no activity.
        commonNavigator = new CommonNavigator(getActivity() == null ? App.getInstance() : getActivity());
        //给vp加载不同的fragment
        for (int i = 0; i < hobbies.size(); i++) {
            // One page per hobby in list order, keyed by the hobby's value; for example, three
            // hobbies give pages 0 to 2, matching the three titles.
            CityVpFragment1 fragment = CityVpFragment1.newInstance(11, hobbies.get(i).getValue(), true);
            fragments.add(fragment);
        }
        // getChildFragmentManager needs an attached fragment, so an unattached first call leaves
        // pagerAdapter null and onCreateView builds the tabs again.
        if (!isAdded()){
            return;
        }
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        vpCityContent.setAdapter(pagerAdapter);
        vpCityContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads hobbies each time it is called, so the count follows the field rather than
                // the list used to build the pages.
                return hobbies == null ? 0 : hobbies.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_999999));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black));
                simplePagerTitleView.setTextSize(16f);
                // The title uses the same hobbies index as its page, and a tap moves the pager to
                // that position.
                simplePagerTitleView.setText(hobbies.get(position).getName());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpCityContent.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Sizes given in dp are converted to pixels for the screen; this uses
                // getActivity() with no fallback.
                indicator.setLineWidth(UIUtil.dip2px(getActivity(), 14));
                indicator.setLineHeight(UIUtil.dip2px(getActivity(), 2));
                indicator.setColors(getResources().getColor(R.color.themeColor));
                indicator.setRoundRadius(10f);
                indicator.setMode(2);
                return indicator;
            }
        });
        commonNavigator.setScrollPivotX(0.9F);
        magicIndicator.setNavigator(commonNavigator);
        // Sends the pager's scroll and selection changes to the indicator, so titles and the line
        // follow swipes.
        ViewPagerHelper.bind(magicIndicator, vpCityContent);
    }
}
