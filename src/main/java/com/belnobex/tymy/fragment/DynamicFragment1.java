/*
 * Shows a pull-to-refresh, paged list of appointment items, with an optional banner carousel above
 * it. The mode argument picks the data source: mode 0 loads a filterable list plus banners, and
 * any other mode loads the current user's items. Refresh and load-more both go through
 * loadAppointments, which sets the page counter. The three consumer classes read that counter and
 * clickedPosition when results arrive. EventBus events, filter changes and results from the detail
 * screen all re-enter this same load path.
 */
package com.belnobex.tymy.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.disposables.Disposable;

import app.util.MmkvStore;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import analytics.UmengAnalyticsReporter;

import app.api2.ApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.DynamicDetailActivity;
import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.activity.WebActivity;
import com.belnobex.tymy.adapter.DynamicAdapter;
import com.belnobex.tymy.adapter.banner.BanImageAdapter;
import com.belnobex.tymy.bean.AppointmentInfo;
import com.belnobex.tymy.bean.respond.AppointmentRespondBean;
import com.belnobex.tymy.bean.respond.BannerListBean;
import com.belnobex.tymy.bean.respond.CityForestObjectBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.PiazzaFilterDialog;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DynamicFragment1 extends BaseFragment  implements PiazzaFilterDialog.FilterDialogListener{
    /**
     * Bundle key for the mode, read once in createView; "content_type" is the second key and is
     * written as a literal.
     */
    public static String ARG_TYPE_KEY = "ARG_TYPE";
    @BindView(R.id.prl_appointment_list)
    public RecyclerView mPrlAppointmentList;
    @BindView(R.id.swipeRefreshLayout)
    public SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.banner)
    public Banner mBanner;

    public DynamicAdapter adapter;
    public int selectedPlazaId;
    /**
     * Row index of the last opened item, or -1 when none; the detail-screen result and
     * AppointmentItemConsumer both read it.
     */
    public int clickedPosition=-1;
    public int plazaType;
    /**
     * One-based page of the last request; reset to 1 on refresh, incremented on load-more, and
     * rolled back when that load fails.
     */
    public int page = 1;
    public int contentType;
    public int mode;
    /**
     * -1 until the filter dialog reports a choice; it is passed with keyword to the mode 0
     * request.
     */
    public int filterType = -1;
    public String keyword = "";
    public View rootView;

    public PiazzaFilterDialog filterDialog;
    public List<BannerListBean.BannerDataListBean> banners = new ArrayList<>();
    public long userId;
    
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The root view is cached, so a second createView call returns the same view without
        // binding or loading again.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_dynamic1, null);
            ButterKnife.bind(this, rootView);
            // Missing arguments fall back to mode 0 and content type 2.
            mode = getArguments() != null ? getArguments().getInt(ARG_TYPE_KEY, 0) : 0;
            contentType = getArguments() != null ? getArguments().getInt("content_type", 2) : 2;
            // A missing stored uid gives 0; only mode 1 requests send it.
            userId = MmkvStore.getLong("uid", 0L);
            initRefresh();
            initList();
            loadAppointments(page,filterType,keyword);
            // Only mode 0 shows banners, which is why loadBanners checks the mode again.
            if (mode == 0) {
                initBanner();
                loadBanners();
            }

            UmengAnalyticsReporter.reportSimple("\u7ea6\u4f1a", 4001);
        }
        return rootView;
    }

    @Override
    public void initData() {

    }

    /**
     * Builds the fragment with both values in its arguments, which is where createView reads them.
     */
    public static DynamicFragment1 newInstance(int type, int contentType) {
        DynamicFragment1 dynamicFragment = new DynamicFragment1();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE_KEY, type);
        bundle.putInt("content_type", contentType);
        dynamicFragment.setArguments(bundle);
        return dynamicFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 or 2 starts the same refresh as a pull-down, whatever the request
        // code.
        if (resultCode == 1 || resultCode == 2) {
            swipeRefreshLayout.autoRefresh();
        }

        // Request 100 comes from the detail screen opened in initList: result 3 drops the clicked
        // row, and any other result re-fetches that one item.
        if (requestCode == 100) {
            if (resultCode == 3) {//从列表中移除
                adapter.remove(clickedPosition);
            } else {
                loadSelectedItem();
            }
        }

        // Activity.RESULT_OK is -1, so this never overlaps with the custom codes 1 to 3 above.
        if ((requestCode == 373 || requestCode == 108||requestCode ==100 )&& resultCode == Activity.RESULT_OK) {
            adapter.refreshCurrentUser();
        }
    }

    /**
     * Runs only between onStart and onStop, because registration happens there; it expands the app
     * bar and reloads page 1 with the current filter.
     */
    @Subscribe
    public void onRefreshData(AppointmentInfo appointmentInfo) {
        resetAppBar();
        resetPage();
        loadAppointments(page,filterType,keyword);
    }

    @Override
    public void onStart() {
        // The isRegistered check keeps repeated onStart calls from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
        if (mBanner != null) {
            mBanner.start();
        }
        if(adapter!=null) {
            adapter.refreshCurrentUser();
        }
    }

    @Override
    public void onStop() {
        // Unregistering in onStop pairs with onStart, so events posted while stopped are not
        // delivered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
        if (mBanner != null) {
            mBanner.stop();
        }
    }

    /**
     * The adapter is given the banners list as it is now; BannerConsumer later swaps the field and
     * pushes the new list with setDatas.
     */
    public final void initBanner() {
        mBanner.setAdapter(new BanImageAdapter(banners));
        mBanner.setIndicator(new CircleIndicator(activity));
        mBanner.setLoopTime(3000);
        // The click handler looks up the banners field at click time, so positions match the list
        // last given to the banner.
        mBanner.setOnBannerListener((data, position) -> {
            BannerListBean.BannerDataListBean dataBean = banners.get(position);
            if (dataBean.isJump == 1) {//跳转 1：是
                if ("2".equals(dataBean.jumpType)) {//2：进入主页 不同tab，其他：网页
                    // Outside MainActivity a type "2" banner does nothing when tapped.
                    if (activity instanceof MainActivity) {
                        CityForestObjectBean.HomeTabBean homeTabBean = new CityForestObjectBean.HomeTabBean();
                        homeTabBean.setInternal_url(dataBean.internalUrl);
                        homeTabBean.setUrl(dataBean.jumpUrl);
                        homeTabBean.setParam(dataBean.param);
                        ((MainActivity) activity).openHomeTab(homeTabBean);
                    }
                } else {
                    WebActivity.startWebActivity(activity, dataBean.jumpUrl);
                }
            }

        });
    }

    /**
     * Both listeners call loadAppointments with the page field, so the field must be set first:
     * pull-down resets it to 1, and load-more moves it to the next page.
     */
    public final void initRefresh() {
        swipeRefreshLayout.setEnableLoadMore(true);

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                resetPage();
                loadBanners();
                loadAppointments(page,filterType,keyword);
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refresh) {
                // Raised before the request starts; the error handler in loadAppointments lowers
                // it again if that page fails.
                page++;
                loadAppointments(page,filterType,keyword);
            }
        });
    }

    public final void resetPage() {
        page = 1;
    }

    /**
     * Turning off change animations makes notifyItemChanged in AppointmentItemConsumer redraw the
     * row in place.
     */
    public final void initList() {
        mPrlAppointmentList.setVerticalScrollBarEnabled(true);
        ((SimpleItemAnimator) mPrlAppointmentList.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new DynamicAdapter(activity,this, R.layout.item_dynamic, mode);
        mPrlAppointmentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPrlAppointmentList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_nodata_tips, mPrlAppointmentList);
        // Stores the id and row so onActivityResult and loadSelectedItem know which row to replace
        // or remove.
        adapter.setListener(new DynamicAdapter.OnActionListener() {
            @Override
            public void onItemAction(int plazaId, int position) {

                selectedPlazaId = plazaId;
                clickedPosition = position;
                if (clickedPosition != -1) {
                    // plazaType decides the actionType that loadSelectedItem sends.
                    plazaType = adapter.getData().get(clickedPosition).getPlazaInfo().getType();
                    Intent intent = new Intent(activity, DynamicDetailActivity.class);
                    intent.putExtra("plazaId", plazaId);
                    intent.putExtra("type", plazaType);
                    startActivityForResult(intent, 100);
                }
            }

        });
    }

    /**
     * Starts a refresh, then scrolls the app bar back to fully expanded if its behavior reports
     * any non-zero offset.
     */
    public final void resetAppBar() {
        swipeRefreshLayout.autoRefresh();
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior layoutBehavior = layoutParams.getBehavior();
        if (layoutBehavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutBehavior;
            int topAndBottomOffset = behavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                behavior.setTopAndBottomOffset(0);
            }
        }
    }

    /**
     * Stores the new filter first so the reload below sends it; the event argument is unused, so
     * null is passed.
     */
    @Override
    public void onFilterChanged(int filterType, String keyword) {
        this.filterType = filterType;
        this.keyword = keyword;
        onRefreshData(null);
    }

    public void showFilterDialog() {
        // The dialog is created once and reused, so setFilterType only runs when it is first
        // built.
        if (activity != null && filterDialog == null) {
            //约会筛选
            filterDialog = new PiazzaFilterDialog(activity);
            filterDialog.setFilterListener(this);
            filterDialog.setFilterType(filterType);
        }
        if (filterDialog != null) {
            filterDialog.show();
        }
    }

    /**
     * The page parameter shadows the field; collectAppointments and showAppointments read the
     * field, so callers pass the field's current value.
     */
    public final void loadAppointments(int page,int filterType,String keyword) {
        Observable<List<AppointmentInfo>> observable = null;
        // Mode 0 maps the response through toAppointmentList, which also sets load-more from the
        // next flag; other modes get a list directly and showAppointments decides load-more.
        if(mode==0) {
            observable=ApiService.getInstance()
                    .fetchAppointmentList(contentType, page,filterType,keyword,2)
                    .map(appointmentRespondBean -> toAppointmentList(appointmentRespondBean));
        }else{
            // The user id is cast from long to int for this request.
            observable = ApiService.getInstance()
                    .fetchAppointmentInfos(page, (int) userId,contentType);
        }
       Disposable disposable =observable.subscribe(new AppointmentListConsumer(this)
                        ,new ApiCallback("/z3/kapyp/kapyp-afmc") {
                    @Override
                    public void onError(ForestException e) {
                        // Rolls back only if no newer request has moved the page. Example:
                        // load-more for page 3 fails while the field is still 3, so it drops to 2
                        // and the next load-more asks for page 3 again. Page 1 is never rolled
                        // back.
                        if (page > 1 && DynamicFragment1.this.page == page) {
                            DynamicFragment1.this.page = page - 1;
                        }
                        ToastUtil.showToastBottom(App.getInstance(), e.getMessage());
                        // The refresh and load-more indicators are closed after 1.5 seconds, so
                        // the toast shows while they are still visible.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.finishRefresh();
                                swipeRefreshLayout.finishLoadMore();
                            }
                        }, 1500);
                    }
                });
        disposables.add(disposable);
    }

    private List<AppointmentInfo> toAppointmentList(AppointmentRespondBean appointmentRespondBean) throws Exception {
        // setEnableLoadMore receives whether next is non-zero.
        swipeRefreshLayout.setEnableLoadMore(appointmentRespondBean.getNext() != 0);
        return collectAppointments(appointmentRespondBean);
    }

    /**
     * Notices and the user's own items are added only on page 1, and every page adds the main
     * list. The type marks the section. Example: page 1 with 2 notices, 1 own item and 3 rows
     * gives 6 items typed 3,3,1,2,2,2; page 2 gives only its rows, typed 2. Null or empty lists
     * are skipped.
     */
    public final List<AppointmentInfo> collectAppointments(AppointmentRespondBean appointmentRespondBean) {
        List<AppointmentInfo> infos = new ArrayList<>();
        if (page == 1) {
            List<AppointmentInfo> noticeList = appointmentRespondBean.getNoticeList();
            if (appointmentRespondBean.getNoticeList() != null && appointmentRespondBean.getNoticeList().size() > 0) {
                for (AppointmentInfo info : noticeList) {
                    info.setType(3);
                }
                infos.addAll(noticeList);
            }

            List<AppointmentInfo> selfList = appointmentRespondBean.getSelfList();
            if (appointmentRespondBean.getSelfList() != null && appointmentRespondBean.getSelfList().size() > 0) {
                for (AppointmentInfo info : selfList) {
                    info.setType(1);
                }
                infos.addAll(selfList);
            }
        }
        List<AppointmentInfo> list = appointmentRespondBean.getList();
        if (list != null && list.size() > 0) {
            for (AppointmentInfo info : list) {
                info.setType(2);
            }
            infos.addAll(list);
        }
        return infos;
    }

    /**
     * Page 1 replaces the adapter data; later pages are first stripped of ids already shown and
     * then appended.
     */
    public void showAppointments(List<AppointmentInfo> appointmentInfoList) {

        if (page == 1) {
            adapter.setNewData(appointmentInfoList);
        } else {
            // This removes items from the incoming list itself before it is appended.
            removeDuplicates(adapter.getData(),appointmentInfoList);
            adapter.addData(appointmentInfoList);
        }
        // Mode 1 has no next flag, so whether the page had any rows decides the setEnableLoadMore argument.
        if(mode==1){
            if(appointmentInfoList==null||appointmentInfoList.isEmpty()){
                swipeRefreshLayout.setEnableLoadMore(false);
            }else{
                swipeRefreshLayout.setEnableLoadMore(true);
            }
        }
        // Both indicators are finished whichever one started the load.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
    }

    //去除列表中已存在的数据
    public final void removeDuplicates( List<AppointmentInfo> source, List<AppointmentInfo> add){
        // j advances only when nothing was removed, so duplicates next to each other are all
        // caught. Example: shown ids [5,7] and incoming [7,8,7] leave [8].
        for(int i=0;i<source.size();i++) {
            int j = 0;
            while (j < add.size()) {
                if (source.get(i).getPlazaInfo().getPlazaId() == add.get(j).getPlazaInfo().getPlazaId()) {
                    add.remove(j);
                } else {
                    j++;
                }
            }
        }
    }

    public final void loadSelectedItem() {
        int actionType = 0;
        // Items of type 3 (the notice section) are fetched with actionType 1 and all others with
        // 0.
        if (plazaType == 3) {
            actionType = 1;
        }
        Disposable disposable = ApiService.getInstance() .fetchAppointments(selectedPlazaId, actionType)
                .subscribe(new AppointmentItemConsumer(this)
                        , new ApiCallback("/z3/kapyp/bgcpfa") {
                            @Override
                            public void onError(ForestException e) {
                                ToastUtil.showToastBottom(App.getInstance(), e.getMessage());
                            }
                        });
        disposables.add(disposable);

    }

    public final void loadBanners() {
        // Guards calls from the refresh listener, which runs in every mode.
        if(mode!=0){
            return;
        }
        Disposable disposable = ApiService.getInstance()
                .fetchBannerList()
                        .subscribe(new BannerConsumer(this)
                                ,new ApiCallback("/z3/hpssgn/afmc") {
                                    @Override
                                    public void onError(ForestException e) {
                                        ToastUtil.showToastBottom(App.getInstance(), e.getMessage());
                                    }
                                });
        disposables.add(disposable);
    }

    /**
     * Static, with only a weak reference, so a pending request does not keep the fragment alive;
     * results that arrive after it has been collected are dropped.
     */
    public static class AppointmentListConsumer implements Consumer<List<AppointmentInfo>>{

        public WeakReference<DynamicFragment1> fragmentRef;

        public AppointmentListConsumer(DynamicFragment1 fragment) {
            this.fragmentRef = new WeakReference<DynamicFragment1>(fragment);
        }

        @Override
        public void accept(List<AppointmentInfo> appointmentInfo) throws Exception {
            if(fragmentRef!=null&&fragmentRef.get()!=null){
                fragmentRef.get().showAppointments(appointmentInfo);
            }
        }
    }
    /**
     * Replaces the clicked row with the fetched copy. The condition and notifyItemChanged read the
     * outer instance's clickedPosition, while the row lookup uses the referenced fragment.
     */
    public class AppointmentItemConsumer implements Consumer<AppointmentInfo>{

        public WeakReference<DynamicFragment1> fragmentRef;

        public AppointmentItemConsumer(DynamicFragment1 fragment) {
            this.fragmentRef = new WeakReference<DynamicFragment1>(fragment);
        }

        @Override
        public void accept(AppointmentInfo appointmentInfo) throws Exception {
            if(fragmentRef!=null&&fragmentRef.get()!=null){
                DynamicFragment1 fragment = fragmentRef.get();
                if(appointmentInfo!=null&&clickedPosition!=-1){
                    List<AppointmentInfo> list=fragment.adapter.getData();
                    // Copies the old row's type so the replacement stays in its section, since the
                    // fetched item comes without the type set by collectAppointments.
                    appointmentInfo.setType(list.get(fragment.clickedPosition).getType());
                    list.set(fragment.clickedPosition, appointmentInfo);
                    fragment.adapter.notifyItemChanged(clickedPosition);
                }
            }
        }
    }

    /**
     * A non-empty banner list replaces the stored list and shows the carousel; a null or empty
     * response hides it.
     */
    public class BannerConsumer implements Consumer<BannerListBean>{

        public WeakReference<DynamicFragment1> fragmentRef;

        public BannerConsumer(DynamicFragment1 fragment) {
            this.fragmentRef = new WeakReference<DynamicFragment1>(fragment);
        }

        @Override
        public void accept(BannerListBean bannerListBean) throws Exception {
            if (fragmentRef != null && fragmentRef.get() != null) {
                DynamicFragment1 fragment = fragmentRef.get();
                if(bannerListBean!=null&&bannerListBean.bannerList!=null&&bannerListBean.bannerList.size()>0) {
                    fragment.banners = bannerListBean.bannerList;
                    fragment.mBanner.setVisibility(View.VISIBLE);
                    fragment.mBanner.setDatas(banners);
                } else {
                    fragment.mBanner.setVisibility(View.GONE);
                }
            }
        }
    }
}
