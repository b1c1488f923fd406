/*
 * Home screen fragment that shows two child pages, "附近" and "兴趣", in a ViewPager linked to a
 * TabLayout. It tracks the device location and lets the user switch city through a picker popup.
 * Location fixes flow from LocationHelper into onLocationChanged, which stores the static
 * locatedCity and refreshes the child fragments. Permission and location-service checks set the
 * static locationStatus and the location label. Picking any city other than "附近" calls
 * loadFavorite, whose server response either applies the city at once or leads through trial,
 * search-tip and pay dialogs that end in applySelectedCity. A floating banner, supplied by an
 * EventBus event, slides aside while the user scrolls and returns one second after the finger
 * lifts, driven by interceptTouchEvent and a Timer.
 */
package com.belnobex.tymy.fragment;

import analytics.UmengAnalyticsReporter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.api2.ApiService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.functions.Consumer;

import app.permission.PermissionChecker;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.activity.MemberCenterActivity;
import com.belnobex.tymy.activity.SearchActivity;
import com.belnobex.tymy.adapter.juyuan.MyFragmentPagerAdapter1;
import com.belnobex.tymy.bean.FavoriteBean;
import com.belnobex.tymy.bean.Province;
import com.belnobex.tymy.bean.RequestOrder;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.event.LocationPermisionBean;
import com.belnobex.tymy.bean.respond.CityForestObjectBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.MainTwoDialog;
import com.belnobex.tymy.widget.PayDialog;
import com.belnobex.tymy.widget.juyuan.ShapeIndicatorView;

import app.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.belnobex.tymy.widget.MainTwoDialog.OnDialogButtonClickListener;
import app.widget.LocationListener;
import app.widget.TouchInterceptor;

import app.login.LocationHelper;

import app.subscriber.ApiCallback;

import org.greenrobot.eventbus.ThreadMode;

import app.payment.PaymentHelper;

import app.login.PermissionRequester;
import app.login.PermissionType;
import app.permission.PermissionCallback;

import app.dialog2.CityPickerPopup;

import io.reactivex.disposables.Disposable;

import app.util.ScreenUtils2;
import app.util.LocationSettingsUtils;
import app.util.MmkvStore;
import app.util2.ToastUtil;

/**
 * 首页
 */
