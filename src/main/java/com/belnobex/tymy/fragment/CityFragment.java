/*
 * Runs the home city screen: a tab strip over a ViewPager of user-list pages, a location label
 * with a failure bar, a banner carousel, and a floating icon that hides while the user scrolls.
 * createView does the one-time setup in order: bind views, build the city picker and register for
 * events, start location, read the permission state, build the menu, pick the gender layout and
 * build the tabs, then the banner and the page listener. Location fixes from LocationHelper update
 * currentCity and call the server. Switching city goes through a free-count check, then a member
 * or tip dialog, then a coin payment. Several static fields (locationStatus, locationCode,
 * currentCity, genderType, the tab indices, instance) hold state that outlives one instance and
 * can be read from other classes.
 */
package com.belnobex.tymy.fragment;

import analytics.UmengAnalyticsReporter;

import app.login.LocationHelper;
import app.login.PermissionRequester;
import app.login.PermissionType;

import app.util.LocationSettingsUtils;
import app.util.MmkvStore;
import app.util.ScreenUtils2;
import app.util2.ToastUtil;

import app.im.NimHelper;

import app.payment.PaymentHelper;

import app.survey.profile.SurveyProfile;

import app.widget.ClickThrottle;
import app.widget.LocationListener;
import app.widget.ProgressCallback;
import app.widget.TouchInterceptor;

import app.dialog2.CityPickerPopup;
import app.dialog2.GuestExpiredDialog;

import app.api2.ApiService;

import app.user.UserManager;

import app.subscriber.ApiCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.permission.PermissionChecker;

import app.permission.PermissionCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.activity.MemberCenterActivity;
import com.belnobex.tymy.activity.SearchActivity;
import com.belnobex.tymy.adapter.CityVpUserlistAdapter;
import com.belnobex.tymy.adapter.banner.HomeBanImageAdapter;
import com.belnobex.tymy.bean.FavoriteBean;
import com.belnobex.tymy.bean.FreshLocationBean;
import com.belnobex.tymy.bean.GlobalBean;
import com.belnobex.tymy.bean.HomeBannerBean;
import com.belnobex.tymy.bean.LocationBean;
import com.belnobex.tymy.bean.Province;
import com.belnobex.tymy.bean.RequestOrder;
import com.belnobex.tymy.bean.SearchStatusBean;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.WindowFocusChangedBean;
import com.belnobex.tymy.bean.respond.CityForestObjectBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.HomeMenuPopup;
import com.belnobex.tymy.widget.MainDialog;
import com.belnobex.tymy.widget.MainTwoDialog;
import com.belnobex.tymy.widget.MapDialog;
import com.belnobex.tymy.widget.PayDialog;
import com.belnobex.tymy.widget.VerifyDialog;
import com.belnobex.tymy.widget.ViewPagerFixed;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Gets location fixes through LocationListener and sees raw touches through TouchInterceptor,
 * which it uses to slide the share icon. The hosting activity must be a MainActivity, because
 * onAttach casts to it.
 */
public class CityFragment extends BaseFragment implements TouchInterceptor, LocationListener {
    /**
     * Location state shared by all instances: 0 means permission granted and location services on;
     * -1 means permission missing (set by checkLocationState); -2 means services off, or
     * permission missing when set by checkLocationPermission. Click handlers use -1 to choose
     * between the runtime permission prompt and the system location settings.
     */
    public static int locationStatus;
    /**
     * City mode: "0" is nearby / current location, "1" is a city picked on the map, and any other
     * value is the code of a city from the picker. updateMapIcon shows the selected map icon for
     * any value other than "0".
     */
    public static String locationCode = "0";
    @BindView(R.id.iv_list)
    public ImageView mIvList;
    @BindView(R.id.iv_menu)
    public ImageView mIvMenu;
    @BindView(R.id.ll_tab0)
    public View mLlTab0;
    @BindView(R.id.ll_tab1)
    public View mLlTab1;
    @BindView(R.id.ll_tab2)
    public View mLlTab2;
    @BindView(R.id.ll_tab3)
    public View mLlTab3;
    @BindView(R.id.ll_tab4)
    public View mLlTab4;
    @BindView(R.id.banner)
    public Banner mBanner;
    @BindView(R.id.ll_location_fail)
    public LinearLayout mLlLocationFail;
    @BindView(R.id.tv_locationMsg)
    public TextView mTvLocationMsg;
    @BindView(R.id.iv_map)
    public ImageView mIvMap;
    @BindView(R.id.iv_share)
    public LottieAnimationView mIvShare;
    @BindView(R.id.v_menuGuide)
    public View mVMenuGuide;
    @BindView(R.id.fl_home)
    public FrameLayout flHome;
    @BindView(R.id.top_view2)
    public FrameLayout topView2;
    @BindView(R.id.tv_citiy_tab0)
    public TextView tvCitiyTab0;
    @BindView(R.id.tv_citiy_tab1)
    public TextView tvCitiyTab1;
    @BindView(R.id.tv_citiy_tab2)
    public TextView tvCitiyTab2;
    @BindView(R.id.tv_citiy_tab3)
    public TextView tvCitiyTab3;
    @BindView(R.id.tv_location_name)
    public TextView tvLocationName;
    @BindView(R.id.view_indicator0)
    public View viewIndicator0;
    @BindView(R.id.view_indicator1)
    public View viewIndicator1;
    @BindView(R.id.view_indicator2)
    public View viewIndicator2;
    @BindView(R.id.view_indicator3)
    public View viewIndicator3;
    @BindView(R.id.view_indicator4)
    public View viewIndicator4;
    @BindView(R.id.view_top_bg)
    public View viewTopBg;
    @BindView(R.id.vp_city_content)
    public ViewPagerFixed vpCityContent;
    /**
     * Cached inflated view. createView runs its whole setup only while this is null, so a
     * recreated view hierarchy reuses the same root and skips re-initialisation.
     */
    public View rootView;
    /**
     * Profile of the stored uid. It is reloaded in initUserState, on the menu click when null or
     * non-VIP, and after request code 32. Map and menu actions read getIsVip on it without a null
     * check.
     */
    public UserInfo userInfo;
    /**
     * Second copy of the same stored-uid profile. It is loaded in initCityPopup and again in
     * loadFavoriteInfo, and is used for the gender checks on the picker and for the VIP branch
     * after a city lookup.
     */
    public UserInfo ownUserInfo;
    public Unbinder unbinder;
    public boolean firstResume = true;
    public LocationHelper locationHelper;
    public VerifyDialog verifyDialog;
    /**
     * Banner items. showBanner replaces this list, and onBannerClick indexes it by the position
     * the banner reports, so both must refer to the same list.
     */
    public List<HomeBannerBean.HomeTabBean> bannerTabs = new ArrayList<>();
    public MainActivity mainActivity;
    public MapDialog mapDialog;
    /**
     * The active city shared across instances. A location fix, the picker's nearby entry, a
     * confirmed pending city or a map selection each replace it.
     */
    public static Province.City currentCity;
    public HomeMenuPopup menuPopup;
    public CityPickerPopup cityPopup;
    public MainDialog permissionDialog;
    public MainTwoDialog tipDialog;
    public PayDialog payDialog;
    public MainTwoDialog memberDialog;
    /**
     * Mirrors what the location failure bar shows. setLocationAvailable is the only place that
     * writes it.
     */
    public boolean locationAvailable = false;
    /**
     * Index of the last page chosen in the pager, recorded by the page listener.
     */
    public int selectedTab;

