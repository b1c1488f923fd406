/*
 * Hosts the square screen: a header with a city picker and a publish button, an auto-playing
 * banner loaded from the server, and a view pager of DynamicFragment lists under a pull-to-refresh
 * layout. createView inflates the layout once, binds views, starts the banner request, builds the
 * tabs and their fragments, then wires refresh callbacks. Those callbacks, a city change and the
 * pager all act on the shared fragments list, and currentPosition, updated by the pager, picks
 * which list a refresh or load-more goes to. The banner click reads bannerList by position, so
 * that list must match what the banner displays.
 */
package com.belnobex.tymy.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.disposables.Disposable;

import app.util.MmkvStore;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.activity.VerifyActivity;
import com.belnobex.tymy.activity.WebActivity;
import com.belnobex.tymy.adapter.banner.BanImageAdapter;
import com.belnobex.tymy.adapter.juyuan.MyFragmentPagerAdapter;
import com.belnobex.tymy.bean.Province;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.juyuan.PlazaTypeBean;
import com.belnobex.tymy.bean.respond.BannerListBean;
import com.belnobex.tymy.bean.respond.CityForestObjectBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.ViewPagerFixed;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import app.dialog.ConfirmDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.widget.AppBarStateListener;

import app.dialog2.CityPickerPopup;

import app.api2.ApiService;

import app.user.UserManager;

public class SquareFragment extends BaseFragment {

    /**
     * Cached inflated view; createView builds it only when this is null, so later calls reuse the
     * same views and skip all setup.
     */
    public View rootView;

    /**
     * Static reference set in initView to the most recently set-up instance.
     */
    public static SquareFragment instance;