public class BigHomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, LocationListener, TouchInterceptor {
    @BindView(R.id.sousuo_view)
    public LinearLayout sousuoView;
    @BindView(R.id.tv_open)
    public TextView tvOpen;
    @BindView(R.id.top_view2)
    public RelativeLayout topView2;
    @BindView(R.id.fujin_view)
    public LinearLayout fujinView;
    @BindView(R.id.tv_recommend)
    public TextView tvRecommend;
    @BindView(R.id.tv_hobby)
    public TextView tvHobby;
    @BindView(R.id.tablayout)
    public TabLayout tablayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.shapeIndicatorView)
    public ShapeIndicatorView shapeIndicatorView;
    /**
     * Child pages in pager order: index 0 is cityFragment and index 1 is cityFragment2. This
     * matches tabTitles and the positions handled in onPageSelected.
     */
    public ArrayList<BaseFragment> fragments;
    public List<String> tabTitles;
    public CityFragment cityFragment;
    public CityFragment2 cityFragment2;
    public MyFragmentPagerAdapter1 pagerAdapter;
    /**
     * Remaining query count from the last loadFavorite response. A positive value lets the
     * selected city apply without payment.
     */
    public int count;
    /**
     * Banner data taken from the first usable HomeIconBean event. Once set, later events are
     * ignored. While it is null, banner taps do nothing.
     */
    public CityForestObjectBean.HomeIconBean homeIcon;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.iv_banner)
    public LottieAnimationView mIvBanner;
    @BindView(R.id.ll_location)
    public LinearLayout llLocation;
    @BindView(R.id.tv_location_name)
    public TextView tvLocationName;
    public LocationHelper locationHelper;
    /**
     * Dialog text from the server. When it is empty, the search-tip dialog falls back to the
     * map_search_tip string resource.
     */
    public String searchHint = "";
    /**
     * A payMode of 1 adds a coin button to the trial and search-tip dialogs. coinPrice is shown on
     * that button and used as the order amount. Each loadFavorite response overwrites both
     * defaults.
     */
    public int payMode = 0, coinPrice = 990;
    /**
     * 0：定位中  -1：权限拒绝  -2：定位服务未开启
     */
    public static int locationStatus;
    public CityPickerPopup cityPopup;
    public UserInfo userInfo;
    public float lastTouchY;
    /**
     * Horizontal slide distance for the banner, computed once after the first layout. Example:
     * screen width 1080, banner right edge 1060 and banner width 120 give 1080 - 1060 + 60 = 80
     * pixels.
     */
    public int bannerOffset;
    /**
     * Time of the last finger lift while the banner was hidden. A touch-down within 1000 ms of it
     * cancels the pending slide-back timer.
     */
    public long lastTouchTime;
    /**
     * mainActivity is set in initViews from getActivity. attachedActivity below is set in
     * onAttach, and BannerSlideTask uses it to post work onto the UI thread.
     */
    public MainActivity mainActivity;
    public MainActivity attachedActivity;
    public PayDialog payDialog;

    /**
     * Both dialogs are built once, on first use. Their coin button and texts therefore reflect the
     * payMode, coinPrice and searchHint values current at that first show.
     */
    public MainTwoDialog searchTipDialog, trialDialog;
    /**
     * Static city code shared across the app. "0" marks nearby mode. onLocationFailed resets
     * ApiService.cityName only while the code is still "0".
     */
    public static String cityCode = "0";
    /**
     * Static current city. It is replaced by each location fix, each "附近" pick and each applied
     * city.
     */
    public static Province.City locatedCity;
    /**
     * City picked in the popup and waiting for the loadFavorite check. applySelectedCity and
     * showPayDialog both read it, so it must be set before either runs.
     */
    public Province.City selectedCity;
    /**
     * Static reference to the most recently initialised instance, assigned in initViews.
     */
    public static BigHomeFragment instance;

    /**
     * markDataLoaded sets dataLoaded only once viewCreated and visibleToUser are both true.
     */
    public boolean visibleToUser = false;
    public boolean viewCreated = false;
    public boolean dataLoaded = false;
    /**
     * Cached root view. createView inflates and initialises only on its first call; later calls
     * return the same view without re-binding views or restarting location.
     */
    public View rootView;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static BigHomeFragment newInstance() {

        Bundle args = new Bundle();
        BigHomeFragment fragment = new BigHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {

        // Order matters here: views must be bound before initViews uses them. initViews must also
        // run before checkLocationPermission, which writes to tvLocationName and informs
        // cityFragment.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_big_home, null);
            ButterKnife.bind(this, rootView);
            viewCreated = true;
            initViews();
            startLocating();
            checkLocationPermission();
        }
        return rootView;
    }


    /**
     * Commits selectedCity as the current city. It copies the city's code into the static
     * cityCode, makes it locatedCity, updates the label, refreshes both child fragments and clears
     * unread state through ApiService. It is reached when loadFavorite reports a positive count or
     * when payment in showPayDialog succeeds.
     */
    public final void applySelectedCity() {
        cityCode = selectedCity.getCode();
        locatedCity = selectedCity;
        if (TextUtils.isEmpty(locatedCity.getName())) {
            tvLocationName.setText("未定位");
        } else {
            tvLocationName.setText(selectedCity.getName());
        }
        cityFragment.refreshCityTabs();
        cityFragment2.refreshFragments();

        ApiService.getInstance().clearUnread();
    }

    /**
     * Called from setUserVisibleHint. The flag becomes true once the view exists and the page is
     * visible, and nothing in this class resets it.
     */
    public final void markDataLoaded() {
        if (viewCreated && !dataLoaded && visibleToUser) {
            dataLoaded = true;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one passed to PermissionChecker.openSettings after a permanent
        // denial. Only result code 0 (Activity.RESULT_CANCELED) is handled, and the permission is
        // then checked again.
        if (requestCode == 1) {
            if (resultCode == 0) {
                if (PermissionChecker.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // 定位权限已获取
                    refreshLocation();
                } else {
                    // 定位权限已拒绝
                    if (tvLocationName != null) {
                        tvLocationName.setText("未定位");
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registers this fragment with the host so the activity can reach it. The cast requires
        // the host to be a MainActivity.
        if (context instanceof Activity) {
            attachedActivity = (MainActivity) context;
            attachedActivity.setHomeFragment(this);
        }
    }

    /**
     * Creates a single LocationHelper lazily, with this fragment as its listener, then starts a
     * location request. Repeated calls reuse the same helper.
     */
    public final void startLocating() {
        if (locationHelper == null) {
            locationHelper = new LocationHelper();
            locationHelper.setListener(this);// 定位回调
        }
        locationHelper.startLocation();// 重新定位
    }

    /**
     * Builds a fresh City from the fix, with coordinates stored as strings, and stores it in the
     * static locatedCity, replacing any picked city; cityCode is left unchanged. Null checks cover
     * fixes that arrive before the views or child fragments exist.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        Province.City city = new Province.City();
        city.setAddress(aMapLocation.getAddress());// 定位地址
        city.setName(aMapLocation.getCity());// 定位城市
        city.setLatitude(String.valueOf(aMapLocation.getLatitude()));
        city.setLongitude(String.valueOf(aMapLocation.getLongitude()));
        locatedCity = city;
        if (tvLocationName != null) {
            if (TextUtils.isEmpty(city.getName())) {
                tvLocationName.setText("未定位");
            } else {
                tvLocationName.setText(locatedCity.getName());
            }
        }
        if (cityFragment != null) {
            cityFragment.refreshCityTabs();
        }
        if (cityFragment2 != null) {
            cityFragment2.requestLocationPermission();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Keeps the tab indicator moving in step with the swipe offset.
        tablayout.setScrollPosition(position, positionOffset, true, true);
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 re-checks the first child's location permission and bolds the recommend
        // label. Position 1 shows fujinView and bolds the hobby label. These positions must match
        // the order of fragments.
        tablayout.getTabAt(position).select();
        if (0 == position) {
            cityFragment.checkLocationPermission();
            resetTabStyles();
            tvRecommend.getPaint().setFakeBoldText(true);
            tvRecommend.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else if (position == 1) {
            fujinView.setVisibility(View.VISIBLE);
            resetTabStyles();
            tvHobby.getPaint().setFakeBoldText(true);
            tvHobby.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @OnClick({R.id.sousuo_view, R.id.tv_recommend, R.id.tv_hobby, R.id.fujin_view, R.id.ll_location, R.id.iv_banner})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.sousuo_view:
                startActivity(new Intent(activity, SearchActivity.class));
                break;
            // Header labels repeat the onPageSelected styling and then move the pager themselves,
            // so a tap and a swipe end in the same state.
            case R.id.tv_recommend:
                resetTabStyles();
                tvRecommend.getPaint().setFakeBoldText(true);
                tvRecommend.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                viewpager.setCurrentItem(0);
                cityFragment.checkLocationPermission();
                break;
            case R.id.tv_hobby:
                fujinView.setVisibility(View.VISIBLE);
                resetTabStyles();
                tvHobby.getPaint().setFakeBoldText(true);
                tvHobby.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                viewpager.setCurrentItem(1);
                break;
            case R.id.fujin_view:
                // The label text selects the branch. "未定位" means location is unavailable, so the
                // tap goes to handleLocationTap. Otherwise the city picker opens below topView2,
                // but only when the user's getGender() returns 0.
                if (tvLocationName.getText().toString().trim().equals("未定位")) {
                    handleLocationTap();
                } else {
                    if (userInfo != null && userInfo.getGender() == 0) {
                        cityPopup.showAsDropDown(topView2);
                    }
                }
                break;
            case R.id.iv_banner:
                // Builds a type-23 HomeTabBean from homeIcon's URLs and optional param and hands
                // it to MainActivity.openHomeTab. Nothing happens until an icon with an image URL
                // has arrived and the host is a MainActivity.
                if (homeIcon != null && !TextUtils.isEmpty(homeIcon.getImg_url()) && activity instanceof MainActivity) {
                    CityForestObjectBean.HomeTabBean tabBean = new CityForestObjectBean.HomeTabBean();
                    tabBean.setType(23);
                    tabBean.setInternal_url(homeIcon.getInternal_url());
                    tabBean.setUrl(homeIcon.getUrl());
                    if (homeIcon.getParam() != null) {
                        tabBean.setParam(homeIcon.getParam());
                    }

                    ((MainActivity) activity).openHomeTab(tabBean);
                }
                break;
        }

    }

    /**
     * Builds both tabs and pages, wires the pager, tab layout and indicator together, creates the
     * city popup, registers with EventBus and schedules a one-time banner measurement. It requires
     * the ButterKnife binding done in createView.
     */
    public final void initViews() {
        instance = this;
        mainActivity = (MainActivity) getActivity();
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();

        cityFragment = new CityFragment();
        cityFragment2 = new CityFragment2();
        // The current user is looked up by the uid stored in MMKV, with 0L used when none is
        // stored.
        UserInfo UserInfo1 = UserManager.getInstance().getUser(MmkvStore.getLong("uid", 0L));
        userInfo = UserInfo1;
        // Any user whose gender value is not "1" gets the alternate nearby-people title and hint.
        if (userInfo != null && !"1".equals(String.valueOf(userInfo.getGender()))) {
            tvTitle.setText("即刻查看附近的人");
            tvHint.setText("获取位置信息，发现你附近的在线会员");
        }
        // Two custom tab views must exist before the loop below, which calls getTabAt(i) for each
        // title.
        tablayout.addTab(tablayout.newTab().setCustomView(R.layout.item_tab));
        tablayout.addTab(tablayout.newTab().setCustomView(R.layout.item_tab));
        fragments.add(cityFragment);
        fragments.add(cityFragment2);

        tabTitles.add("附近");
        tabTitles.add("兴趣");
        for (int i = 0; i < tabTitles.size(); i++) {
            TextView tv = tablayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_name);
            tv.setText(tabTitles.get(i));
            if (i == 0) {
                tv.setTextAppearance(getActivity(), R.style.tab_select_style);
            }
        }
        // The adapter receives fragments and titles in the same order, so tab i, title i and page
        // i line up.
        pagerAdapter = new MyFragmentPagerAdapter1(getChildFragmentManager(), fragments, tabTitles);
        viewpager.setAdapter(pagerAdapter);

        viewpager.addOnPageChangeListener(this);
        viewpager.setCurrentItem(0);// 默认选中第一个

        shapeIndicatorView.setupWithTabLayout(tablayout);
        shapeIndicatorView.setupWithViewPager(viewpager);
        // Tab selection drives the pager and swaps each label between the selected and normal text
        // styles. A tab without a custom view gets one first, so findViewById never runs on null.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_tab);
                }
                TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_name);
                tv.setTextAppearance(getActivity(), R.style.tab_select_style);
                //切换viewPager
                viewpager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_tab);
                }
                TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_name);
                tv.setTextAppearance(getActivity(), R.style.tab_normal_style);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        cityPopup = new CityPickerPopup(getActivity(), null, 0, new CityPickerPopup.CitySelectListener() {
            @Override
            public void onCitySelected(Province.City city) {
                // Picking "附近" returns to nearby mode directly, with cityCode "0" and no server
                // check. Any other city is held in selectedCity and goes through loadFavorite
                // before it is applied.
                if (city.getName().equals("附近")) {
                    cityCode = "0";
                    locatedCity = city;
                    if (TextUtils.isEmpty(locatedCity.getName())) {
                        tvLocationName.setText("未定位");
                    } else {
                        tvLocationName.setText(city.getName());
                    }
                    cityFragment.refreshCityTabs();
                    cityFragment2.refreshFragments();
                } else {
                    selectedCity = city;
                    loadFavorite();
                }
            }
        });
        // 初始化tab样式
        resetTabStyles();
        tvRecommend.getPaint().setFakeBoldText(true);
        tvRecommend.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

        if (userInfo != null) {
            if (String.valueOf(userInfo.getGender()).equals("1")) {
            }
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Measures the banner after its first layout, then removes the listener so later layouts
        // do not recompute bannerOffset.
        mIvBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bannerOffset = measureScreenWidth() - mIvBanner.getRight() + mIvBanner.getWidth() / 2;
                mIvBanner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Sets both header labels to the normal colour and removes bold. Each caller then bolds the
     * active label.
     */
    public final void resetTabStyles() {
        tvRecommend.setTextColor(ContextCompat.getColor(getContext(), R.color.wzcolor));
        tvHobby.setTextColor(ContextCompat.getColor(getContext(), R.color.wzcolor));
        tvRecommend.getPaint().setFakeBoldText(false);
        tvHobby.getPaint().setFakeBoldText(false);

    }

    /**
     * 判断兴趣有没有查询次数
     */
    public final void loadFavorite() {
        // Asks the server about searches for the selected city's name. With count > 0 the city is
        // applied. Otherwise users whose getIsVip() is 0 see the trial dialog and all others see
        // the search-tip dialog. Errors show a toast. The loading dialog is dismissed on both
        // paths, and the subscription is added to disposables.
        showLoadingDialog("");// 显示加载动画
        Disposable subscription = ApiService.getInstance().fetchFavoriteBySearch(selectedCity.getName())
                .subscribe(new Consumer<FavoriteBean>() {
                    @Override
                    public void accept(FavoriteBean result) throws Exception {
                        dismissLoadingDialog();
                        count = result.count;
                        searchHint = result.content;
                        payMode = result.coinUnlock;
                        coinPrice = result.unlockPrice;
                        if (count > 0) {
                            applySelectedCity();
                        } else {
                            // The user is re-read from the store so the VIP check uses the latest
                            // saved data, not the snapshot taken in initViews.
                            userInfo = UserManager.getInstance().getUser(MmkvStore.getLong("uid", 0L));
                            if (userInfo.getIsVip() == 0) {
                                showTrialDialog();
                            } else {
                                showSearchTipDialog();
                            }
                        }
                    }
                }, new ApiCallback("/z3/orug/vgc-arxpcfrs-mgpnxo-krtgn") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtil.showToastBottom(activity, "请求失败，请重试！");
                        dismissLoadingDialog();
                    }
                });
        disposables.add(subscription);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLocationPermision(LocationPermisionBean locationPermisionBean) {
        // Runs on the main thread. Only a menuStatus of 1 triggers refreshLocation; any other
        // value is ignored.
        if (locationPermisionBean.getMenuStatus() == 1) {
            refreshLocation();
        }
    }

    /**
     * 体验次数已用完
     */
    public final void showTrialDialog() {
        // Position 0 opens the member center with DisabledRecharge set to true. Position 1 opens
        // the pay dialog and has a button only when payMode was 1 when the dialog was first built.
        if (trialDialog == null) {
            trialDialog = new MainTwoDialog(activity);
            trialDialog.setTitleText("体验次数已用完");
            trialDialog.setContentText("开通会员可再次体验");
            if (payMode == 1) {
                trialDialog.setSecondButtonText("直接切换（" + coinPrice + "币）");
            }
            trialDialog.setFirstButtonText("立即开通");
            trialDialog.setOnButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public void onButtonClick(int position) {
                    if (position == 0) {
                        Intent intent=new Intent(activity, MemberCenterActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putBoolean("DisabledRecharge",true);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if (position == 1) {
                        showPayDialog();
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }
        trialDialog.show();
    }

    /**
     * 搜索位置
     */
    public final void showSearchTipDialog() {
        if (searchTipDialog == null) {
            searchTipDialog = new MainTwoDialog(activity);
            searchTipDialog.setTitleText("体验次数已用完");
            // Uses the server-provided hint when present and falls back to the string resource
            // when it is empty.
            searchTipDialog.setContentText(TextUtils.isEmpty(searchHint) ? activity.getString(R.string.map_search_tip) : searchHint);
            if (payMode == 1) {
                searchTipDialog.setSecondButtonText("直接切换（" + coinPrice + "币）");
            }

            searchTipDialog.setFirstButtonText("关闭");
            searchTipDialog.setOnButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public void onButtonClick(int position) {
                    // Position 0 only closes this dialog. Position 1, the coin button, opens the
                    // pay dialog.
                    if (position == 0) {
                        if (searchTipDialog != null) {
                            searchTipDialog.dismiss();

                        }
                    } else if (position == 1) {
                        showPayDialog();
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }
        searchTipDialog.show();

    }

    /**
     * 切换城市弹窗
     */
    public final void showPayDialog() {
        // The order is built only when the dialog is first created: type 17, amount coinPrice and
        // key set to the selected city's name. Each show calls reset first.
        if (payDialog == null) {
            payDialog = new PayDialog(activity, disposables);

            RequestOrder requestOrder = new RequestOrder();
            requestOrder.setType(17);
            requestOrder.setTitle("地图找人");
            requestOrder.setBuid(0);
            requestOrder.setAmount(coinPrice);
            requestOrder.setKey(selectedCity.getName());

            payDialog.setOrder(requestOrder, (type, resultCode, resultMsg) -> {
                // Only a result equal to PaymentHelper.successCode applies the selected city.
                // Other results leave the current city unchanged.
                if (resultCode == PaymentHelper.successCode) {
                    applySelectedCity();
                }
            });
        }
        payDialog.reset();
        payDialog.show();

    }

    /**
     * 请求定位权限
     */
    public void requestLocationPermission() {
        // Returns early when both fine and coarse location are already granted.
        if (PermissionChecker.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return;
        }

        // Requests permission through PermissionRequester, keyed by CityFragment's class name.
        // Granting reports analytics event 1203 and refreshes location. Denial reports 1204 and,
        // if the denial is permanent, opens app settings with request code 1, which
        // onActivityResult handles.
        PermissionRequester.getInstance().requestFromFragment(this, CityFragment.class.getName(), new PermissionCallback() {
            @Override
            public void onGranted(List<String> o, boolean all) {
                UmengAnalyticsReporter.reportSimple("同意设备定位权限", 1203);
                refreshLocation();
            }

            @Override
            public void onDenied(List<String> data, boolean never) {
                UmengAnalyticsReporter.reportSimple("拒绝设备定位权限", 1204);

                if (PermissionChecker.isPermanentDenied(BigHomeFragment.this, data)) {
                    //拒绝了 并勾选了 不再提示  判断是否进入设置界面
                    PermissionChecker.openSettings(BigHomeFragment.this, 1);
                }
            }
        }, PermissionType.LOCATION);
    }

    public void handleLocationTap() {
        // A status of -1 (permission denied) asks for permission again. Any other status opens the
        // system location settings with request code 2.
        if (locationStatus == -1) {
            // 定位权限请求
            requestLocationPermission();

        } else {
            // 定位提示
            LocationSettingsUtils.openLocationSettingsForFragment(this, 2);
        }
    }

    public final void refreshLocation() {
        // Does not check permission itself; its callers reach it after permission is granted. With
        // the location service on, it restarts locating and sets status 0. Otherwise it sets
        // status -2. Both branches update the label and tell cityFragment whether location is
        // available.
        if (LocationSettingsUtils.isLocationEnabled(activity)) {
            // 定位设备已开启
            startLocating();// 重新定位
            locationStatus = 0;
            tvLocationName.setText("定位");
            if (cityFragment != null) {
                cityFragment.setLocationAvailable(true);
            }
        } else {
            locationStatus = -2;
            tvLocationName.setText("未定位");

            if (cityFragment != null) {
                cityFragment.setLocationAvailable(false);
            }
        }
    }

    public final int checkLocationPermission() {
        // There are three outcomes. With permission and the service on, status becomes 0 and the
        // method returns -3. With permission but the service off, status becomes -2 and it returns
        // -4. Without permission, status becomes -1 and it also returns -4.
        if (PermissionChecker.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // 定位权限已获取
            if (LocationSettingsUtils.isLocationEnabled(activity)) {
                // 定位设备已开启
                locationStatus = 0;
                tvLocationName.setText("定位");
                if (cityFragment != null) {
                    cityFragment.setLocationAvailable(true);
                }
                return -3;
            } else {
                // 定位设备未开启
                tvLocationName.setText("未定位");
                locationStatus = -2;
                onLocationFailed(getString(R.string.home_city_location_gps_fail));
            }
        } else {
            // 定位权限已拒绝
            tvLocationName.setText("未定位");
            locationStatus = -1;
            onLocationFailed(getString(R.string.home_city_location_fail));
        }
        return -4;
    }

    public final void onLocationFailed(String errorInfo) {
        // Resets ApiService.cityName to "未知" only in nearby mode (cityCode "0"), so a picked city
        // keeps its name.
        if (cityCode.equals("0")) {
            ApiService.cityName = "未知";
        }
        tvLocationName.setText("未定位");
        if (cityFragment != null) {
            cityFragment.setLocationAvailable(false);
        }
    }


    public final int measureScreenWidth() {
        // Reads the full width of the activity's default display in pixels.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    @Override
    public boolean interceptTouchEvent(MotionEvent event) {
        // Always returns false, so touches pass through and this method only observes gestures. A
        // move of more than 30 px hides a visible banner. A lift while the banner is hidden
        // schedules it to return after 1000 ms, replacing any pending timer.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (System.currentTimeMillis() - lastTouchTime < 1000) {
                    timer.cancel();
                }
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!bannerVisible) {
                    lastTouchTime = System.currentTimeMillis();
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new BannerSlideTask(), 1000);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // lastTouchY is updated on every move, so the 30 px threshold compares successive
                // move events, not the distance from touch-down.
                if (Math.abs(lastTouchY - event.getY()) > 30) {
                    if (bannerVisible) {
                        slideBannerOut(bannerOffset);
                    }
                }
                lastTouchY = event.getY();
                break;
        }
        return false;
    }

    /**
     * The banner starts visible. timer holds the single pending slide-back task, or null before
     * the first lift.
     */
    public boolean bannerVisible = true;
    public Timer timer;

    public final void slideBannerOut(int offset) {

        // The flag is set before animating so further move events do not start the slide again.
        bannerVisible = false;

        // Moves right by offset and fades to half opacity over 300 ms. fillAfter keeps the end
        // state, so the banner stays aside until slideBannerIn runs.
        TranslateAnimation translateAnim = new TranslateAnimation(0, offset, 0, 0);
        translateAnim.setDuration(300);
        translateAnim.setFillAfter(true);
        AlphaAnimation aphaAnim = new AlphaAnimation(1, (float) 0.5);
        aphaAnim.setDuration(300);
        aphaAnim.setFillAfter(true);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnim);
        animationSet.addAnimation(aphaAnim);
        mIvBanner.startAnimation(animationSet);

    }

    public final void slideBannerIn(int offset) {
        bannerVisible = true;
        // Reverses slideBannerOut: moves back from offset to 0 and fades from 0.5 to full opacity
        // over 300 ms.
        TranslateAnimation translateAnim = new TranslateAnimation(offset, 0, 0, 0);
        translateAnim.setDuration(300);
        AlphaAnimation aphaAnim = new AlphaAnimation((float) 0.5, 1);
        aphaAnim.setDuration(300);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnim);
        animationSet.addAnimation(aphaAnim);
        mIvBanner.startAnimation(animationSet);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(CityForestObjectBean.HomeIconBean homeIcon) {
        // The first usable icon wins. A null or image-less event hides the banner but leaves
        // this.homeIcon null in the null case, so a later event can still show it.
        if (this.homeIcon != null) {
            return;
        }
        this.homeIcon = homeIcon;
        if (homeIcon == null || TextUtils.isEmpty(homeIcon.getImg_url())) {
            mIvBanner.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvBanner.getLayoutParams();
            // h5type 4 or 5 plays a looping Lottie card animation at 82x80 dp. The "双旦活动" title
            // plays a different looping Lottie at 72x70 dp. Every other icon loads its image URL
            // with Glide at 48x48 dp.
            if (homeIcon.getH5type() == 5 || homeIcon.getH5type() == 4) {

                layoutParams.width = ScreenUtils2.dpToPx(82);
                layoutParams.height = ScreenUtils2.dpToPx(80);
                mIvBanner.setVisibility(View.VISIBLE);
                mIvBanner.setImageAssetsFolder("card/images/");
                mIvBanner.setAnimation("card/data.json");
                mIvBanner.setRepeatCount(LottieDrawable.INFINITE);
                mIvBanner.playAnimation();
            } else if("双旦活动".equals(homeIcon.getTitle())){
                layoutParams.width = ScreenUtils2.dpToPx(72);
                layoutParams.height = ScreenUtils2.dpToPx(70);
                mIvBanner.setVisibility(View.VISIBLE);
                mIvBanner.setImageAssetsFolder("images/");
                mIvBanner.setAnimation("santa_claus.json");
                mIvBanner.setRepeatCount(LottieDrawable.INFINITE);
                mIvBanner.playAnimation();
            } else {
                layoutParams.width = ScreenUtils2.dpToPx(48);
                layoutParams.height = ScreenUtils2.dpToPx(48);
                mIvBanner.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(homeIcon.getImg_url())
                        .into(mIvBanner);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Forwards visibility to cityFragment2 and then re-evaluates dataLoaded.
        this.visibleToUser = isVisibleToUser;
        if (cityFragment2 != null) {
            cityFragment2.setUserVisibleHint(isVisibleToUser);
        }
        markDataLoaded();
    }

    /**
     * Runs on the Timer's background thread, so it posts slideBannerIn onto the UI thread through
     * attachedActivity before touching the view.
     */
    public class BannerSlideTask extends TimerTask {

        @Override
        public void run() {
            attachedActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    slideBannerIn(bannerOffset);
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters from EventBus, releases the location helper and cancels any pending banner
        // timer before the superclass teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (locationHelper != null) {
            locationHelper.destroy();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
