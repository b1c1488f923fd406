/*
 * Shows a paged, pull-to-refresh list of appointment items, with a banner row when the program
 * type is 0 and one muted video player that moves between rows. Loads start from initData,
 * loadData or onRefreshData, go through loadList to the API, and are tagged by buildItemList
 * before showList replaces or appends adapter data. The fields page, filterType, keyword and
 * programType are shared by every request. Tapping a row records plazaId, position and itemType,
 * which onActivityResult later uses to remove or refetch that row. EventBus delivery is active
 * only between onStart and onStop.
 */
package com.belnobex.tymy.fragment;

import analytics.UmengAnalyticsReporter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.disposables.Disposable;

import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.DynamicDetailActivity;
import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.activity.WebActivity;
import com.belnobex.tymy.adapter.NewDynamicAdapter;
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

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import app.api2.ApiService;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Receives the chosen filter type and keyword from PiazzaFilterDialog through onFilterChanged.
 */
public class NewDynamicFragment extends BaseFragment implements PiazzaFilterDialog.FilterDialogListener {

    @BindView(R.id.prl_appointment_list)
    public RecyclerView mPrlAppointmentList;

    @BindView(R.id.nodata_view)
    public LinearLayout nodataView;
    @BindView(R.id.swipeRefreshLayout)
    public SmartRefreshLayout swipeRefreshLayout;

    /**
     * Cached so that createView inflates, binds and sets up listeners only once per fragment
     * instance, even when the view is requested again.
     */
    public View rootView;
    //当前打开条目的类型
    public int itemType;

    /**
     * Id of the last tapped item; requestAction refetches this id after the detail screen returns.
     */
    public int plazaId;
    /**
     * One-based page number of the last list request; loadData moves it forward and the loadList
     * error handler moves it back.
     */
    public int page = 1;
    public int filterType = -1;//筛选类型
    /**
     * Adapter index of the last tapped row, -1 until a tap; onActivityResult and
     * AppointmentItemConsumer both index the adapter data with it.
     */
    public int position = -1;

    //---------------banner-------------------
    @BindView(R.id.banner)
    public Banner mBanner;

    /**
     * Replaced as a whole by BannerConsumer when a non-empty banner response arrives.
     */
    public List<BannerListBean.BannerDataListBean> bannerList = new ArrayList<>();
    public PiazzaFilterDialog filterDialog;
    public LinearLayoutManager layoutManager;
    public NewDynamicAdapter adapter;

    /**
     * Read from the "program_type" argument; only 0 sets up and loads the banner.
     */
    public int programType = 0;

    /**
     * One player instance shared by all rows; playVideoAt moves it into the frame of the row being
     * played.
     */
    public VideoView videoView;
    /**
     * Adapter index whose frame holds the player, -1 when nothing plays; playVideoAt returns early
     * when asked for this same index.
     */
    public int playingPosition = -1;
    /**
     * Search keyword from the filter dialog, sent with every list request.
     */
    public String keyword = "";


    /**
     * Stores the type under "program_type", the key createView reads back.
     */
    public static NewDynamicFragment newInstance(int type) {
        NewDynamicFragment fragment = new NewDynamicFragment();
        Bundle args = new Bundle();
        args.putInt("program_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflate, ViewGroup rooFy) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_new_dynamic, null);
            ButterKnife.bind(this, rootView);
            // Falls back to 0 when no arguments were set, which also enables the banner.
            programType = getArguments() != null ? getArguments().getInt("program_type", 0) : 0;
            if (programType == 0) {
                initBanner();
                loadBanners();
            }
            // initList must run before initScrollListener, because playing a video reads adapter
            // and layoutManager.
            initRefresh();
            initList();
            initVideoView();
            initScrollListener();
            UmengAnalyticsReporter.reportSimple("约会", 4001);
        }
        return rootView;
    }