    public CityPickerPopup cityPopupWindow;
    @BindView(R.id.iv_icon_location)
    public ImageView ivIconLocation;
    @BindView(R.id.tv_location_name)
    public TextView tvLocationName;
    @BindView(R.id.fujin_view)
    public LinearLayout fujinView;
    @BindView(R.id.banner)
    public Banner mBanner;
    @BindView(R.id.swipeRefreshLayout)
    public SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fabu_tv)
    public TextView fabuTv;

    /**
     * Tab categories; the tab at index i, the fragment at index i and pager page i all describe
     * plazaTypes.get(i).
     */
    public List<PlazaTypeBean> plazaTypes;
    @BindView(R.id.tablayout)
    public TabLayout tablayout;
    @BindView(R.id.vp_city_content)
    public ViewPagerFixed vpCityContent;

    public MainActivity mainActivity;

    @BindView(R.id.top_view2)
    public RelativeLayout topView2;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Binding must come before initBanner and initView, since both use the injected views;
        // initView fills fragments through initTabs before the refresh listeners that read it are
        // attached.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_square, null);
            ButterKnife.bind(this, rootView);
            viewCreated = true;

            initBanner();
            loadBannerData();

            initView();
            bindRefreshListeners();
        }
        return rootView;
    }

    /**
     * 绑定下拉刷新与上拉加载监听
     */
    public final void bindRefreshListeners() {
        // Both callbacks act only on the fragment at currentPosition, not on every tab.
        swipeRefreshLayout.setOnRefreshListener(this::refreshCurrentFragment);
        swipeRefreshLayout.setOnLoadMoreListener(this::loadMoreCurrentFragment);
    }

    /**
     * 刷新当前 tab 下的动态
     */
    private void refreshCurrentFragment(RefreshLayout refreshLayout) {
        // Guards an empty list; with one category, currentPosition stays 0 and this always reaches
        // fragments.get(0).
        if (fragments.size() > 0) {
            DynamicFragment fragment = (DynamicFragment) fragments.get(currentPosition);
            // true is passed for pull-to-refresh and false for load-more, so DynamicFragment
            // decides how to treat the existing list.
            fragment.loadData(true);
        }
    }

    /**
     * 加载当前 tab 下更多动态
     */
    private void loadMoreCurrentFragment(RefreshLayout refreshLayout) {
        if (fragments.size() > 0) {
            DynamicFragment fragment = (DynamicFragment) fragments.get(currentPosition);
            fragment.loadData(false);
        }
    }

    @OnClick({R.id.fujin_view, R.id.fabu_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fujin_view:
                // The city list drops below topView2 rather than below the tapped view.
                cityPopupWindow.showAsDropDown(topView2);
                break;
            case R.id.fabu_tv:
                // The user is reloaded on each tap, so a verification done since initView is
                // picked up here.
                userInfo = UserManager.getInstance().getUser(MmkvStore.getLong("uid", 0L));
                // Gender 1 is the same value initView treats as male; such users with any verify
                // status other than 2 get a dialog pointing to VerifyActivity, everyone else goes
                // to main tab 1.
                if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() != 2) {
                    new ConfirmDialog().showConfirmDialog(getActivity(), "提示", "只有真人认证后才能发布", VerifyActivity.class, null);
                } else {
                    ((MainActivity) activity).switchTab(1);
                }
                break;
        }
    }

    @Override
    public void initData() {
    }


    @Override
    public void onStart() {
        super.onStart();
        // Null check covers onStart running before createView has bound the banner; banner
        // autoplay runs only between onStart and onStop.
        if (mBanner != null) {
            mBanner.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stop();
        }
    }

    /**
     * 可见且视图已创建时，标记数据已加载
     */
    public final void tryLoadData() {
        // 判断是否可以加载数据
        if (!viewCreated || dataLoaded || !visibleToUser) {
            // Returns unless the view exists, the fragment is visible and nothing was loaded yet,
            // so dataLoaded flips to true at most once.
            return;
        }
        // 用户可见，并且控件初始化完毕，标记为已加载
        dataLoaded = true;
    }

    /**
     * Created in initTabs; null until then, so the refresh and city callbacks rely on initTabs
     * having run.
     */
    public ArrayList<BaseFragment> fragments;
    public MyFragmentPagerAdapter pagerAdapter;

    public final void initTabs() {
        plazaTypes = new ArrayList<>();
        PlazaTypeBean p1 = new PlazaTypeBean();
        p1.setPlazaId(0);
        p1.setPlazaName("展示全部");
        p1.setImgResource(R.mipmap.active_type0);
        PlazaTypeBean p2 = new PlazaTypeBean();
        p2.setPlazaId(1);
        p2.setPlazaName("社交聚会");
        p2.setImgResource(R.mipmap.active_type1);
        PlazaTypeBean p3 = new PlazaTypeBean();
        p3.setPlazaId(2);
        p3.setPlazaName("我是吃货");
        p3.setImgResource(R.mipmap.active_type2);
        PlazaTypeBean p4 = new PlazaTypeBean();
        p4.setPlazaId(3);
        p4.setPlazaName("看电影");
        p4.setImgResource(R.mipmap.active_type3);
        PlazaTypeBean p5 = new PlazaTypeBean();
        p5.setPlazaId(4);
        p5.setPlazaName("玩游戏");
        p5.setImgResource(R.mipmap.active_type4);
        PlazaTypeBean p6 = new PlazaTypeBean();
        p6.setPlazaId(5);
        p6.setPlazaName("休闲旅行");
        p6.setImgResource(R.mipmap.active_type5);
        PlazaTypeBean p7 = new PlazaTypeBean();
        p7.setPlazaId(6);
        p7.setPlazaName("陪我购物");
        p7.setImgResource(R.mipmap.active_type6);
        PlazaTypeBean p8 = new PlazaTypeBean();
        p8.setPlazaId(7);
        p8.setPlazaName("下午茶");
        p8.setImgResource(R.mipmap.active_type7);
        PlazaTypeBean p9 = new PlazaTypeBean();
        p9.setPlazaId(8);
        p9.setPlazaName("图书馆");
        p9.setImgResource(R.mipmap.active_type8);
        // Nine categories are built but only the first ("show all", plaza id 0) is added, so the
        // loops below create one tab and one DynamicFragment, and the tab strip is hidden.
        plazaTypes.add(p1);
        tablayout.setVisibility(View.GONE);
        // 创建一个集合,装填Fragment
        fragments = new ArrayList<>();
        // 遍历集合
        for (int i = 0; i < plazaTypes.size(); i++) {
            // 给 TabLayout 添加布局
            tablayout.addTab(tablayout.newTab().setCustomView(R.layout.item_tab_active));
            // 创建对应分类的 DynamicFragment
            DynamicFragment chatFragment = DynamicFragment.newInstance(0, plazaTypes.get(i).getPlazaId(), this);
            // 将Fragment添加到集合中
            fragments.add(chatFragment);
        }
        // 设置 tab 标签，图片
        for (int i = 0; i < plazaTypes.size(); i++) {
            // Reads back the custom views added in the loop above; the index only lines up because
            // tabs and plazaTypes were filled in the same order.
            TextView tabName = tablayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_name);
            ImageView tabImg = tablayout.getTabAt(i).getCustomView().findViewById(R.id.iv_tab_img);
            ImageView tabIndicator = tablayout.getTabAt(i).getCustomView().findViewById(R.id.iv_tab_indicator);
            tabName.setText(plazaTypes.get(i).getPlazaName());
            tabImg.setImageResource(plazaTypes.get(i).getImgResource());
            // The first tab is styled as selected by hand because it starts selected and no
            // selection callback is fired for it.
            if (i == 0) {
                tabName.setTextColor(getResources().getColor(R.color.themeColor));
                tabIndicator.setVisibility(View.VISIBLE);
            }
        }
        // 创建一个FragemntAdapter适配器
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        // 给ViewPager配置适配器
        vpCityContent.setAdapter(pagerAdapter);
        // 设置默认显示的
        vpCityContent.setCurrentItem(0);
        // 给ViewPager设置滑动事件
        vpCityContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //当某个界面被完全显示的时候回调
            @Override
            public void onPageSelected(int position) {
                // 把当前ViewPager所在的位置设置给Tablayout
                tablayout.getTabAt(position).select();
                // Keeps currentPosition in step with the visible page; the refresh and load-more
                // callbacks use it as the index into fragments.
                currentPosition = position;
            }

            //滑动页面时候回调
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the tab indicator with the finger so it tracks partial swipes, not just
                // completed page changes.
                tablayout.setScrollPosition(position, positionOffset, true, true);
            }

            //页面滑动状态发生改变时回调
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 给TabLayout设置选择事件
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            //选择的时候回调
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 判断View是否为空
                if (tab.getCustomView() == null) {
                    // 把View设置给tab
                    tab.setCustomView(R.layout.item_tab_active);
                }
                //改变字体颜色
                TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_name);
                // Selection styling: theme color and visible indicator; onTabUnselected reverses
                // both.
                tv.setTextColor(getResources().getColor(R.color.themeColor));
                // 显示线条
                ImageView iv = tab.getCustomView().findViewById(R.id.iv_tab_indicator);
                iv.setVisibility(View.VISIBLE);
                // 把当前TabLayout所在的位置设置给ViewPager
                // true 表示滑动效果，false表示没有滑动效果
                vpCityContent.setCurrentItem(tab.getPosition(), true);
            }

            //没有选择的时候回调
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // 判断View是否为空
                if (tab.getCustomView() == null) {
                    // 把View设置给tab
                    tab.setCustomView(R.layout.item_tab_active);
                }
                //改变字体颜色
                TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_name);
                // Unselected tabs go back to grey text with the indicator hidden.
                tv.setTextColor(getResources().getColor(R.color.color_999999));
                // 隐藏线条
                ImageView iv = tab.getCustomView().findViewById(R.id.iv_tab_indicator);
                iv.setVisibility(View.GONE);
            }

            //当选择的时候从新选择就回调到此方法
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 响应 Fragment 的可见状态
     * @param isVisibleToUser 可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only records visibility; tryLoadData decides whether this is the first visible moment
        // with a created view.
        visibleToUser = isVisibleToUser;
        tryLoadData();
    }

    /**
     * 所在城市改变时，刷新所有 DynamicFragment
     */
    public static void onCityChanged(SquareFragment squareFragment) {
        // 切换城市，通知所有 fragment 刷新
        squareFragment.refreshDynamicFragments();
    }

    /**
     * 通知所有 DynamicFragment 刷新
     */
    public final void refreshDynamicFragments() {
        // Every DynamicFragment is told to reload, not just the visible one, so each list reflects
        // the new city.
        for (BaseFragment fragment : fragments) {
            if (fragment instanceof DynamicFragment) {
                ((DynamicFragment) fragment).onPageVisible();
            }
        }
    }

    /**
     * Starts empty; a city pick sets it to the city name, or to null when "附近" is chosen.
     */
    public String location = "";
    public int currentPosition;

    public final void initView() {
        // Publishes this fragment through the static field before the popup and tabs are set up.
        instance = this;
        mainActivity = (MainActivity) getActivity();
        userInfo = UserManager.getInstance().getUser(MmkvStore.getLong("uid", 0L));
        // 点击地址弹窗
        cityPopupWindow = new CityPickerPopup(getActivity(), null, 0, new CityPickerPopup.CitySelectListener() {
            @Override
            public void onCitySelected(Province.City c) {
                // 选择“附近”时不限定城市
                if (c.getName().equals("附近")) {
                    // "附近" clears location instead of storing the label, so it is not treated as a
                    // city name.
                    location = null;
                } else {
                    location = c.getName();
                }
                tvLocationName.setText(c.getName());
                // Updates the header label first, then reloads all tab lists through
                // refreshDynamicFragments.
                SquareFragment.onCityChanged(SquareFragment.this);
            }
        });
        // Gender is compared as text, so only the value 1 sets isMale.
        if ((userInfo.getGender() + "").equals("1")) {
            isMale = true;
        } else {
            isMale = false;
        }

        // Both callbacks are empty; the listener is attached but changes no state.
        appbar.addOnOffsetChangedListener(new AppBarStateListener(0) {
            @Override
            public void onStateChanged(AppBarStateListener.State state) {

            }

            @Override
            public void onScrollProgress(int value) {
            }
        });
        // 初始化 tab，包括各分类的 fragment 列表，都在里面
        initTabs();
    }

    /**
     * 初始化 Banner
     */
    public final void initBanner() {
        // The adapter holds bannerList as it is now, empty at this point; data is supplied later
        // through setDatas.
        mBanner.setAdapter(new BanImageAdapter(bannerList));
        mBanner.setIndicator(new CircleIndicator(activity));
        // Advances one page every 3000 ms while started.
        mBanner.setLoopTime(3000L);
        // Only the position is used when handling a click; the data argument is ignored.
        mBanner.setOnBannerListener((data, position) -> onBannerClick(data, position));
    }

    /**
     * 从服务端获取 Banner 列表
     */
    public final void loadBannerData() {
        // The result arrives later through BannerListConsumer; errors are shown as a toast with
        // the exception message.
        Disposable disposable = ApiService.getInstance()
                .fetchBannerList()
                .subscribe(new BannerListConsumer(this), new ApiCallback("/z3/hpssgn/afmc") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtil.show(App.getInstance(), e.getMessage());
                    }
                });
        // Added to the inherited disposables collection rather than kept in a field.
        disposables.add(disposable);
    }

    /**
     * 处理 Banner 数据响应
     */
    public class BannerListConsumer implements io.reactivex.functions.Consumer<BannerListBean> {
        /**
         * Holds the fragment weakly so the pending request does not keep it alive; accept stops
         * early once it is gone.
         */
        public WeakReference<SquareFragment> fragmentRef;
        public BannerListConsumer(SquareFragment fragment) {
            // 以弱引用持有 Fragment
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(BannerListBean bean) throws Exception {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            SquareFragment fragment = fragmentRef.get();
            // A null response or an empty list hides the banner instead of showing an empty
            // carousel.
            if (bean == null || bean.bannerList == null || bean.bannerList.size() <= 0) {
                fragment.mBanner.setVisibility(View.GONE);
                return;
            }
            // Replaces the list that onBannerClick indexes, so clicks map to the banners now
            // shown.
            fragment.bannerList = bean.bannerList;
            fragment.mBanner.setVisibility(View.VISIBLE);
            // Passes the outer instance's bannerList, which is the same fragment as the one given
            // to the constructor, so this is the list just stored.
            fragment.mBanner.setDatas(bannerList);
        }
    }

    /**
     * 其他属性
     */
    public boolean visibleToUser = false;
    /**
     * Set in createView right after binding; tryLoadData requires it together with visibleToUser.
     */
    public boolean viewCreated = false;
    public boolean dataLoaded = false;
    public UserInfo userInfo;
    /**
     * Derived once in initView from the user's gender and not refreshed afterwards.
     */
    public boolean isMale = false;

    /**
     * Banner 相关
     */
    public List<BannerListBean.BannerDataListBean> bannerList = new ArrayList<>();

    /**
     * 点击 Banner 时响应
     */
    private void onBannerClick(Object data, int position) {
        // Looks up the banner by the click position in bannerList, so that list must match what
        // the banner displays.
        BannerListBean.BannerDataListBean banner = bannerList.get(position);
        // 是否可点击跳转
        if (banner.isJump ==1) {
            // 跳转类型 2 交由 MainActivity 内部处理
            if ("2".equals(banner.jumpType)) {
                // For jump type "2" outside MainActivity, nothing happens; inside it, the banner's
                // internal URL, URL and param are wrapped as a home tab for MainActivity to route.
                if (activity instanceof MainActivity) {
                    CityForestObjectBean.HomeTabBean tabData = new CityForestObjectBean.HomeTabBean();
                    tabData.setInternal_url(banner.internalUrl);
                    tabData.setUrl(banner.jumpUrl);
                    tabData.setParam(banner.param);
                    ((MainActivity) activity).handleHomeTab(tabData);
                }
            } else {
                // Any jump type other than "2" opens the jump URL in WebActivity.
                WebActivity.startWebActivity(activity, banner.jumpUrl);
            }
        }
    }

}