    /**
     * Stores param in the arguments bundle under "ARG_IMAGE_RESOURCE"; the shown code never reads
     * it back.
     */
    public static CityFragment newInstance(String param) {
        CityFragment fragment = new CityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ARG_IMAGE_RESOURCE", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    //提示是否开启定位
    public final void showLocationError(String type) {
        //城市名字设置为未知
        if (locationCode.equals("0")) {
            ApiService.cityName = "未知";
        }
        tvLocationName.setText("未定位");

        setLocationAvailable(false);
    }

    /**
     * Sets the static instance and builds the city picker. The nearby entry switches back to
     * location mode at once. Any other city becomes pendingCity and goes through loadFavoriteInfo,
     * which may switch immediately or ask for membership or payment. Must run after ButterKnife
     * binding, because it touches mIvShare.
     */
    public final void initCityPopup() {
        instance = this;
        ownUserInfo = UserManager.getInstance().getUser(MmkvStore.getLong("uid", 0L));
        cityPopup = new CityPickerPopup(getActivity(), null, 0, new CityPickerPopup.CitySelectListener() {
            @Override
            public void onCitySelected(Province.City city) {
                // The nearby entry is recognised by its display name, not by a code, so a rename
                // of that entry would send it down the pending-city path.
                if (city.getName().equals("附近")) {
                    locationCode = "0";
                    CityFragment.currentCity = city;
                    if (TextUtils.isEmpty(city.getName())) {
                        tvLocationName.setText("未定位");
                    } else {
                        tvLocationName.setText(city.getName());
                    }
                    //刷新fragment
                    refreshCityTabs();

                } else {
                    // pendingCity must stay set until the lookup, the dialogs and any payment
                    // finish, because switchToPendingCity and showPayDialog read it later.
                    pendingCity = city;
                    loadFavoriteInfo();
                }
            }
        });
        //判读当前个人信息属性
        if (ownUserInfo != null && String.valueOf(ownUserInfo.getGender()).equals("1")) {
            isFemale = true;
        } else {
            isFemale = false;
        }
        // EventBus throws if an already-registered subscriber registers again, so the check keeps
        // repeated setup calls from failing. onDestroy undoes this.
        if (!EventBus.getDefault().isRegistered(CityFragment.this)) {
            EventBus.getDefault().register(CityFragment.this);
        }
        mIvShare.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Chosen so that, after translating right by this offset, the icon's left edge
                // lands at screenWidth - width/2 and half the icon stays visible. Example: screen
                // 1080, right 1050, width 200 gives 30 + 100 = 130; the left edge moves from 850
                // to 980, leaving 100 px on screen.
                shareIconOffset = getScreenWidth() - mIvShare.getRight() + mIvShare.getWidth() / 2;
                //移除监听器以防止多次调用
                mIvShare.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Registers with the hosting MainActivity so it can reach this fragment. Any Activity context
     * is cast to MainActivity, so hosting it elsewhere throws.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mainActivity = (MainActivity) context;
            mainActivity.setCityFragment(CityFragment.this);
        }
    }

    /**
     * The order matters. initHomeMenu must come before initUserState, because initTabs → setupTabs
     * and the page listener call menuPopup.setSelectedTab. initUserState sets genderType, which
     * initTabs reads. checkLocationState needs the bound tvLocationName.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_city, null);
            ButterKnife.bind(this, rootView);
            // locationCode is static and survives earlier instances, so a fresh view always starts
            // in nearby mode.
            locationCode = "0";
            // 是否显示菜单引导
            menuGuideVisible = MmkvStore.getBoolean("isShowMenuGuide", true);
            //初始化值页面数据
            initCityPopup();
            //初始化定位功能
            initLocation();
            //解析定位状态 请求权限
            currentPage = checkLocationState();
            //初始化菜单
            initHomeMenu();
            //显示列表和网格 初始化数据
            initUserState();
            //加载轮播图
            setupBanner();
            //监听页面切换
            setupPageListener();
            // Analytics event for opening the home screen, id 2200. Tab clicks add each tab's type
            // to this base.
            UmengAnalyticsReporter.reportSimple("首页", 2200);
            // Re-applies the flag that checkLocationState has just set, so the failure bar matches
            // it right after setup.
            setLocationAvailable(locationAvailable);
        }
        return rootView;
    }

    /**
     * Binds the view returned by the base class again and keeps the Unbinder, so onDestroyView can
     * release the bindings.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Reads the stored list/grid choice and the stored-uid profile, picks the gender-specific
     * colours, then builds the tabs. If the profile is missing, genderType keeps its previous
     * static value (0 at first load), and the tab set follows that value.
     */
    public final void initUserState() {
        //列表or网格 初始化数据
        int listType = MmkvStore.getInt("homeListType", 0);
        // A stored value of 1 shows the grid icon and anything else shows the linear icon. The
        // iv_list click handler flips between these two values.
        if (listType == 1) {
            mIvList.setImageResource(R.mipmap.icon_home_grid);
        } else {
            mIvList.setImageResource(R.mipmap.icon_home_linear);
        }

        //获取个人信息判断性别
        long uid = MmkvStore.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUser(uid);
        if (userInfo != null) {
            UmengAnalyticsReporter.vipFlag = userInfo.getIsVip();
            // The mapping is inverted: user gender 0 gives genderType 1 and any other gender gives
            // 0. initTabs, refreshCityTabs, the analytics branches and scrollToPendingTab all
            // switch on genderType.
            if (userInfo.getGender() == 0) {
                genderType = 1;
                flHome.setBackgroundResource(R.color.color_F7F7F7);
                viewTopBg.setBackgroundResource(R.mipmap.home_top_bg);
            } else {
                genderType = 0;
                flHome.setBackgroundResource(R.color.white);
                viewTopBg.setBackgroundResource(R.mipmap.home_top_bg2);
                // Only the genderType 0 layout hides the map button; genderType 1 keeps it.
                mIvMap.setVisibility(View.GONE);
            }
        }
        //页面初始化标题数据
        initTabs();
    }

    /**
     * Wires the menu popup. The online, VIP and distance items share one handler, and the location
     * item follows the same VIP / free-count / permission path as the map button.
     */
    public final void initHomeMenu() {
        //菜单
        menuPopup = new HomeMenuPopup(activity);
        menuPopup.setOnMenuItemClickListener(v -> {
            switch (v.getId()) {
                case R.id.fl_online:
                case R.id.fl_vip:
                case R.id.ll_distance:
                    // Posted as a string and sticky, so a subscriber that registers later still
                    // gets the last distance filter value. Only distanceFilter is sent, even for
                    // the online and VIP items.
                    EventBus.getDefault().postSticky("" + HomeMenuPopup.distanceFilter);
                    updateMenuIcon();
                    break;
                case R.id.fl_location:
                    // With location usable (status 0), VIPs get the map with an unlimited count
                    // (-1), and others first fetch their free count. userInfo must be non-null
                    // here.
                    if (locationStatus == 0) {
                        //定位成功 调取方法检查是否购买vip
                        if (userInfo.getIsVip() == 1) {
                            showMapDialog(-1);
                        } else {
                            checkFavoriteCount();
                        }
                    } else {
                        showLocationPermissionDialog();
                    }
                    break;
                default:
                    break;
            }
            // Runs after every item, including ids that match no case.
            menuPopup.dismiss();
        });
    }