    /**
     * 获取banner
     */
    public final void loadBanners() {
        // Success goes to BannerConsumer and errors show a toast; the subscription is kept in the
        // shared disposables container.
        Disposable disposable = ApiService.getInstance().fetchBannerList()
                .subscribe(new BannerConsumer(this), new ApiCallback("/z3/hpssgn/afmc") {

                    @Override
                    public void onError(ForestException e) {
                        ToastUtil.showToastBottom(App.getInstance(), e.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Holds the fragment weakly so a pending request does not keep it reachable; if it was
     * collected, the result is dropped.
     */
    public static class AppointmentListConsumer implements Consumer<List<AppointmentInfo>> {
        public WeakReference<NewDynamicFragment> fragmentRef;

        public AppointmentListConsumer(NewDynamicFragment dynamicFragment) {
            this.fragmentRef = new WeakReference<>(dynamicFragment);
        }

        @Override
        public void accept(List<AppointmentInfo> appointmentInfoList) throws Exception {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }

            fragmentRef.get().showList(appointmentInfoList);
        }
    }

    /**
     * Page 1 replaces the adapter data; later pages first strip items whose plaza id already
     * exists, so a repeated item is not shown twice. Both indicators are finished whichever one
     * started the load.
     */
    public void showList(List<AppointmentInfo> data) {
        if (page == 1) {
            adapter.setNewData(data);
        } else {
            removeDuplicates(adapter.getData(), data);
            adapter.addData(data);
        }
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
    }

    /**
     * Reset requests page 1; otherwise page grows before the request. Example: page 3 and
     * load-more requests page 4; if it fails, loadList sets page back to 3.
     */
    public void loadData(boolean reset) {
        if (reset) {
            page = 1;
            loadList(page, filterType, keyword, programType);
        } else {
            page += 1;
            loadList(page, filterType, keyword, programType);
        }
    }

    public final void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });

        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            onLoadMore(refreshLayout);
        });
    }

    /**
     * Pull-to-refresh also reloads banners for program type 0, then reloads the list from page 1.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        if (programType == 0) {
            loadBanners();
        }
        loadData(true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadData(false);
    }

    public final void resetPage() {
        page = 1;
    }

    /**
     * Builds the adapter with a vertical layout and an empty-state view, and opens the detail
     * screen on item action.
     */
    public final void initList() {
        //解决频繁调用notifyItemChanged导致列表图片闪烁问题
        ((SimpleItemAnimator) mPrlAppointmentList.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new NewDynamicAdapter(activity, this, R.layout.item_new_dynamic, 0);
        layoutManager = new LinearLayoutManager(getActivity());
        mPrlAppointmentList.setLayoutManager(layoutManager);

        mPrlAppointmentList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_nodata_tips, mPrlAppointmentList);
        // Records the id and position so onActivityResult, under request code 100, knows which row
        // to remove or refetch.
        adapter.setItemActionListener(new NewDynamicAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(int id, int pos) {
                plazaId = id;
                position = pos;
                if (position != -1) {
                    // Saved for requestAction, which sends 1 as its second argument when this type
                    // is 3.
                    itemType = adapter.getData().get(position).getPlazaInfo().getType();
                    Intent intent = new Intent(activity, DynamicDetailActivity.class);
                    intent.putExtra("plazaId", id);
                    intent.putExtra("type", itemType);
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    /**
     * Parameters are passed explicitly rather than read from fields, so the error handler can
     * compare the requested page with the current one.
     */
    public final void loadList(int page, int filterType, String keyword, int programType) {
        Disposable disposable = ApiService.getInstance().fetchAppointmentList(programType, page, filterType, keyword, 2)
                .map(appointmentRespondBean -> convertResponse(appointmentRespondBean))
                .subscribe(new AppointmentListConsumer(this), new ApiCallback("/z3/kapyp/kapyp-afmc") {

                    @Override
                    public void onError(ForestException e) {
                        ToastUtil.showToastBottom(App.getInstance(), e.getMessage());
                        // Rolls back only when the failed page is above 1 and no other call has
                        // changed page since. Example: page 4 fails while page is still 4, so page
                        // becomes 3; page 1 is never lowered.
                        if (page > 1 && NewDynamicFragment.this.page == page) {
                            NewDynamicFragment.this.page = page - 1;
                        }
                        // The refresh and load-more indicators are finished 1500 ms after the
                        // error toast.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.finishRefresh();
                                swipeRefreshLayout.finishLoadMore();
                            }
                        }, 1500);
                    }
                });
        // Unlike the other requests, this subscription is added only when both it and the
        // container are non-null.
        if (disposables!=null && disposable!=null){
            disposables.add(disposable);
        }

    }

    /**
     * Releases the shared player before the views are torn down.
     */
    @Override
    public void onDestroyView() {
        if (videoView != null) {
            stopVideo();
        }
        super.onDestroyView();
    }

    public final void initScrollListener() {
        // When a row leaves the window, the player is stopped if it is the child at index 2 of
        // that row's fl_photo1 frame.
        mPrlAppointmentList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                FrameLayout frameLayout = view.findViewById(R.id.fl_photo1);
                if (frameLayout != null) {
                    View targetView = frameLayout.getChildAt(2);
                    if (targetView != null && targetView == videoView) {
                        stopVideo();
                    }
                }
            }
        });
        // Each time scrolling settles, the first row whose video frame is fully visible gets the
        // player.
        mPrlAppointmentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playVisibleVideo(recyclerView);
                }
            }

            public final void playVisibleVideo(RecyclerView recyclerView) {
                if (recyclerView == null) {
                    return;
                }
                int childCount = recyclerView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childView = recyclerView.getChildAt(i);
                    if (childView != null) {
                        // The frame is stored on the row as a tag under the fl_photo1 key; rows
                        // without that tag are skipped.
                        FrameLayout frameLayout = (FrameLayout) childView.getTag(R.id.fl_photo1);
                        if (frameLayout != null) {
                            Rect visibleRect = new Rect();
                            frameLayout.getLocalVisibleRect(visibleRect);
                            int height = frameLayout.getHeight();
                            // 判断视频是否已滚动到屏幕可见位置
                            if (!((visibleRect.top != 0) || visibleRect.bottom != height)) {
                                // The frame's plain tag holds the row's adapter position as an
                                // Integer.
                                playVideoAt((Integer) frameLayout.getTag());
                                // Stops at the first match so only one row plays.
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Removes from list2, in place, every item whose plaza id matches any item in list1; j
     * advances only when nothing was removed, because removal shifts the next item into index j.
     * Example: ids [5,7] and [7,8,7] leave list2 as [8].
     */
    public final void removeDuplicates(List<AppointmentInfo> list1, List<AppointmentInfo> list2) {
        for (int i = 0; i < list1.size(); i++) {
            for (int j = 0; j < list2.size(); ) {
                if (list1.get(i).getPlazaInfo().getPlazaId() ==
                        list2.get(j).getPlazaInfo().getPlazaId()) {
                    list2.remove(j);
                } else {
                    j++; // 如果不匹配，继续检查下一个元素
                }
            }
        }
    }

    /**
     * Runs inside the map step of loadList; it re-enables load-more after every successful
     * response, then builds the typed list.
     */
    private List<AppointmentInfo> convertResponse(AppointmentRespondBean appointmentRespondBean) throws Exception {
        appointmentRespondBean.getNext();
        swipeRefreshLayout.setEnableLoadMore(true);
        return buildItemList(appointmentRespondBean);
    }

    //Banner 创建
    public final void initBanner() {
        mBanner.setAdapter(new BanImageAdapter(bannerList));
        mBanner.setIndicator(new CircleIndicator(activity));
        mBanner.setLoopTime(3000);
        mBanner.setOnBannerListener((data, position) -> {
            onBannerClick(data, position);
        });
    }

    /**
     * A null or empty response hides the banner; otherwise the list is replaced, pushed with
     * setDatas and shown.
     */
    public class BannerConsumer implements Consumer<BannerListBean> {
        public WeakReference<NewDynamicFragment> fragmentRef;

        public BannerConsumer(NewDynamicFragment dynamicFragment) {
            this.fragmentRef = new WeakReference<>(dynamicFragment);
        }

        @Override
        public void accept(BannerListBean bannerListBean) throws Exception {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }

            NewDynamicFragment fragment = fragmentRef.get();

            if (bannerListBean == null || bannerListBean.bannerList == null || bannerListBean.bannerList.size() <= 0) {
                fragment.mBanner.setVisibility(View.GONE);
            } else {
                fragment.bannerList = bannerListBean.bannerList;
                fragment.mBanner.setVisibility(View.VISIBLE);
                fragment.mBanner.setDatas(fragment.bannerList);
            }

        }
    }

    /**
     * Only items with isJump 1 navigate. jumpType "2" opens a home tab through MainActivity with
     * the internal url, url and param, and does nothing under any other host; every other jumpType
     * opens jumpUrl in WebActivity.
     */
    private void onBannerClick(Object data, int position) {
        BannerListBean.BannerDataListBean bothWayBean = (BannerListBean.BannerDataListBean) data;
        if (bothWayBean.isJump == 1) {
            if ("2".equals(bothWayBean.jumpType)) {
                if (activity instanceof MainActivity) {
                    CityForestObjectBean.HomeTabBean homeTabBean = new CityForestObjectBean.HomeTabBean();
                    homeTabBean.setInternal_url(bothWayBean.internalUrl);
                    homeTabBean.setUrl(bothWayBean.jumpUrl);
                    homeTabBean.setParam(bothWayBean.param);
                    ((MainActivity) activity).openHomeTab(homeTabBean);
                }
            } else {
                WebActivity.startWebActivity(activity, bothWayBean.jumpUrl);
            }
        }
    }

    /**
     * Muted, looping and with a fully transparent background; the same instance is reused for
     * every row.
     */
    public void initVideoView() {
        videoView = new VideoView(activity);
        videoView.setMute(true);
        videoView.setLooping(true);
        videoView.setPlayerBackgroundColor(0x00000000);
        videoView.setScreenScaleType(5);
    }

    /**
     * Asking for the current index does nothing. Otherwise the player is detached and released
     * first, then guards return early on empty data, a missing video URL, a row not laid out, or a
     * missing frame. Example: playing 2, asked for 5 with no video, leaves nothing playing and
     * playingPosition -1.
     */
    public void playVideoAt(int position) {
        if (playingPosition == position) {
            return;
        }
        removeFromParent(videoView);
        if (playingPosition != -1) {
            stopVideo();
        }
        if (adapter.getData().isEmpty()) {
            return;
        }
        AppointmentInfo url = adapter.getData().get(position);
        if (url == null || TextUtils.isEmpty(url.getPlazaInfo().getVideo())) {
            return;
        }
        // The URL is set before the row lookup, so a row that is not laid out leaves the URL set
        // but the player detached.
        videoView.setUrl(url.getPlazaInfo().getVideo());
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView == null) {
            return;
        }
        FrameLayout frameLayout = (FrameLayout) itemView.getTag(R.id.fl_photo1);

        if (frameLayout == null) {
            return;
        }
        frameLayout.addView(videoView);
        videoView.start();

        playingPosition = position;
    }

    /**
     * Only a FrameLayout parent is handled, which matches where playVideoAt adds the player.
     */
    public final void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(view);
        }
    }

    /**
     * Releases the player while keeping the instance, so playVideoAt can set a new URL and start
     * it again.
     */
    public final void stopVideo() {
        videoView.release();
        playingPosition = -1;
    }

    /**
     * The dialog is created once, with the filter type at that moment; later calls show the same
     * dialog.
     */
    public void showFilterDialog() {
        if (activity != null && filterDialog == null) {
            filterDialog = new PiazzaFilterDialog(activity);
            filterDialog.setOnFilterListener(this);
            filterDialog.setSelectedType(filterType);
        }

        if (filterDialog != null) {
            filterDialog.show();
        }
    }

    /**
     * Stores the choice and reloads page 1 through onRefreshData.
     */
    @Override
    public void onFilterChanged(int newFilterType, String keyword) {
        filterType = newFilterType;
        this.keyword = keyword;
        onRefreshData(null);
    }

    /**
     * Result codes 1 or 2 reload the list for any request. For request 100, code 3 removes the
     * tapped row and any other code refetches it, so one result can trigger both. Requests 373,
     * 108 and 100 with RESULT_OK also refresh the adapter's current user.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 || resultCode == 2) {
            loadData(true);
        }

        if (requestCode == 100) {
            if (resultCode == 3) {
                adapter.remove(position);
            } else {
                requestAction();
            }
        }
        if ((requestCode == 373 || requestCode == 108 || requestCode == 100) && resultCode == Activity.RESULT_OK) {
            adapter.refreshCurrentUser();
        }

    }

    /**
     * Fetches the item with the saved plazaId; AppointmentItemConsumer puts the result back into
     * the tapped row.
     */
    public final void requestAction() {
        Disposable disposable = ApiService.getInstance().fetchAppointments(plazaId, itemType == 3 ? 1 : 0)
                .subscribe(new AppointmentItemConsumer(this), new ApiCallback("/z3/kapyp/bgcpfa") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtil.showToastBottom(App.getInstance(), e.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Inner class, so it reads the outer position field directly. It copies the existing row's
     * type onto the fresh item so the row keeps the category set by buildItemList, then replaces
     * the row and redraws only that index.
     */
    public class AppointmentItemConsumer implements Consumer<AppointmentInfo> {
        public WeakReference<NewDynamicFragment> fragmentRef;

        public AppointmentItemConsumer(NewDynamicFragment dynamicFragment) {
            this.fragmentRef = new WeakReference<>(dynamicFragment);
        }

        @Override
        public void accept(AppointmentInfo appointmentInfo) throws Exception {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }

            NewDynamicFragment fragment = fragmentRef.get();
            if (appointmentInfo != null && position != -1) {
                List<AppointmentInfo> list = fragment.adapter.getData();
                appointmentInfo.setType(list.get(position).getType());

                list.set(position, appointmentInfo);
                fragment.adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * EventBus subscriber: any posted AppointmentInfo reloads page 1. The argument is ignored,
     * which is why onFilterChanged passes null.
     */
    @Subscribe
    public void onRefreshData(AppointmentInfo recordBean) {
        resetPage();
        loadList(page, filterType, keyword, programType);
    }

    @Override
    public void onStart() {
        // The check stops a second registration when onStart runs again without an onStop in
        // between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
        // Resumes banner looping and the player that onStop paused.
        if (adapter != null) {
            adapter.refreshCurrentUser();
        }
        if (mBanner != null) {
            mBanner.start();
        }
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onStop() {
        // Unregistering here means events posted while the fragment is stopped are not delivered
        // to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
        if (mBanner != null) {
            mBanner.stop();
        }
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void initData() {
        // First page load, using the current filter, keyword and program type.
        page = 1;
        loadList(page, filterType, keyword, programType);
    }

    /**
     * On page 1, notice items tagged 3 come first, then self items tagged 1. Every page then
     * appends the general list tagged 2. Example: page 1 with 1 notice, 2 self and 10 others gives
     * 13 rows typed 3,1,1,2…; page 2 gives only the others. The field page, not the requested
     * page, decides which lists are included.
     */
    public final List<AppointmentInfo> buildItemList(AppointmentRespondBean appointmentRespondBean) {
        List<AppointmentInfo> data = new ArrayList<>();
        if (page == 1) {
            //1 置顶信息列表
            List<AppointmentInfo> notioeList = appointmentRespondBean.getNoticeList();
            if (appointmentRespondBean.getNoticeList() != null && appointmentRespondBean.getNoticeList().size() > 0) {
                for (AppointmentInfo item : notioeList) {
                    item.setType(3);
                }
                data.addAll(notioeList);
            }

            //2 自己相关的列表
            List<AppointmentInfo> selfList = appointmentRespondBean.getSelfList();
            if (appointmentRespondBean.getSelfList() != null && appointmentRespondBean.getSelfList().size() > 0) {
                for (AppointmentInfo item : selfList) {
                    //1-- 其他自己相关内容
                    item.setType(1);
                }
                data.addAll(selfList);
            }
        }

        //3 非自己相关列表
        List<AppointmentInfo> appointmentInfoList = appointmentRespondBean.getList();
        if (appointmentInfoList != null && appointmentInfoList.size() > 0) {
            for (AppointmentInfo item : appointmentInfoList) {
                //2-- 其他非自己相关内容
                item.setType(2);
            }
            data.addAll(appointmentInfoList);
        }
        return data;
    }
}
