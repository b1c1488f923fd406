/*
 * Shows one tab of a paged list of nearby users, fetched through ApiService.fetchCityForestList
 * with filters read from static fields of HomeMenuPopup, BigHomeFragment and CityFragment2.
 * createView inflates the view once, then initViews builds a list adapter and a two-column
 * staggered grid adapter, chooses one from the stored user's gender, and wires pull-to-refresh and
 * load-more; initData marks the page ready and loads page 1. Responses pass through
 * CityListCallback into showList, which replaces rows on page 1 or appends de-duplicated rows.
 * EventBus events (location, String refresh, blacklist results) trigger refreshes or remove rows.
 * The fields page and hasMore are shared by the scroll listener, both refresh listeners,
 * loadData's error path and showList.
 */
package com.belnobex.tymy.fragment;

import app.subscriber.ApiCallback;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.BaseActivity;
import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.activity.MemberCenterActivity;
import com.belnobex.tymy.activity.PersonalDetailsActivity;
import com.belnobex.tymy.adapter.CityUserGridAdapter1;
import com.belnobex.tymy.adapter.CityUserListAdapter;
import com.belnobex.tymy.bean.AddBalckList;
import com.belnobex.tymy.bean.CityForestListBean;
import com.belnobex.tymy.bean.FavoriteBean;
import com.belnobex.tymy.bean.Province;
import com.belnobex.tymy.bean.SearchStatusBean;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.event.LocationBean1;
import com.belnobex.tymy.bean.respond.CityForestObjectBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.HomeMenuPopup;
import com.belnobex.tymy.widget.VisitorDialog;

import java.lang.ref.WeakReference;
import java.util.List;

import app.util.MmkvStore;
import app.util2.ToastUtil;

import app.api2.ApiService;

import org.greenrobot.eventbus.ThreadMode;

import app.survey.profile.SurveyProfile;

import app.user.UserManager;

import app.dialog2.GuestExpiredDialog;

import analytics.UmengAnalyticsReporter;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.belnobex.tymy.adapter.ListItemAnimation;

import io.reactivex.functions.Consumer;

/**
 * Acts as the item-click listener for both adapters; imageResource, the tab selector, decides
 * request codes, filters, VIP gating (tabs 5 and 6) and blacklist handling.
 */