    /**
     * Built once and reused. The button's action is decided by locationStatus at click time: -1
     * asks for the runtime permission, and any other value opens the system location settings with
     * request code 2.
     */
    public final void showLocationPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new MainDialog(activity);
            permissionDialog.showTitle("权限申请");
            permissionDialog.showContent("请您在设置-应用-权限中开启【位置】权限，以正常使用功能。");
            permissionDialog.setCallback(new ProgressCallback() {
                @Override
                public void onProgress(int val) {
                    if (locationStatus == -1) {
                        requestLocationPermission();
                    } else {
                        LocationSettingsUtils.openLocationSettingsForFragment(CityFragment.this, 2);
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }
        permissionDialog.show();
    }


    /**
     * Shows the highlighted menu icon while any one of the three popup filters equals 1.
     */
    public final void updateMenuIcon() {
        if (HomeMenuPopup.onlineFilter == 1 || HomeMenuPopup.vipFilter == 1 || HomeMenuPopup.distanceFilter == 1) {
            mIvMenu.setImageResource(R.mipmap.icon_menu_selector);
        } else {
            mIvMenu.setImageResource(R.mipmap.icon_menu_normal);
        }
    }

    /**
     * Named page holders, used only when no "indexTab" config is cached. The first four belong to
     * genderType 0 and the last four to genderType 1, and refreshCityTabs refreshes them by name
     * in that case. With a config, pages live only in fragments.
     */
    public CityVpFragment maleNearbyFragment;
    public CityVpFragment nearbyFragment;
    public CityVpFragment vipFragment;
    public CityVpFragment activeFragment;
    public CityVpFragment newFragment;
    public CityVpFragment manVipFragment;
    public CityVpFragment goddessFragment;
    public CityVpFragment maleNewFragment;

    /**
     * Set in initUserState from the profile's gender, inverted (gender 0 gives 1). It is static,
     * so it persists until the next initUserState.
     */
    public static int genderType;//0女1 男


    //发起视频通话
    public final void sendVideoCallNotification() {
        //获取当前个人信息
        UserInfo uInfo = UserManager.getInstance().getCurrentUser();
        // 构造自定义通知，指定接收者
        CustomNotification notification = new CustomNotification();
        // targetId是接收人
        notification.setSessionId("e294c92a2f6065f5dfe6b8dfaf0e8c6f");
        notification.setSessionType(SessionTypeEnum.P2P);
        //自定义通知的内容
        JSONObject json = new JSONObject();
        json.put("type", 300);

        JSONObject data = new JSONObject();
        //发送者昵称
        data.put("name", uInfo.getNickname());
        //发送者头像
        data.put("avatar", uInfo.getAvatar());
        json.put("data", data);
        notification.setContent(json.toString());
        // Only delivered to a recipient who is online; the custom notification is not kept for
        // later delivery.
        notification.setSendToOnlineUserOnly(true);//仅作在线通知
        //发送配置
        CustomNotificationConfig config = new CustomNotificationConfig();
        // Push is on, but the sender's nickname is left out and the unread count is unchanged, so
        // the push only shows the apns text set below.
        config.enablePush = true; // 该通知是否需要推送
        config.enablePushNick = false; // 该通知是否需要带上发送者的昵称
        config.enableUnreadCount = false; // 该通知内容是否需要计入到消息未读数中
        notification.setConfig(config);
        //推送文案
        notification.setApnsText("发来视频通话");
        //扩展属性
        Map<String, Object> pushPayload = new HashMap<>();
        // Vendor-specific push field, passed through as a JSON string inside the payload map.
        pushPayload.put("vivoField", "{ \"classification\":1}");
        notification.setPushPayload(pushPayload);
        //发送消息
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);

    }

    /**
     * Server flag: 1 adds the "switch directly for coins" button to the member and tip dialogs.
     * loadFavoriteInfo overwrites this value and unlockPrice.
     */
    public int coinUnlock = 0;
    /**
     * Coin amount used both in the button text and in the pay order. 990 is only the value before
     * the first lookup.
     */
    public int unlockPrice = 990;
    /**
     * City chosen in the picker that is waiting for the free-count, membership or payment step.
     * switchToPendingCity and showPayDialog read it.
     */
    public Province.City pendingCity;


    /**
     * Called after each location fix. A success value is passed on as the "show verify dialog"
     * flag, with isTry true. An error falls back to postLocationEvent(false, false), which only
     * posts LocationBean(false).
     */
    public final void loadNearbyCity() {
        Disposable disposables1 = ApiService.getInstance().checkLoginDefault().subscribe(b ->
                        onLocationPermissionResult(b),
                new ApiCallback("/z3/jmgn/xogxi-arvfs") {
                    @Override
                    public void onError(ForestException e) {
                        postLocationEvent(false, false);
                    }

                });
        // Kept in the shared disposables so the subscription can be disposed together with the
        // fragment's other requests.
        disposables.add(disposables1);

    }

    /**
     * 请求定位权限
     */
    public void requestLocationPermission() {
        // Returns early if the activity is already destroyed, because a permission request then
        // has no screen to show on.
        if (NimHelper.isActivityDestroyed(activity)) {
            return;
        }
        PermissionRequester.getInstance().requestFromFragment(CityFragment.this, CityFragment.class.getName(),
                new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        UmengAnalyticsReporter.reportSimple("同意设备定位权限", 1203);
                        checkLocationPermission();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        UmengAnalyticsReporter.reportSimple("拒绝设备定位权限", 1204);
                        if (PermissionChecker.isPermanentDenied(CityFragment.this, permissions)) {
                            PermissionChecker.openSettings(CityFragment.this, 1);
                        }
                    }
                },
                PermissionType.LOCATION);

    }

    public GuestExpiredDialog expiredDialog;

    /**
     * 显示游客过期弹框
     */
    public void showGuestExpiredDialog() {
        if (expiredDialog == null) {
            expiredDialog = new GuestExpiredDialog(activity, "你的游客体验期已过期\n成为会员立即恢复所有权限");
        }
        expiredDialog.show();
    }

    /**
     * Make the verify prompt appear at most once per instance for page 1 and once for page 2.
     */
    public boolean pageOneShown, pageTwoShown;


    /**
     * True only when ownUserInfo's gender reads as "1"; recomputed each time initCityPopup runs.
     */
    public boolean isFemale = false;


    /**
     * Request 1 comes back from app settings. resultCode 0 is Activity.RESULT_CANCELED, which the
     * settings screen usually returns, so the permission is checked again rather than trusted from
     * the result. Request 32 with -1 (RESULT_OK) reloads the profile and gives the open map dialog
     * the unlimited count (-1).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 0) {//如果用户取消了权限
            if (PermissionChecker.hasPermissions(this, "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION")) {
                checkLocationPermission();
            } else {
                if (tvLocationName != null) {
                    tvLocationName.setText("未定位");
                }
            }
        }
        if (requestCode == 32 && resultCode == -1) {
            //获取当前个人信息的id
            long uid = MmkvStore.getLong("uid", 0L);
            //获取个人信息，从数据库
            userInfo = UserManager.getInstance().getUser(uid);
            if (mapDialog != null) {
                mapDialog.setTrialCount(-1);
            }
        }

    }

    /**
     * Free city-switch count from the last loadFavoriteInfo; a value above zero lets a picked city
     * switch with no payment.
     */
    public int favoriteCount;


    /**
     * Loaded from the "isShowMenuGuide" preference (default true). It is cleared for good the
     * first time the menu is opened.
     */
    public boolean menuGuideVisible;

    //显示地图弹框
    public final void showMapDialog(int count) {
        if (mapDialog == null) {
            mapDialog = new MapDialog();
            mapDialog.setFragment(this);
            mapDialog.setCitySelectListener(city -> applyCity(city));
        }
        mapDialog.setTrialCount(count);
        mapDialog.show(getFragmentManager(), CityFragment.class.getSimpleName());
    }

    /**
     * tabNames and fragments are parallel lists: index i in both is the pager page i, and the
     * adapter receives both.
     */
    public List<String> tabNames;
    public List<BaseFragment> fragments;
    /**
     * Static handle set in initCityPopup, so code outside the fragment can reach the current
     * instance.
     */
    public static CityFragment instance;

    /**
     * Handles every clickable in the header. Each click is first throttled per view id, and the
     * cached "indexTab" config is parsed again on every click so the analytics names match the
     * current config.
     */
    @OnClick({R.id.iv_menu, R.id.tv_citiy_tab0, R.id.tv_citiy_tab1, R.id.tv_citiy_tab2,
            R.id.tv_citiy_tab3, R.id.iv_list, R.id.iv_map, R.id.ll_location_fail, R.id.iv_share,
            R.id.sousuo_view, R.id.fujin_view})
    public void onViewClicked(View view) {
        // A rapid repeat click on the same view is dropped before any other work.
        if (ClickThrottle.isRapidClick(view.getId())) {
            return;
        }
        String json = MmkvStore.getStringOr("indexTab", "");
        GlobalBean.IndexTabBean indexTabBean = null;
        if (!TextUtils.isEmpty(json)) {
            indexTabBean = JSON.parseObject(json, GlobalBean.IndexTabBean.class);
        }
        switch (view.getId()) {
            case R.id.iv_menu://菜单
                // Once the guest period has run out, the menu is replaced by the expiry dialog.
                if (SurveyProfile.guestExpired) {
                    //游客体验额度用完弹框
                    showGuestExpiredDialog();
                    return;
                }
                // The profile is reloaded when it is missing or non-VIP, so a membership bought
                // elsewhere shows up before the menu acts on it.
                if (userInfo == null || userInfo.getIsVip() == 0) {
                    //获取当前个人信息的id
                    long uid = MmkvStore.getLong("uid", 0L);
                    //获取个人信息，从数据库
                    userInfo = UserManager.getInstance().getUser(uid);
                }
                // The first menu open hides the guide and stores false, so the guide stays hidden
                // after a restart.
                if (menuGuideVisible) {//第一次点击将隐藏操作引导
                    menuGuideVisible = false;
                    MmkvStore.putBoolean("isShowMenuGuide", false);
                    mVMenuGuide.setVisibility(View.GONE);
                }
                menuPopup.showAsDropDown(view);
                break;
            case R.id.sousuo_view://搜索
                startActivity(new Intent(activity, SearchActivity.class));
                break;
            case R.id.tv_citiy_tab0://附近
                if (indexTabBean == null) {
                    UmengAnalyticsReporter.reportSimple("首页-附近", 2201);
                } else {
                    if (genderType == 0) {
                        // With a config, the event id is the tab's type plus 2200; for example
                        // type 5 gives 2205. The woman or man list must have an entry at this
                        // index, because get(0) is not bounds-checked.
                        UmengAnalyticsReporter.reportSimple("首页-" + indexTabBean.getWoman().get(0).getTabName(), indexTabBean.getWoman().get(0).getType() + 2200);
                    } else {
                        UmengAnalyticsReporter.reportSimple("首页-" + indexTabBean.getMan().get(0).getTabName(), indexTabBean.getMan().get(0).getType() + 2200);
                    }
                }
                vpCityContent.setCurrentItem(0, true);
                break;
            // The event ids without a config depend on gender: 2204 for genderType 0 and 2209 for
            // genderType 1.
            case R.id.tv_citiy_tab2://VIP
                if (indexTabBean == null) {
                    if (genderType == 0) {
                        UmengAnalyticsReporter.reportSimple("首页-VIP", 2204);
                    } else {
                        UmengAnalyticsReporter.reportSimple("首页-女神", 2209);
                    }
                } else {
                    if (genderType == 0) {
                        UmengAnalyticsReporter.reportSimple("首页-" + indexTabBean.getWoman().get(2).getTabName(), indexTabBean.getWoman().get(2).getType() + 2200);
                    } else {
                        UmengAnalyticsReporter.reportSimple("首页-" + indexTabBean.getMan().get(2).getTabName(), indexTabBean.getMan().get(2).getType() + 2200);
                    }
                }

                vpCityContent.setCurrentItem(2, true);
                break;
            case R.id.tv_citiy_tab3://新人
                if (indexTabBean == null) {
                    if (genderType == 0) {
                        UmengAnalyticsReporter.reportSimple("首页-新人", 2205);
                    } else {
                        UmengAnalyticsReporter.reportSimple("首页-新人", 2206);
                    }
                } else {
                    if (genderType == 0) {
                        UmengAnalyticsReporter.reportSimple("首页-" + indexTabBean.getWoman().get(3).getTabName(), indexTabBean.getWoman().get(3).getType() + 2200);
                    } else {
                        UmengAnalyticsReporter.reportSimple("首页-" + indexTabBean.getMan().get(3).getTabName(), indexTabBean.getMan().get(3).getType() + 2200);
                    }
                }
                vpCityContent.setCurrentItem(3, true);
                break;
            case R.id.tv_citiy_tab1://活跃
                if (indexTabBean == null) {
                    UmengAnalyticsReporter.reportSimple("首页-活跃", 2208);
                } else {
                    if (genderType == 0) {
                        UmengAnalyticsReporter.reportSimple("首页-" + indexTabBean.getWoman().get(1).getTabName(), indexTabBean.getWoman().get(1).getType() + 2200);
                    } else {
                        UmengAnalyticsReporter.reportSimple("首页-" + indexTabBean.getMan().get(1).getTabName(), indexTabBean.getMan().get(1).getType() + 2200);
                    }
                }
                vpCityContent.setCurrentItem(1, true);
                break;
            // Reads the stored layout rather than the icon: a stored 0 becomes 1, and any other
            // stored value becomes 0. It pushes the new type to every CityVpFragment page and then
            // saves it.
            case R.id.iv_list://列表
                int listType = 0;
                if (MmkvStore.getInt("homeListType", 0) == 0) {
                    listType = 1;
                    mIvList.setImageResource(R.mipmap.icon_home_grid);
                } else {
                    mIvList.setImageResource(R.mipmap.icon_home_linear);
                }
                for (BaseFragment f : fragments) {
                    if (f instanceof CityVpFragment) {
                        ((CityVpFragment) f).setLayoutType(listType);
                    }
                }
                MmkvStore.putInt("homeListType", listType);
                break;
            // Same rule as the menu's location item: a VIP opens the map without limits, other
            // users fetch their free count first, and if location is not usable the permission
            // dialog appears.
            case R.id.iv_map://地图
                if (locationStatus == 0) {
                    //定位成功 调取方法检查是否购买vip
                    if (userInfo.getIsVip() == 1) {//vip 显示地图弹框
                        showMapDialog(-1);
                    } else {
                        checkFavoriteCount();
                    }
                } else {
                    showLocationPermissionDialog();
                }
                break;
            // Tapping the failure bar does the same as requestLocationFromUser: the permission
            // prompt when status is -1, otherwise the system location settings.
            case R.id.ll_location_fail://位置定位
                if (locationStatus == -1) {
                    requestLocationPermission();
                } else {
                    LocationSettingsUtils.openLocationSettingsForFragment(CityFragment.this, 2);
                }
                break;
            // Opens the floating icon's target as a home tab of type 23, but only once onLocation
            // has stored an icon with an image URL and the host is a MainActivity. Banner clicks
            // use type 22.
            case R.id.iv_share:
                if (shareIcon != null && !TextUtils.isEmpty(shareIcon.getImg_url()) && activity instanceof MainActivity) {
                    CityForestObjectBean.HomeTabBean tabBean = new CityForestObjectBean.HomeTabBean();
                    tabBean.setType(23);
                    tabBean.setInternal_url(shareIcon.getInternal_url());
                    tabBean.setUrl(shareIcon.getUrl());
                    if (shareIcon.getParam() != null) {
                        tabBean.setParam(shareIcon.getParam());
                    }
                    ((MainActivity) activity).openHomeTab(tabBean);
                }
                break;
            // The label text is the test for "not located". Otherwise the city picker opens only
            // for profiles with gender 0, and ownUserInfo must be non-null here.
            case R.id.fujin_view://附近
                if (tvLocationName.getText().toString().trim().equals("未定位")) {
                    requestLocationFromUser();
                } else {
                    if (ownUserInfo.getGender() == 0) {
                        cityPopup.showAsDropDown(topView2);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sticky, so a focus event posted before this fragment registered is still delivered when it
     * registers. Only events with isCheckPermission set do anything.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onWindowFocusChanged(WindowFocusChangedBean bean) {
        boolean isCheckPermission = bean.isCheckPermission;
        if (!isCheckPermission) {
            return;
        }
        if (isCheckPermission) {
            // Stores -3 (location usable) or -4 (not usable), then runs the check that also starts
            // location when possible.
            currentPage = checkLocationState();
            checkLocationPermission();
        } else {
            if (!firstResume) {
                int state = checkLocationState();
                if (currentPage != state) {
                    currentPage = state;
                    checkLocationPermission();
                }
            }
            firstResume = false;
        }
    }

    //然后去请求相应的权限
    public void requestLocationFromUser() {
        if (locationStatus == -1) {//第一次安装的时候会跳到权限申请弹框
            requestLocationPermission();
        } else {
            LocationSettingsUtils.openLocationSettingsForFragment(CityFragment.this, 2);
        }
    }

    //重新刷新数据
    public void refreshCityTabs() {
        String json = MmkvStore.getStringOr("indexTab", "");
        GlobalBean.IndexTabBean indexTabBean = null;
        if (!TextUtils.isEmpty(json)) {
            indexTabBean = JSON.parseObject(json, GlobalBean.IndexTabBean.class);
        }
        if (genderType == 0) {
            if (indexTabBean == null) {
                if (nearbyFragment != null)
                    nearbyFragment.refreshIfVisible();
                if (vipFragment != null)
                    vipFragment.refreshIfVisible();
                if (activeFragment != null)
                    activeFragment.refreshIfVisible();
                if (newFragment != null)
                    newFragment.refreshIfVisible();
            } else {
                for (int i = 0; i < fragments.size(); i++) {
                    ((CityVpFragment) fragments.get(i)).refreshIfVisible();
                }
            }
        } else {
            if (indexTabBean == null) {
                if (maleNearbyFragment != null)
                    maleNearbyFragment.refreshIfVisible();
                if (manVipFragment != null)
                    manVipFragment.refreshIfVisible();
                if (goddessFragment != null)
                    goddessFragment.refreshIfVisible();
                if (maleNewFragment != null)
                    maleNewFragment.refreshIfVisible();
            } else {
                for (int i = 0; i < fragments.size(); i++) {
                    ((CityVpFragment) fragments.get(i)).refreshIfVisible();
                }
            }
        }
    }

    //权限检查
    public final void checkLocationPermission() {
        if (PermissionChecker.hasPermissions(this, "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION")) {
            if (LocationSettingsUtils.isLocationEnabled(activity)) {
                locationStatus = 0;
                // initLocation reuses the existing helper and calls start again, so repeated
                // checks restart location updates instead of creating a second helper.
                initLocation();
                setLocationAvailable(true);
            } else {
                locationStatus = -2;
                tvLocationName.setText("未定位");
                setLocationAvailable(false);
            }
        } else {
            locationStatus = -2;
            tvLocationName.setText("未定位");
            setLocationAvailable(false);
        }
    }

    /**
     * Rebuilds both lists from scratch each time. A cached "indexTab" JSON gives the tabs for the
     * current genderType through setupTabs. Without it, a fixed set of four is used: page types 1,
     * 8, 4, 5 for genderType 0 and 1, 8, 9, 6 for genderType 1, with only the first page created
     * with the third argument true.
     */
    public final void initTabs() {
        fragments = new ArrayList<>();
        tabNames = new ArrayList<>();
        String json = MmkvStore.getStringOr("indexTab", "");
        GlobalBean.IndexTabBean indexTabBean = null;
        if (!TextUtils.isEmpty(json)) {
            indexTabBean = JSON.parseObject(json, GlobalBean.IndexTabBean.class);
        }
        if (genderType == 0) {
            if (indexTabBean == null) {
                tabNames.add(getString(R.string.nearby1));
                tabNames.add(getString(R.string.active));
                tabNames.add(getString(R.string.vip1));
                tabNames.add(getString(R.string.new_tab));

                // Each page is created with its list type, "0" and a flag that is true only for
                // the first page.
                nearbyFragment = CityVpFragment.newInstance(1, "0", true);//附近
                vipFragment = CityVpFragment.newInstance(8, "0", false);//活跃
                activeFragment = CityVpFragment.newInstance(4, "0", false);//VIP
                newFragment = CityVpFragment.newInstance(5, "0", false);//新人

                fragments.add(nearbyFragment);
                fragments.add(vipFragment);
                fragments.add(activeFragment);
                fragments.add(newFragment);

            } else {
                List<GlobalBean.IndexTabBean.IndexBean> index = indexTabBean.getWoman();
                setupTabs(index);
            }
        } else {
            if (indexTabBean == null) {
                // Only the male default set forces the third tab container visible. The default
                // branches do not set the offscreen page limit or hide unused containers; only
                // setupTabs does.
                mLlTab2.setVisibility(View.VISIBLE);
                tabNames.add(getString(R.string.nearby1));
                tabNames.add(getString(R.string.active));
                tabNames.add(getString(R.string.godness));
                tabNames.add(getString(R.string.new_tab));

                maleNearbyFragment = CityVpFragment.newInstance(1, "0", true);//附近
                manVipFragment = CityVpFragment.newInstance(8, "0", false);//活跃
                goddessFragment = CityVpFragment.newInstance(9, "0", false);//女神
                maleNewFragment = CityVpFragment.newInstance(6, "0", false);//新人


                fragments.add(maleNearbyFragment);
                fragments.add(manVipFragment);
                fragments.add(goddessFragment);
                fragments.add(maleNewFragment);

            } else {
                List<GlobalBean.IndexTabBean.IndexBean> index = indexTabBean.getMan();
                setupTabs(index);
            }
        }

        // The adapter gets the same two lists, so their order is the page order.
        vpCityContent.setAdapter(new CityVpUserlistAdapter(getChildFragmentManager(), tabNames, fragments));

        // The pager starts on page 0, so the first tab is styled as selected to match.
        updateTabSelection(0);
    }


    /**
     * Tab positions found by setupTabs for types 1 and 5 (genderType 0) and type 7 (genderType 1).
     * Each is -1 when no such tab exists or when defaults are used, because only setupTabs writes
     * them.
     */
    public static int nearbyTabIndex;
    public static int type5TabIndex;
    public static int activeTabIndex;
    public static int type7TabIndex;

    /**
     * Builds one tab and one page per config entry, in config order. For genderType 1 it records
     * the positions of types 7 and 6; otherwise it records types 1, 4 and 5, and tells the menu
     * popup when one of those is at position 0. All indices are reset to -1 first, so stale
     * positions from an earlier config cannot remain.
     */
    public final void setupTabs(List<GlobalBean.IndexTabBean.IndexBean> indexTab) {
        type5TabIndex = -1;
        type6TabIndex = -1;
        nearbyTabIndex = -1;
        activeTabIndex = -1;
        type7TabIndex = -1;
        // Shows the third container early for three or more entries. The size checks below then
        // set all five containers for counts from 1 to 5.
        if (indexTab.size() >= 3) {
            mLlTab2.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < indexTab.size(); i++) {
            GlobalBean.IndexTabBean.IndexBean indexBean = indexTab.get(i);
            if (genderType == 1) {
                if (indexBean.getType() == 7) {
                    type7TabIndex = i;
                } else if (indexBean.getType() == 6) {
                    type6TabIndex = i;
                }
            } else {
                if (indexBean.getType() == 1) {
                    nearbyTabIndex = i;
                    if (i == 0) {
                        //附近
                        menuPopup.setSelectedTab(i);
                    }
                } else if (indexBean.getType() == 4) {
                    activeTabIndex = i;
                    if (i == 0) {
                        menuPopup.setSelectedTab(i);
                    }
                } else if (indexBean.getType() == 5) {
                    type5TabIndex = i;
                    if (i == 0) {
                        //新人
                        menuPopup.setSelectedTab(i);
                    }
                }
            }
            tabNames.add(indexBean.getTabName());
            // The page takes its list type from the entry, and only the first entry gets true as
            // the third argument.
            CityVpFragment fragment = CityVpFragment.newInstance(indexBean.getType(), "0", i == 0);
            fragments.add(fragment);
        }
        // Setting the limit to the tab count keeps every page alive, so list state survives tab
        // switches.
        vpCityContent.setOffscreenPageLimit(tabNames.size());
        // n entries (1 to 5) show the first n containers and hide the rest; for example 3 shows
        // tabs 0-2 and hides 3-4. Counts of 0 or above 5 leave the visibility as it was.
        if (tabNames.size() == 1) {
            mLlTab0.setVisibility(View.VISIBLE);
            mLlTab1.setVisibility(View.GONE);
            mLlTab2.setVisibility(View.GONE);
            mLlTab3.setVisibility(View.GONE);
            mLlTab4.setVisibility(View.GONE);
        } else if (tabNames.size() == 2) {
            mLlTab0.setVisibility(View.VISIBLE);
            mLlTab1.setVisibility(View.VISIBLE);
            mLlTab2.setVisibility(View.GONE);
            mLlTab3.setVisibility(View.GONE);
            mLlTab4.setVisibility(View.GONE);
        } else if (tabNames.size() == 3) {
            mLlTab0.setVisibility(View.VISIBLE);
            mLlTab1.setVisibility(View.VISIBLE);
            mLlTab2.setVisibility(View.VISIBLE);
            mLlTab3.setVisibility(View.GONE);
            mLlTab4.setVisibility(View.GONE);
        } else if (tabNames.size() == 4) {
            mLlTab0.setVisibility(View.VISIBLE);
            mLlTab1.setVisibility(View.VISIBLE);
            mLlTab2.setVisibility(View.VISIBLE);
            mLlTab3.setVisibility(View.VISIBLE);
            mLlTab4.setVisibility(View.GONE);
        } else if (tabNames.size() == 5) {
            mLlTab0.setVisibility(View.VISIBLE);
            mLlTab1.setVisibility(View.VISIBLE);
            mLlTab2.setVisibility(View.VISIBLE);
            mLlTab3.setVisibility(View.VISIBLE);
            mLlTab4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts with the current (at first empty) list and rotates every 3000 ms. Content arrives
     * later through showBanner after initData.
     */
    public final void setupBanner() {
        mBanner.setAdapter(new HomeBanImageAdapter(bannerTabs));
        mBanner.setIndicator(new CircleIndicator(activity));
        mBanner.setLoopTime(3000L);
        mBanner.setOnBannerListener((data, position) -> onBannerClick(data, position));
    }

    /**
     * Uses only position, looked up in bannerTabs, and ignores data. It converts the item into a
     * type 22 home tab, and copies the param uid only when it is non-zero. The host must be a
     * MainActivity, because the cast is unchecked.
     */
    private void onBannerClick(Object data, int position) {
        HomeBannerBean.HomeTabBean homeTabBean = bannerTabs.get(position);
        CityForestObjectBean.HomeTabBean newHomeTabBean = new CityForestObjectBean.HomeTabBean();
        newHomeTabBean.setType(22);
        newHomeTabBean.setInternal_url(homeTabBean.internal_url);
        newHomeTabBean.setUrl(homeTabBean.url);
        if (homeTabBean.param != null && homeTabBean.param.uid != 0) {
            CityForestObjectBean.HomeIconBean.ParamBean paramBean = new CityForestObjectBean.HomeIconBean.ParamBean();
            paramBean.setUid(homeTabBean.param.uid);
            newHomeTabBean.setParam(paramBean);
        }
        ((MainActivity) activity).openHomeTab(newHomeTabBean);
    }

    /**
     * A null bean or an empty list hides the banner. Otherwise the list is replaced, so click
     * positions stay in line with the shown items, and the banner is shown.
     */
    private void showBanner(HomeBannerBean bean) throws Exception {
        if (bean != null) {
            List<HomeBannerBean.HomeTabBean> homeTab = bean.homeTab;
            if (homeTab != null && homeTab.size() > 0) {
                bannerTabs = bean.homeTab;
                mBanner.setVisibility(View.VISIBLE);
                mBanner.setDatas(bannerTabs);
                return;
            }
        }
        mBanner.setVisibility(View.GONE);
    }

    /**
     * Loads the banner. A failure is ignored and leaves the banner as it was.
     */
    @Override
    public void initData() {
        Disposable disposable = ApiService.getInstance().fetchHomeBanner().subscribe(bean -> showBanner(bean),
                new ApiCallback("/z3/orug/hpssgn") {
                    @Override
                    public void onError(ForestException e) {
                    }
                });
        disposables.add(disposable);
    }

    /**
     * On each page change it records the tab, restyles the strip and syncs the menu popup. It then
     * offers the verify prompt the first time page 1 or page 2 is shown.
     */
    public final void setupPageListener() {
        vpCityContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
                updateTabSelection(position);
                menuPopup.setSelectedTab(position);
                // A verifyStatus of 3 returns before the shown-once flags are set, so if that
                // status later changes, the prompt can still appear on those pages.
                if (MmkvStore.getInt("verifyStatus", 0) == 3) {
                    return;
                }
                if (position == 1) {
                    if (!pageOneShown) {
                        pageOneShown = true;
                        showVerifyIfNeeded();
                    }
                } else if (position == 2 && !pageTwoShown) {
                    pageTwoShown = true;
                    showVerifyIfNeeded();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    //更新标签文字与选中样式
    public final void updateTabSelection(int position) {
        if (tabNames != null && !tabNames.isEmpty()) {
            tvCitiyTab0.setText(tabNames.get(0));
            if (tabNames.size() > 1) {
                tvCitiyTab1.setText(tabNames.get(1));
            }
            if (tabNames.size() > 2) {
                tvCitiyTab2.setText(tabNames.get(2));
            }
            if (tabNames.size() > 3) {
                tvCitiyTab3.setText(tabNames.get(3));
            }
        }
        if (position == 0) {
            tvCitiyTab0.setTextAppearance(getActivity(), R.style.tab_select_style1);
            viewIndicator0.setVisibility(View.VISIBLE);
            tvCitiyTab1.setTextAppearance(getActivity(), R.style.tab_normal_style1);
            viewIndicator1.setVisibility(View.INVISIBLE);
            tvCitiyTab2.setTextAppearance(getActivity(), R.style.tab_normal_style1);
            viewIndicator2.setVisibility(View.INVISIBLE);
            tvCitiyTab3.setTextAppearance(getActivity(), R.style.tab_normal_style1);
            viewIndicator3.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            tvCitiyTab0.setTextAppearance(getActivity(), R.style.tab_normal_style1);
            viewIndicator0.setVisibility(View.INVISIBLE);
            tvCitiyTab1.setTextAppearance(getActivity(), R.style.tab_select_style1);
            viewIndicator1.setVisibility(View.VISIBLE);
            tvCitiyTab2.setTextAppearance(getActivity(), R.style.tab_normal_style1);
            viewIndicator2.setVisibility(View.INVISIBLE);
            tvCitiyTab3.setTextAppearance(getActivity(), R.style.tab_normal_style1);
            viewIndicator3.setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            tvCitiyTab0.setTextAppearance(getActivity(), R.style.tab_normal_style1);
            viewIndicator0.setVisibility(View.INVISIBLE);
            tvCitiyTab1.setTextAppearance(getActivity(), R.style.tab_normal_style1);
            viewIndicator1.setVisibility(View.INVISIBLE);
            tvCitiyTab2.setTextAppearance(getActivity(), R.style.tab_select_style1);
            viewIndicator2.setVisibility(View.VISIBLE);
            tvCitiyTab3.setTextAppearance(getActivity(), R.style.tab_normal_style1);
            viewIndicator3.setVisibility(View.INVISIBLE);
        } else if (position == 3) {
            tvCitiyTab0.setTextAppearance(getActivity(), R.style.tab_normal_style1);
            viewIndicator0.setVisibility(View.INVISIBLE);
            tvCitiyTab1.setTextAppearance(getActivity(), R.style.tab_normal_style1);
            viewIndicator1.setVisibility(View.INVISIBLE);
            tvCitiyTab2.setTextAppearance(getActivity(), R.style.tab_normal_style1);
            viewIndicator2.setVisibility(View.INVISIBLE);
            tvCitiyTab3.setTextAppearance(getActivity(), R.style.tab_select_style1);
            viewIndicator3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the permission and location-services state, updates locationStatus and the label, and
     * returns -3 when location is usable or -4 otherwise. Example: permission granted with GPS off
     * gives status -2, the not-located label, the failure bar, and -4.
     */
    public final int checkLocationState() {
        if (PermissionChecker.hasPermissions(this, "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION")) {//判断是否拥有权限
            //开始定位
            if (LocationSettingsUtils.isLocationEnabled(activity)) {//判断手机设备是否开启了GPS定位功能
                locationStatus = 0;
                // Until a fix arrives, the label shows a neutral placeholder; onLocationChanged
                // then puts the city name there.
                tvLocationName.setText("定位");
                setLocationAvailable(true);
                return -3;
            } else {
                tvLocationName.setText("未定位");
                locationStatus = -2;
                showLocationError(getString(R.string.home_city_location_gps_fail));
            }
        } else {
            tvLocationName.setText("未定位");
            locationStatus = -1;
            showLocationError(getString(R.string.home_city_location_fail));
        }
        return -4;
    }

    /**
     * Both paths post LocationBean(false). With isTry set, the MainActivity also gets its location
     * event, and shows its verify dialog when isVerifyDialog is true.
     */
    public void postLocationEvent(boolean isTry, boolean isVerifyDialog) {
        if (isTry) {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).postLocationEvent();
                if (isVerifyDialog) {
                    ((MainActivity) activity).showVerifyDialog();
                }
            }
            EventBus.getDefault().post(new LocationBean(false));
        } else {
            EventBus.getDefault().post(new LocationBean(false));
        }
    }

    /**
     * Passes the server's boolean through as the verify-dialog flag.
     */
    private void onLocationPermissionResult(Boolean isVerifyDialog) throws Exception {
        postLocationEvent(true, isVerifyDialog);
    }


    /**
     * Applies a city picked in the map dialog. locationCode "1" switches the map icon to its
     * selected state, and LocationBean(true) tells subscribers the city was chosen by hand.
     * userInfo must be non-null, because non-VIP users also have clearUnread called.
     */
    private void applyCity(Province.City city) {
        locationCode = "1";
        currentCity = city;
        updateMenuIcon();
        updateMapIcon(locationCode);
        EventBus.getDefault().post(new LocationBean(true));
        if (userInfo.getIsVip() != 1) {
            ApiService.getInstance().clearUnread();
        }
    }

    /**
     * The parameter has the same name as the static field it is usually passed, and hides it
     * inside this method.
     */
    public final void updateMapIcon(String locationCode) {
        if ("0".equals(locationCode)) {
            mIvMap.setImageResource(R.mipmap.icon_home_map_normal);
        } else {
            mIvMap.setImageResource(R.mipmap.icon_home_map_selector);
        }
    }

    /**
     * rootView is kept, so a later createView returns the cached view without running setup again,
     * and onCreateView binds it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The helper is created once, with this fragment as its listener. start runs on every call,
     * including the restarts from checkLocationPermission and FreshLocationBean.
     */
    public final void initLocation() {
        if (locationHelper == null) {
            locationHelper = new LocationHelper();
            locationHelper.setListener(this);
        }
        locationHelper.start();
    }

    /**
     * Undoes the work done in setup: the EventBus registration from initCityPopup, the location
     * helper, and any pending slide-in timer.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(CityFragment.this)) {
            EventBus.getDefault().unregister(CityFragment.this);
        }
        if (locationHelper != null) {
            locationHelper.destroy();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Builds a City from the fix, with latitude and longitude stored as strings, and makes it
     * currentCity. locationCode is left as it was. Then it asks the server for nearby-city data.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Province.City city = new Province.City();
        city.setAddress(aMapLocation.getAddress());
        city.setName(aMapLocation.getCity());
        city.setLatitude(String.valueOf(aMapLocation.getLatitude()));
        city.setLongitude(String.valueOf(aMapLocation.getLongitude()));
        currentCity = city;
        // The view may already be unbound when a fix arrives, so the label is checked for null.
        if (tvLocationName != null) {
            if (TextUtils.isEmpty(currentCity.getName())) {
                tvLocationName.setText("未定位");
            } else {
                tvLocationName.setText(currentCity.getName());
            }
        }
        loadNearbyCity();
    }

    /**
     * Restarts location when a FreshLocationBean is posted. EventBus picks between this and the
     * other onSearchStatus by parameter type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchStatus(FreshLocationBean bean) {
        initLocation();
    }

    /**
     * pendingCity must be non-null. Its code becomes locationCode, so updateMapIcon treats it as a
     * selection, and pages reload for the new city.
     */
    public final void switchToPendingCity() {
        locationCode = pendingCity.getCode();
        currentCity = pendingCity;

        if (TextUtils.isEmpty(pendingCity.getName())) {
            tvLocationName.setText("未定位");
        } else {
            tvLocationName.setText(pendingCity.getName());
        }

        refreshCityTabs();
        ApiService.getInstance().clearUnread();
    }

    /**
     * Always sends the MainActivity its location event. It then builds a new verify dialog on each
     * call for profiles with gender 1 whose verify status is not 2.
     */
    public final void showVerifyIfNeeded() {
        if (userInfo == null) {
            return;
        }
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).postLocationEvent();
        }
        // 未认证
        if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() != 2) {
            verifyDialog = new VerifyDialog(this, 0);
            verifyDialog.show();
        }
    }

    /**
     * Last result of checkLocationState: -3 usable, -4 not usable. It starts at -3.
     */
    public int currentPage = -3;
    /**
     * Position of the type 6 tab for genderType 1, or -1; scrollToPendingTab uses it.
     */
    public static int type6TabIndex;

    /**
     * Only the first non-null icon is kept; later events return at once. A null event leaves
     * shareIcon null and hides the icon. H5 types 4 and 5 play a looping card animation at 82×80
     * dp; a matching title plays a looping seasonal animation at 72×70 dp; any other icon is a
     * 48×48 dp image loaded by Glide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(CityForestObjectBean.HomeIconBean iconBean) {
        if (shareIcon != null) {
            return;
        }
        shareIcon = iconBean;
        if (iconBean != null && !TextUtils.isEmpty(iconBean.getImg_url())) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvShare.getLayoutParams();
            if (iconBean.getH5type() == 5 || iconBean.getH5type() == 4) {
                layoutParams.width = ScreenUtils2.dpToPx(82.0F);
                layoutParams.height = ScreenUtils2.dpToPx(80.0F);
                mIvShare.setVisibility(View.VISIBLE);
                mIvShare.setImageAssetsFolder("card/images/");
                mIvShare.setAnimation("card/data.json");
                // A repeat count of -1 is Lottie's infinite repeat.
                mIvShare.setRepeatCount(-1);
                mIvShare.playAnimation();
            } else {
                if ("双旦活动".equals(iconBean.getTitle())) {
                    layoutParams.width = ScreenUtils2.dpToPx(72.0F);
                    layoutParams.height = ScreenUtils2.dpToPx(70.0F);
                    mIvShare.setVisibility(View.VISIBLE);
                    mIvShare.setImageAssetsFolder("images/");
                    mIvShare.setAnimation("santa_claus.json");
                    mIvShare.setRepeatCount(-1);
                    mIvShare.playAnimation();
                } else {
                    layoutParams.width = ScreenUtils2.dpToPx(48.0F);
                    layoutParams.height = ScreenUtils2.dpToPx(48.0F);
                    mIvShare.setVisibility(View.VISIBLE);
                    Glide.with(activity)
                            .load(iconBean.getImg_url())
                            .into(mIvShare);
                }
            }
        } else {
            mIvShare.setVisibility(View.GONE);
        }
    }


    public float lastTouchY;


    /**
     * Only one slide-in task is pending at a time, because each finger-up cancels the previous
     * Timer before scheduling a new one.
     */
    public Timer timer;
    /**
     * Time of the last finger-up that scheduled a slide-in. A finger-down within 1000 ms of it
     * cancels that slide-in.
     */
    public long lastTouchTime;
    /**
     * Written by the slide methods before they animate, so MOVE events do not restart a slide-out
     * that is already running.
     */
    public boolean shareIconShown = true;
    public CityForestObjectBean.HomeIconBean shareIcon;
    public int shareIconOffset;

    //滑动时收起分享图标，抬起1秒后恢复
    @Override
    public boolean interceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long currentTime = System.currentTimeMillis();
                // The timer is non-null here, because lastTouchTime is set only in the ACTION_UP
                // branch that also creates the timer.
                if (currentTime - lastTouchTime < 1000) {
                    timer.cancel();
                }
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(lastTouchY - ev.getY()) > 30 && shareIconShown) {
                    slideShareIconOut(shareIconOffset);
                }
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!shareIconShown) {
                    lastTouchTime = System.currentTimeMillis();
                    if (timer != null) {
                        timer.cancel();
                    }
                    // A cancelled java.util.Timer cannot schedule again, so a new one is created
                    // for each slide-in.
                    timer = new Timer();
                    timer.schedule(new DelayedSwitchTask(), 1000);
                }
                break;
        }
        return false;
    }

    //滑动
    public class DelayedSwitchTask extends TimerTask {
        @Override
        public void run() {
            mainActivity.runOnUiThread(() -> slideShareIconIn(shareIconOffset));
        }
    }

    /**
     * Moves the icon right by offset and fades it to 0.5 alpha over 300 ms. fillAfter keeps it in
     * that half-hidden place until slideShareIconIn runs.
     */
    public final void slideShareIconOut(int offset) {
        // 创建滑动动画
        shareIconShown = false;
        TranslateAnimation slideOut = new TranslateAnimation(0, offset, 0, 0);
        slideOut.setDuration(300); // 设置动画持续时间
        slideOut.setFillAfter(true); // 动画结束后保持在最终位置
        // 创建透明度动画
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.5f);
        fadeOut.setDuration(300); // 设置透明度动画持续时间
        fadeOut.setFillAfter(true); // 动画结束后保持在最终位置

        // 创建动画集
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true); // 动画结束后保持在最终位置
        animationSet.addAnimation(slideOut);
        animationSet.addAnimation(fadeOut);

        // 应用动画到ImageView
        if (mIvShare != null) {
            mIvShare.startAnimation(animationSet);
        }
    }

    /**
     * Reverses slideShareIconOut from the same offset back to 0 and up to full alpha over 300 ms.
     * The set's fillAfter keeps the final state.
     */
    public final void slideShareIconIn(int offset) {
        //创建滑入动画
        shareIconShown = true;
        TranslateAnimation slideIn = new TranslateAnimation(offset, 0, 0, 0);
        slideIn.setDuration(300); // 设置动画持续时间
        //创建透明动画
        AlphaAnimation fadeIn = new AlphaAnimation(0.5f, 1.0f);
        fadeIn.setDuration(300); // 设置透明度动画持续时间
        //创建动画集
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true); // 动画结束后保持在最终位置
        animationSet.addAnimation(slideIn);
        animationSet.addAnimation(fadeIn);

        // 应用动画到ImageView
        if (mIvShare != null) {
            mIvShare.startAnimation(animationSet);
        }

    }

    /**
     * Pixel width of the default display. The fragment must be attached, because getActivity() is
     * used directly.
     */
    public final int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        return screenWidth;
    }


    /**
     * Shown to VIPs whose free switches are used up. It is built once and reused. Callback index 0
     * closes it and 1 starts the coin payment for pendingCity.
     */
    public final void showTipDialog() {
        if (tipDialog == null) {
            tipDialog = new MainTwoDialog(activity);
            tipDialog.showTitle("体验次数已用完");
            // An empty server tip falls back to the default map search text.
            tipDialog.showContent(TextUtils.isEmpty(pendingTip) ? activity.getString(R.string.map_search_tip) : pendingTip);
            if (coinUnlock == 1) {
                tipDialog.showConfirm2("直接切换（" + unlockPrice + "币）");
            }
            tipDialog.showConfirm("关闭");
            tipDialog.setCallback(new ProgressCallback() {
                @Override
                public void onProgress(int index) {
                    if (index == 0) {
                        if (tipDialog != null) {
                            tipDialog.dismiss();
                        }
                    } else if (index == 1) {
                        showPayDialog();
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
        tipDialog.show();
    }

    /**
     * Server text for the tip dialog, filled in by loadFavoriteInfo.
     */
    public String pendingTip = "";//提示bar设置内容

    /**
     * Builds a type 17 order for unlockPrice coins, keyed by the pending city's name, and reuses
     * one PayDialog. prepare runs before show. A successful result switches to the pending city.
     */
    public final void showPayDialog() {
        if (payDialog == null) {
            payDialog = new PayDialog(activity, disposables);
        }
        RequestOrder order = new RequestOrder();
        order.setType(17);
        order.setTitle("地图找人");
        order.setBuid(0);
        order.setAmount(unlockPrice);
        order.setKey(pendingCity.getName());
        payDialog.setOrder(order, (type, resultCode, message) -> onPaymentResult(type, resultCode, message));
        payDialog.prepare();
        payDialog.show();
    }

    /**
     * Only the success code acts; any other result leaves pendingCity unapplied and the current
     * city unchanged.
     */
    private void onPaymentResult(int type, int resultCode, String message) {
        if (resultCode == PaymentHelper.successCode) {
            // 支付成功直接切换城市
            switchToPendingCity();
        }
    }

    //获取切换城市相关配置
    public final void loadFavoriteInfo() {
        showLoadingDialog("");
        Disposable disposable = ApiService.getInstance().fetchFavoriteBySearch(pendingCity.getName()).subscribe(new Consumer<FavoriteBean>() {
                    @Override
                    public void accept(FavoriteBean bean) throws Exception {
                        dismissLoadingDialog();
                        favoriteCount = bean.count;
                        pendingTip = bean.content;
                        coinUnlock = bean.coinUnlock;
                        unlockPrice = bean.unlockPrice;
                        if (favoriteCount > 0) {
                            switchToPendingCity();
                        } else {
                            ownUserInfo = UserManager.getInstance().getUser(
                                    MmkvStore.getLong("uid", 0L));
                            if (ownUserInfo.getIsVip() == 0) {
                                // 非VIP用户显示开通会员弹窗
                                showMemberDialog();
                            } else {
                                // VIP用户显示提示弹窗
                                showTipDialog();
                            }
                        }
                    }
                },
                new ApiCallback("/z3/orug/vgc-arxpcfrs-mgpnxo-krtgn") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtil.showToastBottom(activity, "请求失败，请重试！");
                        dismissLoadingDialog();
                    }

                });
        disposables.add(disposable);
    }

    //检查用户vip数量
    public final void checkFavoriteCount() {
        showLoadingDialog("");
        Disposable disposable = ApiService.getInstance().fetchFavoriteBySearch("").subscribe(new Consumer<FavoriteBean>() {
                    @Override
                    public void accept(FavoriteBean bean) throws Exception {
                        dismissLoadingDialog();
                        showMapDialog(bean.count);
                    }
                },
                new ApiCallback("/z3/orug/vgc-arxpcfrs-mgpnxo-krtgn") {
                    @Override
                    public void onError(ForestException e) {
                        showMapDialog(-1);
                        dismissLoadingDialog();
                    }

                });
        disposables.add(disposable);
    }

    //滑动到指定的themes
    public void scrollToPendingTab() {
        if (vpCityContent != null && fragments != null) {
            int index = 0;
            if (genderType == 1) {
                index = type6TabIndex;
                if (index < fragments.size()) {
                    vpCityContent.setCurrentItem(index, true);
                }
            } else {
                index = type5TabIndex;
                if (index < fragments.size()) {
                    vpCityContent.setCurrentItem(index, true);
                }
            }
        }
    }

    //给出开通VIP提示
    public final void showMemberDialog() {
        if (memberDialog == null) {
            memberDialog = new MainTwoDialog(activity);
            memberDialog.showTitle("体验次数已用完");
            memberDialog.showContent("开通会员可再次体验");
            if (coinUnlock == 1) {
                memberDialog.showConfirm2("直接切换（" + unlockPrice + "币）");
            }
            memberDialog.showConfirm("立即开通");
            memberDialog.setCallback(new ProgressCallback() {
                @Override
                public void onProgress(int index) {
                    if (index == 0) {
                        Intent memberIntent = new Intent(activity, MemberCenterActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("DisabledRecharge", true);
                        memberIntent.putExtras(bundle);
                        activity.startActivity(memberIntent);
                    } else if (index == 1) {
                        showPayDialog();
                    }

                }

                @Override
                public void cancel() {

                }
            });
        }
        memberDialog.show();
    }

    /**
     * Any status other than -1 refreshes the map and menu icons from the current locationCode and
     * filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchStatus(SearchStatusBean locationEvent) {
        if (locationEvent.getMenuStatus() != -1) {
            updateMapIcon(locationCode);
            updateMenuIcon();
        }
    }


    /**
     * Keeps the flag and the failure bar in sync. The views are null-checked because this can run
     * before binding or after unbind. The failure text is a string resource parsed as HTML, so it
     * may contain markup.
     */
    public void setLocationAvailable(boolean available) {
        this.locationAvailable = available;
        if (available) {
            if (mLlLocationFail != null) {
                mLlLocationFail.setVisibility(View.GONE);
            }
        } else {
            if (mTvLocationMsg != null) {
                mTvLocationMsg.setText(Html.fromHtml(getString(R.string.home_city_location_gps_fail)));
            }
            if (mLlLocationFail != null) {
                mLlLocationFail.setVisibility(View.VISIBLE);
            }

        }
    }


}