public class CityVpFragment1 extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Read from the arguments with a default of 1; compared against 1, 3, 4, 5, 6 and 7 across the
     * class.
     */
    private int imageResource;
    private View rootView;
    /**
     * Gate for scroll-triggered loads: cleared when a load starts, set again by showList or by a
     * failed non-first load.
     */
    boolean hasMore = true;
    /**
     * 1-based page index: reset to 1 by refresh and initData, incremented by both load-more paths,
     * decremented when a later page fails.
     */
    private int page = 1;
    /**
     * Points at userListAdapter or gridAdapter; setListLayout swaps it and copies the rows across.
     */
    private BaseQuickAdapter<CityForestListBean, BaseViewHolder> currentAdapter;
    private CityUserListAdapter userListAdapter;
    private CityUserGridAdapter1 gridAdapter;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    @BindView(R.id.prl_list)
    RecyclerView prlList;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    /**
     * Row opened in a profile; OnAddBlack removes this index when the profile reports a
     * blacklisting.
     */
    int clickedPosition;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.fl_location)
    FrameLayout mFlLocation;
    /**
     * City name sent with the last located request; starts empty, so any named located city
     * differs and triggers a refresh in setUserVisibleHint.
     */
    private String locationName = "";
    private int hobbyId;
    private GuestExpiredDialog expiredDialog;
    CityForestObjectBean.HomeIconBean homeIcon;
    /**
     * Only computed for tabs 5 and 6; stays false for other tabs.
     */
    private boolean isVip;
    private VisitorDialog visitorDialog;
    private UserInfo userInfo;
    private boolean isPageReady;

    /**
     * hobbyId goes through Integer.parseInt, so a non-numeric string throws NumberFormatException
     * before the fragment exists; "12" is stored as 12.
     */
    public static CityVpFragment1 newInstance(int imageResource, String hobbyId, boolean isShowNextTip) {
        CityVpFragment1 pageFragment = new CityVpFragment1();
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_IMAGE_RESOURCE", imageResource);
        bundle.putInt("hobby_id", Integer.parseInt(hobbyId));
        bundle.putBoolean("arg_is_show_next_tip", isShowNextTip);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // rootView is kept across view recreation, so arguments, adapters and listeners are set up
        // only on the first call.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_city_vp, null);
            ButterKnife.bind(this, rootView);
            if (getArguments() != null) {
                imageResource = getArguments().getInt("ARG_IMAGE_RESOURCE", 1);
                hobbyId = getArguments().getInt("hobby_id", 1);
                getArguments().getBoolean("arg_is_show_next_tip");
            }
            initViews();
        }
        // Registration is checked because createView can run again on the same instance while it
        // is still registered (unregistering happens only in onDestroy), and EventBus rejects a
        // second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    public void refresh() {
        refreshIfVisible();
    }

    public void showExpiredDialog() {
        // The dialog is built once and reused for later clicks.
        if (expiredDialog == null) {
            expiredDialog = new GuestExpiredDialog(activity, "你的游客体验期已过期\n成为会员立即恢复所有权限");
        }
        expiredDialog.show();
    }

    @OnClick(R.id.iv_deleteLocation)
    public void onClick(View view) {
        // Resets the shared location state to "0" so the next loadData sends no chosen city,
        // refreshes through onLocation, and posts SearchStatusBean(-1, 0) for other subscribers.
        int i = view.getId();
        if (i == R.id.iv_deleteLocation) {
            BigHomeFragment.cityCode = "0";
            HomeMenuPopup.areaCodeType = 0;
            mFlLocation.setVisibility(View.GONE);
            LocationBean1 locationBean = new LocationBean1(true);
            onLocation(locationBean);
            SearchStatusBean searchStatusBean = new SearchStatusBean(-1, 0);
            EventBus.getDefault().post(searchStatusBean);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in createView.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Until initData sets this again, refreshIfVisible does nothing.
        isPageReady = false;
    }

    /**
     * Banner at position 1 opens a home tab; a set SurveyProfile.flagOne shows the expired dialog;
     * non-VIP users on tabs 5 and 6 get the VIP dialog; otherwise the profile opens for result.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //点击用户
        List<CityForestListBean> cityRecruitPersonListBeans = adapter.getData();
        // Guards against an empty list before indexing by position.
        if (cityRecruitPersonListBeans.size() > 0) {
            CityForestListBean cityRecruitPersonListBean = cityRecruitPersonListBeans.get(position);
            // A row at position 1 with a bannerType is a banner, opened as a type-22 tab in
            // MainActivity instead of a profile.
            if (position == (1) && !TextUtils.isEmpty(cityRecruitPersonListBean.getBannerType())) {
                if (activity instanceof MainActivity) {
                    CityForestObjectBean.HomeTabBean tabBean = new CityForestObjectBean.HomeTabBean();
                    String internal_url = cityRecruitPersonListBean.getBannerType();
                    tabBean.setType(22);
                    tabBean.setInternal_url(internal_url);
                    tabBean.setUrl(cityRecruitPersonListBean.getBannerWeb());
                    // The uid parameter is attached only when the banner id is non-null and
                    // non-zero.
                    if (cityRecruitPersonListBean.getId() != null && cityRecruitPersonListBean.getId() != 0) {
                        CityForestObjectBean.HomeIconBean.ParamBean params = new CityForestObjectBean.HomeIconBean.ParamBean();
                        params.setUid(cityRecruitPersonListBean.getId());
                        tabBean.setParam(params);
                    }
                    ((MainActivity) activity).openHomeTab(tabBean);
                }
                return;
            }
            if (SurveyProfile.flagOne) {
                showExpiredDialog();
                return;
            } else {
                UserInfo userInfo = cityRecruitPersonListBean.getUserInfo();
                if (userInfo != null && activity != null) {
                    if ((imageResource == 6 || imageResource == 5) && !isVip) {
                        showVipDialog(userInfo.getAvatar());
                        return;
                    }
                    // Saved before launching so a later blacklist event can remove the same row.
                    clickedPosition = position;
                    UmengAnalyticsReporter.reportWithEntrance("点击用户", 2252, 0, userInfo.getUid());
                    // Tab 1 uses 113 and every other tab 114; OnAddBlack matches these codes, and
                    // tab 7 opens the profile in mode -4 instead of 1.
                    int requestCode = imageResource == 1 ? 113 : 114;
                    PersonalDetailsActivity.startForResult(((BaseActivity) activity), userInfo.getAvatar(), userInfo.getNickname(),
                            ((int) userInfo.getUid()), imageResource == 7 ? -4 : 1, requestCode);
                }
            }
        }
    }

    @Subscribe
    public void OnAddBlack(AddBalckList addBalckList) {
        if (addBalckList.isBlack) {
            if (addBalckList.startCode == 113) {
                if (imageResource == 1) {
                    currentAdapter.remove(clickedPosition);
                }
            } else if (addBalckList.startCode == 114) {
                // A 114 result can come from any tab other than 1, but only tabs 3 and 4 drop the
                // row, and only the tab on screen, which opened the profile.
                if ((imageResource == 3 || imageResource == 4) && getUserVisibleHint()) {
                    currentAdapter.remove(clickedPosition);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshOnline(String s) {
        if (CityFragment2.genderFlag != 1 || imageResource == 1) {
            swipeRefreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(LocationBean1 locationBean) {
        // autoRefresh runs the refresh listener, which resets page to 1 and reloads.
        swipeRefreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        //会员状态
        if ((imageResource == 6 || imageResource == 5) && !isVip) {
            UserInfo userInfo = UserManager.getInstance().getCurrentUser();
            if (userInfo != null) {
                isVip = userInfo.getIsVip() == 1;
                gridAdapter.setMaskNames(!isVip);
                userListAdapter.setMaskNames(!isVip);
            }
        }
    }

    /**
     * hasMore becomes true after every successful load, whatever the number of rows returned.
     */
    public void showList(List<CityForestListBean> datas) {
        hasMore = true;
        if (page == 1) {
            currentAdapter.setNewData(datas);
            swipeRefreshLayout.finishRefresh();
        } else {
            List<CityForestListBean> currentData = currentAdapter.getData();
            // Strips users already shown from the new page before appending it.
            removeDuplicates(currentData, datas);
            currentAdapter.addData(datas);
            swipeRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Removes in place every newList entry whose uid matches an oldList entry; j-- re-checks the
     * index after a removal. Old uids [5, 7] and new [7, 9, 7] leave [9]. Entries with no user
     * info are never removed.
     */
    private void removeDuplicates(List<CityForestListBean> oldList, List<CityForestListBean> newList) {
        for (int i = 0; i < oldList.size(); i++) {
            for (int j = 0; j < newList.size(); j++) {
                UserInfo userInfo = oldList.get(i).getUserInfo();
                if (userInfo != null && newList.get(j).getUserInfo() != null
                        && userInfo.getUid() == newList.get(j).getUserInfo().getUid()) {
                    newList.remove(j);
                    j--;
                }
            }
        }
    }

    private void updateFavorite(int uId, int status, int position) {
        Observable<FavoriteBean> observable;//收藏，取消收藏
        String TAG;
        // A status of 1 takes the fetchFavoriteStatus request and 0 takes fetchFavorite; the
        // fallback error toast also depends on status when the server message is empty.
        if (status == 1) {
            observable = ApiService.getInstance().fetchFavoriteStatus(uId);
            TAG = "/z3/jmgn/dpzrnfcg-bga";
        } else {
            observable = ApiService.getInstance().fetchFavorite(uId);
            TAG = "/z3/jmgn/dpzrnfcg";
        }
        // Captured so the callback flips the row from the status it had when tapped.
        final int oldStatus = status;
        Disposable disposable = observable
                .subscribe(new FavoriteCallback(this, oldStatus, position), new ApiCallback(TAG) {
                    @Override
                    public void onError(ForestException e) {
                        String msg = e.getMessage();
                        ToastUtil.show(
                                App.getInstance(),
                                TextUtils.isEmpty(msg) ? (status == 1 ? "取消喜欢失败" : "添加喜欢失败") : msg);
                    }
                });
        // Kept in the fragment's disposables collection alongside the list requests.
        disposables.add(disposable);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes when the located city's name differs from the one last sent; refreshIfVisible
        // ignores this until initData has run and while the tab is hidden.
        super.setUserVisibleHint(isVisibleToUser);
        Province.City city = BigHomeFragment.locatedCity;
        if (city != null && !TextUtils.isEmpty(city.getName()) && !city.getName().equals(locationName)) {
            refreshIfVisible();
        }
    }

    /**
     * Holds the fragment weakly so a pending request does not keep it alive; a collected fragment
     * makes the result a no-op.
     */
    private static class FavoriteCallback implements Consumer<FavoriteBean> {
        private WeakReference<CityVpFragment1> fragmentRef;
        private int oldStatus;
        private int position;

        public FavoriteCallback(CityVpFragment1 fragment, int oldStatus, int position) {
            fragmentRef = new WeakReference<>(fragment);
            this.oldStatus = oldStatus;
            this.position = position;
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                CityVpFragment1 fragment = fragmentRef.get();
                List<CityForestListBean> cityRecruitPersonListBeans = fragment.currentAdapter.getData();
                // Status 1 becomes 0, any other status becomes 1.
                if (oldStatus == 1) {
                    cityRecruitPersonListBeans.get(position).getHomeInfo().setFavoriteStatus(0);
                } else {
                    cityRecruitPersonListBeans.get(position).getHomeInfo().setFavoriteStatus(1);
                }
                // Adapter positions count the header view added to gridAdapter, the only adapter
                // with the follow button, so data index position is adapter position + 1.
                fragment.currentAdapter.notifyItemChanged(position + 1);
            }
        }
    }

    /**
     * Gender 1 gets a linear list and anyone else a two-column staggered grid; the current rows
     * move to the new adapter so switching keeps data.
     */
    public void setListLayout(int layoutType) {
        if (prlList == null) {
            return;
        }
        boolean isList = userInfo != null && userInfo.getGender() == 1;
        if (isList) {
            // The list layout drops the first item decoration.
            if (prlList.getItemDecorationCount() > 0) {
                prlList.removeItemDecorationAt(0);
            }
            userListAdapter.isFirstOnly(false);
            userListAdapter.openLoadAnimation(new ListItemAnimation());
            if (currentAdapter != null) {
                userListAdapter.setNewData(currentAdapter.getData());
            }
            currentAdapter = userListAdapter;
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            prlList.setLayoutManager(layoutManager);
            setupLoadMore(layoutManager);
        } else {
            gridAdapter.isFirstOnly(false);
            gridAdapter.openLoadAnimation(2);
            if (currentAdapter != null) {
                gridAdapter.setNewData(currentAdapter.getData());
            }
            currentAdapter = gridAdapter;
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, GridLayoutManager.VERTICAL);
            prlList.setLayoutManager(layoutManager);
            setupLoadMore(layoutManager);
        }
        prlList.setAdapter(currentAdapter);
        // Load animations run only for the first items bound, then both adapters stop animating
        // after 100 ms.
        mainHandler.postDelayed(() -> {
            userListAdapter.closeLoadAnimation();
            gridAdapter.closeLoadAnimation();
        }, 100);
    }

    /**
     * 设置加载更多监听
     */
    private void setupLoadMore(RecyclerView.LayoutManager layoutManager) {
        // A last visible position is taken per manager type; the staggered grid returns one per
        // column and the largest is used. With columns at [18, 19] and 30 items, 19 >= 15 and
        // scrolling down loads the next page.
        prlList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItem = 0;
                int totalItemCount = 0;

                if (layoutManager != null) {
                    if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        totalItemCount = ((LinearLayoutManager) layoutManager).getItemCount();
                    }
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                        totalItemCount = ((GridLayoutManager) layoutManager).getItemCount();
                    }
                    if (layoutManager instanceof StaggeredGridLayoutManager) {
                        int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
                        for (int position : lastPositions) {
                            lastVisibleItem = Math.max(lastVisibleItem, position);
                        }
                        totalItemCount = layoutManager.getItemCount();
                    }
                }

                // Loads the next page once the last visible item is within 15 of the end while
                // scrolling down. Clearing hasMore allows only one request at a time; it stays
                // false until showList or a failed load sets it back to true.
                if (lastVisibleItem >= totalItemCount - 15 && dy > 0) {
                    if (hasMore) {
                        hasMore = false;
                        page++;
                        loadData();
                    }
                }
            }
        });
    }

    /**
     * 初始化相关view
     */
    private void initViews() {
        // The user is looked up by the uid stored in MmkvStore, default 0; its gender controls the
        // header and the layout.
        long uid = MmkvStore.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUser(uid);
        // Added as the grid's header; tapping opens the member center with eventCode 1, and it is
        // visible only for gender 0.
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.head_item1, null, false);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MemberCenterActivity.class);
                intent.putExtra("eventCode", 1);
                startActivity(intent);
            }
        });
        if (userInfo != null && userInfo.getGender() == 0) {
            footView.setVisibility(View.VISIBLE);
        } else {
            footView.setVisibility(View.GONE);
        }

        swipeRefreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh always restarts from page 1.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        // 加载更多监听
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多数据
                page++;
                loadData();
            }
        });

        // Tabs 5 and 6 build adapters that mask names while the user is not VIP.
        if (imageResource == 6 || imageResource == 5) {
            UserInfo userInfo = UserManager.getInstance().getCurrentUser();
            if (userInfo != null) {
                isVip = userInfo.getIsVip() == 1;
            }
            userListAdapter = new CityUserListAdapter(activity, null, !isVip, true);
            gridAdapter = new CityUserGridAdapter1(activity, null, !isVip, true);
        } else {
            userListAdapter = new CityUserListAdapter(activity, null);
            gridAdapter = new CityUserGridAdapter1(activity, null);
        }
        // Header exists only on the grid adapter, which is why FavoriteCallback adds 1.
        gridAdapter.addHeaderView(footView);
        int layoutType = MmkvStore.getInt("homeListType", 0);
        setListLayout(layoutType);
        userListAdapter.setEmptyView(R.layout.item_nodata_tips, prlList);
        gridAdapter.setEmptyView(R.layout.item_nodata_tips, prlList);

        // 绑定事件监听
        bindListeners();
    }

    @Override
    public void initData() {
        // Set before loading so later refreshIfVisible calls can act.
        isPageReady = true;
        page = 1;
        loadData();
    }

    private void refreshIfVisible() {
        // Before initData, swipeRefreshLayout may not be ready for autoRefresh, so nothing
        // happens.
        if (!isPageReady) {
            return;
        }
        if (getUserVisibleHint()) {
            swipeRefreshLayout.autoRefresh();
        }
    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        userListAdapter.setOnItemClickListener(this);
        gridAdapter.setOnItemClickListener(this);

        // Only the grid adapter handles the follow button; the tapped row's current favorite
        // status selects which request updateFavorite sends.
        gridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                List<CityForestListBean> datas = baseQuickAdapter.getData();
                if (datas.size() > 0) {
                    CityForestListBean bean = datas.get(position);
                    int id = view.getId();
                    if (id == R.id.is_follow) {
                        final int oldStatus = bean.getHomeInfo().getFavoriteStatus();
                        int uid = (int) (bean.getUserInfo().getUid());
                        updateFavorite(uid, oldStatus, position);//收藏，取消收藏
                    }
                }
            }
        });
    }

    /**
     * Filters come from shared statics: with genderFlag 1 only tab 1 sends gender and area
     * filters; otherwise tabs 1 and 4 send the gender filter and tab 5 sends appFlag. Tab 5 with
     * genderFlag 0 sends genderType 0, areaCodeType 0 and HomeMenuPopup.appFlag.
     */
    private void loadData() {
        int genderType = 0;
        int areaCodeType = 0;
        int appFlag = 0;
        if (CityFragment2.genderFlag == 1) {
            if (imageResource == 1) {
                genderType = HomeMenuPopup.genderType;
                areaCodeType = HomeMenuPopup.areaCodeType;
            }
        } else {
            if (imageResource == 1 || imageResource == 4) {
                genderType = HomeMenuPopup.genderType;
            } else if (imageResource == 5) {
                appFlag = HomeMenuPopup.appFlag;
            }
        }
        String locationFlag = "0";
        String lat = "0";
        String lng = "0";
        // A cityCode other than "0" means a chosen city: flag "1", that city's coordinates and
        // name are sent and the label text updated. Otherwise, with locationStatus 0, the device
        // coordinates from ApiService go with flag "0", else "0" coordinates.
        if (!BigHomeFragment.cityCode.equals("0")) {
            locationFlag = "1";
            lat = BigHomeFragment.locatedCity.getLatitude();
            lng = BigHomeFragment.locatedCity.getLongitude();
            mTvLocation.setText(BigHomeFragment.locatedCity.getAddress());
            locationName = BigHomeFragment.locatedCity.getName();
            mFlLocation.setVisibility(View.GONE);
        } else {//没定位就是0
            if (BigHomeFragment.locationStatus == 0) {
                locationFlag = "0";
                lat = ApiService.latitude;
                lng = ApiService.longitude;
            }
        }
        Observable<CityForestObjectBean> request = ApiService.getInstance().fetchCityForestList(page, CityFragment2.genderFlag,
                locationFlag, "", imageResource, hobbyId, lat, lng,
                genderType, areaCodeType, locationName, appFlag, 0)
                .map(item -> {
                    // Only page 1 posts the home icon, so loading more pages does not resend it.
                    if (page == 1 && item != null && item.getHomeIcon() != null) {
                        homeIcon = item.getHomeIcon();
                        EventBus.getDefault().post(homeIcon);
                    }
                    return item;
                });
        Disposable disposable = request
                .subscribe(
                        new CityListCallback(this),
                        new ApiCallback("/z3/orug/afmc") {
                            @Override
                            public void onError(ForestException e) {
                                e.printStackTrace();
                                ToastUtil.show(App.getInstance(), e.getMessage());
                                // After 1500 ms a failed later page is undone (page decremented,
                                // hasMore restored) so the next scroll retries the same page; a
                                // failed page 1 just ends the refresh.
                                prlList.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (page != 1) {
                                            page--;
                                            hasMore = true;
                                            swipeRefreshLayout.finishLoadMore();
                                        } else {
                                            swipeRefreshLayout.finishRefresh();
                                        }
                                    }
                                }, 1500);
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * 展示弹框
     */
    private void showVipDialog(String avatar) {
        // The dialog is built once; each call updates its avatar and text before showing.
        String title = "会员可免费查看新人小姐姐！";
        if (visitorDialog == null) {
            visitorDialog = new VisitorDialog(activity, 0);
            visitorDialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(activity, MemberCenterActivity.class));
                    visitorDialog.dismiss();
                }
            });
        }
        visitorDialog.setContent(avatar, title, "成为会员");
        visitorDialog.show();
    }


    /**
     * Holds the fragment weakly; a result arriving after the fragment is collected is dropped
     * instead of reaching showList.
     */
    private static class CityListCallback implements Consumer<CityForestObjectBean> {
        private WeakReference<CityVpFragment1> fragmentRef;

        public CityListCallback(CityVpFragment1 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(CityForestObjectBean item) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().showList(item.getList());
            }
        }
    }
}
