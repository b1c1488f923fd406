/*
 * Shows a paged feed of plaza posts in a RecyclerView and plays one shared, muted, looping
 * VideoView inside the row whose photo frame is fully visible when scrolling stops. Loads start
 * from initData, loadData, onFilterSelected or an EventBus refresh; all go through requestList,
 * whose result reaches showAppointmentList through AppointmentListConsumer. Page 1 replaces the
 * rows and later pages append them, and each load ends the refresh and load-more indicators of the
 * parent SquareFragment. That parent is a static field set by newInstance, so newInstance must run
 * before any load. Tapping a row opens the detail screen with request code 100; on return the row
 * is removed or re-fetched by requestAppointments and replaced in place.
 */
package com.belnobex.tymy.fragment;

import io.reactivex.disposables.Disposable;

import app.util.MmkvStore;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import analytics.UmengAnalyticsReporter;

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

import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.DynamicDetailActivity;
import com.belnobex.tymy.adapter.DynamicAdapter;
import com.belnobex.tymy.bean.AppointmentInfo;
import com.belnobex.tymy.bean.respond.AppointmentRespondBean;
import com.belnobex.tymy.bean.respond.BannerListBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.PiazzaFilterDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.api2.ApiService;

import xyz.doikki.videoplayer.player.VideoView;

public class DynamicFragment extends BaseFragment implements PiazzaFilterDialog.FilterDialogListener {

    /**
     * Type read from the tapped row's plaza info; it is sent to the detail screen, and
     * requestAppointments sends 1 when it is 3 and 0 otherwise.
     */
    public int clickedType;
    public View rootView;
    @BindView(R.id.prl_appointment_list)
    public RecyclerView mPrlAppointmentList;
    @BindView(R.id.nodata_view)
    public LinearLayout nodataView;

    public DynamicAdapter adapter;
    public int pageIndex = 1;
    public static String argTypeKey = "ARG_TYPE";
    public int fragmentType;
    /**
     * Static and overwritten by each newInstance call, so every DynamicFragment uses the parent
     * passed most recently, both for its swipe layout and for the shared location.
     */
    public static SquareFragment squareFragment;
    public long uid;
    public LinearLayoutManager layoutManager;
    /**
     * Stays -1 until onFilterSelected stores a chosen filter; it is passed to every list request.
     */
    public int filterId = -1;
    /**
     * Adapter index of the last tapped row, or -1; the item refresh and the delete-on-return both
     * assume this index still points at that row.
     */
    public int selectedPosition = -1;
    public List<BannerListBean.BannerDataListBean> bannerList = new ArrayList<BannerListBean.BannerDataListBean>();
    public int programType = 0;
    public int plazaId;
    /**
     * Set by initData and cleared in onDestroyView, so loadIfVisible only reloads after a first
     * load has run for the current view.
     */
    public boolean dataLoaded;
    public VideoView videoView;//视频播放控件


    /**
     * Stores the parent in the static field and puts type and programType into the arguments that
     * createView reads.
     */
    public static DynamicFragment newInstance(int type, int programType, SquareFragment frag) {
        squareFragment = frag;
        DynamicFragment fragment = new DynamicFragment();
        Bundle args = new Bundle();
        args.putInt(argTypeKey, type);
        args.putInt("program_type", programType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The inflated view is cached, so a view recreated after onDestroyView reuses it and the
        // binding, adapter, player and listeners are set up only once.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_dynamic, null);
            ButterKnife.bind(this, rootView);
            // Missing arguments fall back to type 0 and program type 0.
            fragmentType = getArguments() != null ? getArguments().getInt(argTypeKey, 0) : 0;
            programType = getArguments() != null ? getArguments().getInt("program_type", 0) : 0;
            // The stored uid, 0 when absent, is used only by the per-user request that non-zero
            // fragment types make.
            uid = MmkvStore.getLong("uid", 0L);
            initRecyclerView();
            initVideoView();
            setupScrollListeners();
            UmengAnalyticsReporter.reportSimple("约会", 4001);
        }
        return rootView;
    }


    /**
     * 滚动业务（视频播放）
     */
    public final void setupScrollListeners() {
        // When a row scrolls off, the player is released if it is that row's fl_photo1 child at
        // index 2. Because playVideoAt appends the player, the check only matches when the frame
        // had exactly two children beforehand.
        mPrlAppointmentList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {

                FrameLayout photo1 = view.findViewById(R.id.fl_photo1);
                if (photo1 != null) {
                    View child = photo1.getChildAt(2);
                    if (child != null&&child==videoView) {
                        resetVideo();
                    }
                }
            }
        });
        mPrlAppointmentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Playback is chosen only once scrolling has stopped, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkVisiblePhoto(recyclerView);
                }
            }

            // Walks the attached rows in layout order and plays the first whose photo frame is
            // completely unclipped. For example, with a 300px frame whose top 40px is off screen,
            // the visible rect starts at 40, so that row is skipped. The row must carry its frame
            // as a tag under fl_photo1, and the frame's own tag must be its adapter position.
            public final void checkVisiblePhoto(RecyclerView recyclerView) {
                if (recyclerView == null) return;
                int count = recyclerView.getChildCount();
                for (int i = 0; i < count; i++) {
                    View item = recyclerView.getChildAt(i);
                    if (item == null) continue;

                    FrameLayout photo1 = (FrameLayout) item.getTag(R.id.fl_photo1);
                    if (photo1 == null) continue;
                    Rect rectFrame = new Rect();
                    photo1.getLocalVisibleRect(rectFrame);
                    int photoHeight = photo1.getHeight();
                    if (rectFrame.top == 0 && rectFrame.bottom == photoHeight) {

                        int pos = (int) photo1.getTag();
                        playVideoAt(pos);

                        return;
                    }
                }

            }
        });
    }

    /**
     * 视频控件初始化
     */
    public void initVideoView() {

        // A single player is created with the inherited activity and moved between rows. Muting,
        // looping and a transparent background let it sit over the row's photo.
        videoView = new VideoView(activity);
        videoView.setMute(true);
        videoView.setLooping(true);
        videoView.setPlayerBackgroundColor(0x00000000);
        videoView.setScreenScaleType(5);
    }

    /**
     * 重置视频播放状态
     */
    public final void resetVideo() {
        // Clearing playingPosition after release means a later playVideoAt for the same row is not
        // skipped by its early return.
        videoView.release();

        playingPosition = -1;
    }

    public final void initRecyclerView() {
        ((SimpleItemAnimator) mPrlAppointmentList.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new DynamicAdapter(activity, this, R.layout.item_dynamic, fragmentType);
        layoutManager = new LinearLayoutManager(getActivity());
        mPrlAppointmentList.setLayoutManager(layoutManager);
        mPrlAppointmentList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_nodata_tips, mPrlAppointmentList);
        adapter.setListener(new DynamicAdapter.OnActionListener() {
            @Override
            public void onItemAction(final int id, int position) {
                plazaId = id;
                selectedPosition = position;
                // Position -1 is ignored; otherwise the id and position are kept for
                // onActivityResult and requestAppointments.
                if (position != -1) {
                    clickedType = adapter.getData().get(selectedPosition).getPlazaInfo().getType();
                    Intent intent = new Intent(activity, DynamicDetailActivity.class);
                    intent.putExtra("plazaId", id);
                    intent.putExtra("type", clickedType);
                    // Request code 100 is the case onActivityResult handles for deletions and item
                    // refreshes.
                    startActivityForResult(intent, 100);
                }
            }
        });

    }

    /**
     * Holds the fragment weakly so a pending request does not keep it alive. It swaps the
     * refreshed item into selectedPosition and copies over the row's existing type (the kind
     * buildAppointmentList assigns), so the row keeps its kind.
     */
    public static class AppointmentItemConsumer implements Consumer<AppointmentInfo> {

        public WeakReference<DynamicFragment> fragmentRef;

        public AppointmentItemConsumer(DynamicFragment appointmentFragment) {
            fragmentRef = new WeakReference<>(appointmentFragment);
        }

        @Override
        public void accept(AppointmentInfo appointmentInfo) throws Exception {
            if (fragmentRef != null && fragmentRef.get() != null) {
                DynamicFragment fragment = fragmentRef.get();
                // A null item, or no row selected, leaves the list untouched.
                if (appointmentInfo == null || fragment.selectedPosition == -1) return;
                List<AppointmentInfo> adapterData = fragment.adapter.getData();
                int type = adapterData.get(fragment.selectedPosition).getType();
                appointmentInfo.setType(type);
                adapterData.set(fragment.selectedPosition, appointmentInfo);
                fragment.adapter.notifyItemChanged(fragment.selectedPosition);//刷新列表
            }
        }
    }

    /**
     * Also holds the fragment weakly and drops the result if the fragment is gone.
     */
    public static class AppointmentListConsumer implements Consumer<List<AppointmentInfo>> {

        public WeakReference<DynamicFragment> fragmentRef;

        public AppointmentListConsumer(DynamicFragment squareFragment) {
            fragmentRef = new WeakReference<>(squareFragment);
        }

        @Override
        public void accept(List<AppointmentInfo> appointmentInfos) throws Exception {
            if (fragmentRef != null && fragmentRef.get() != null) {
                DynamicFragment fragment = fragmentRef.get();
                fragment.showAppointmentList(appointmentInfos);
            }
        }
    }

    /**
     * On page 1 the rows are replaced. On later pages, incoming items whose plazaId is already
     * shown are dropped before appending. For type 1, load-more is turned back on whether or not
     * data came back, while type 0 sets it from next in toAppointmentList. Both indicators are
     * then finished, whichever one started the request.
     */
    public void showAppointmentList(List<AppointmentInfo> albumList) {

        if (pageIndex == 1) {
            adapter.setNewData(albumList);
        } else {
            removeDuplicates(adapter.getData(), albumList);
            adapter.addData(albumList);
        }
        if (fragmentType == 1) {

            if (albumList == null || albumList.isEmpty()) {

                squareFragment.swipeRefreshLayout.setEnableLoadMore(true);//首次数据为空
            } else {

                squareFragment.swipeRefreshLayout.setEnableLoadMore(true);
            }
        }
        squareFragment.swipeRefreshLayout.finishRefresh();
        squareFragment.swipeRefreshLayout.finishLoadMore();
    }

    public int playingPosition = -1; //正在播放的position

    /**
     * 播放视频
     *
     * @param position
     */
    public void playVideoAt(int position) {
        // Asking for the row that is already playing does nothing, so the video does not restart.
        if (playingPosition == position) return;
        // The player is detached first because Android's addView throws if the view still has a
        // parent.
        removeFromParent(videoView);

        if (playingPosition != -1) {
            resetVideo();
        }
        if (adapter.getData().isEmpty()) {
            return;
        }

        AppointmentInfo appointmentInfo = adapter.getData().get(position);
        // Rows without a video URL play nothing, and playingPosition stays -1 after the reset
        // above.
        if (appointmentInfo != null && !TextUtils.isEmpty(appointmentInfo.getPlazaInfo().getVideo())) {
            videoView.setUrl(appointmentInfo.getPlazaInfo().getVideo());
            // Returns without playing when the row is not currently laid out.
            View item = layoutManager.findViewByPosition(position);
            if (item == null) {
                return;
            }
            FrameLayout photo = (FrameLayout) item.getTag(R.id.fl_photo1);
            if (photo == null) {
                return;
            }

            // Appended after the frame's existing children, which is where the detach listener
            // looks for it.
            photo.addView(videoView);

            videoView.start();
            // Recorded only after start, so failed lookups above leave no row marked as playing.
            playingPosition = position;
        }

    }

    /**
     * 播放前的准备
     */
    public final void removeFromParent(View v) {
        // Only FrameLayout parents are handled, matching the photo frames the player is added to.
        if (v == null) return;
        ViewParent parent = v.getParent();
        if (parent instanceof FrameLayout) {
            FrameLayout p = (FrameLayout) parent;
            p.removeView(v);
        }
    }

    @Override
    public void initData() {
        // Marks the first load done and requests page 1 with the current filter and the parent's
        // location.
        dataLoaded = true;
        pageIndex = 1;

        requestList(pageIndex, filterId, squareFragment.location, programType);
    }

    /**
     * 页面显示的时候，检测数据是否加载
     */
    public void onPageVisible() {
        loadIfVisible();
    }


    /**
     * Reloads page 1 only after initData has run for this view and the fragment is reported
     * visible.
     */
    public final void loadIfVisible() {
        if (!dataLoaded) return;
        if (getUserVisibleHint()) {
            pageIndex = 1;
            requestList(pageIndex, filterId, squareFragment.location, programType);
        }
    }

    /**
     * A refresh goes back to page 1; a load-more advances the page before requesting, and
     * requestList's error path rolls it back.
     */
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
            requestList(pageIndex, filterId, squareFragment.location, programType);
        } else {
            pageIndex++;
            requestList(pageIndex, filterId, squareFragment.location, programType);
        }
    }

    /**
     * Type 0 fetches the filtered plaza list and maps it through toAppointmentList; other types
     * fetch the current user's items by uid. The pageIndex parameter shadows the field, which the
     * error path compares against.
     */
    public final void requestList(int pageIndex, int filterId, String location, int programType) {
        Observable<List<AppointmentInfo>> api;
        if (fragmentType == 0) {
            api = ApiService.getInstance().fetchAppointmentList(programType, pageIndex, filterId, location, 2)
                    .map(this::toAppointmentList);
        } else {
            api = ApiService.getInstance().fetchAppointmentInfos(pageIndex, (int) uid, 2);
        }
        Disposable subscribe = api.subscribe(new AppointmentListConsumer(this), new ApiCallback("/z3/kapyp/kapyp-afmc") {
            @Override
            public void onError(ForestException exception) {
                ToastUtil.showToastBottom(App.getInstance(), exception.getMessage());
                // The page is rolled back only if no newer request has changed the field. For
                // example, a failed load-more from page 2 to 3 returns the field to 2, so the next
                // load-more asks for 3 again.
                if (pageIndex > 1 && DynamicFragment.this.pageIndex == pageIndex) {
                    DynamicFragment.this.pageIndex = pageIndex - 1;
                }
                // Both indicators are finished after 1500 ms instead of at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        squareFragment.swipeRefreshLayout.finishRefresh();
                        squareFragment.swipeRefreshLayout.finishLoadMore();
                    }
                }, 1500);
            }

        });
        // The subscription is tracked in the inherited disposables collection when that collection
        // exists.
        if (disposables != null && subscribe != null) {
            disposables.add(subscribe);
        }

    }

    /**
     * Runs inside map for type 0 requests, so load-more is set before showAppointmentList finishes
     * the indicators.
     */
    private List toAppointmentList(AppointmentRespondBean bean) throws Exception {

        // next is 0 on the last page, which ends loading more.
        squareFragment.swipeRefreshLayout.setEnableLoadMore(bean.getNext() != 0);
        return buildAppointmentList(bean);
    }

    /**
     * Reads the pageIndex field when the response arrives. On page 1, notices (type 3) come first,
     * then the user's own items (type 1), then the general list (type 2); for example, 2 notices,
     * 1 own and 10 list items give 13 rows in that order. Later pages contain only list items.
     */
    public final List<AppointmentInfo> buildAppointmentList(AppointmentRespondBean resposeBean) {
        List<AppointmentInfo> appointmentInfos = new ArrayList<>();
        if (pageIndex == 1) {
            List<AppointmentInfo> noticeList = resposeBean.getNoticeList();
            if (resposeBean.getNoticeList() != null && resposeBean.getNoticeList().size() > 0) {
                for (AppointmentInfo albumAdapterInfo : noticeList) {
                    albumAdapterInfo.setType(3);
                }
                appointmentInfos.addAll(noticeList);
            }
            List<AppointmentInfo> selfList = resposeBean.getSelfList();
            if (resposeBean.getSelfList() != null && resposeBean.getSelfList().size() > 0) {
                for (AppointmentInfo appointmentInfo : selfList) {
                    appointmentInfo.setType(1);
                }
                appointmentInfos.addAll(selfList);
            }
        }
        List<AppointmentInfo> list = resposeBean.getList();
        if (list != null && list.size() > 0) {
            for (AppointmentInfo appointmentInfo : list) {
                appointmentInfo.setType(2);
            }
            appointmentInfos.addAll(list);
        }
        return appointmentInfos;
    }

    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop limits EventBus refreshes to the
        // started state; the isRegistered guard avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
        if (adapter != null) {
            // The adapter re-reads the current user on each start.
            adapter.refreshCurrentUser();
        }
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (videoView != null) {
            videoView.pause();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing dataLoaded makes loadIfVisible wait for initData again, and resetVideo releases
        // the player.
        dataLoaded = false;
        if (videoView != null) {
            resetVideo();
        }
    }

    @Override
    public void onFilterSelected(int filterId, String location) {

        this.filterId = filterId;
        squareFragment.location = location;
        onRefreshData(null);
    }

    public final void resetPageIndex() {
        pageIndex = 1;
    }

    /**
     * Any posted AppointmentInfo triggers a page-1 reload; the event's content is ignored.
     */
    @Subscribe
    public void onRefreshData(AppointmentInfo appointmentInfo) {
        resetPageIndex();
        requestList(pageIndex, filterId, squareFragment.location, programType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result codes 1 and 2 reload from page 1 for any request code; with code 100 the
        // single-item branch below also runs.
        if (resultCode == 1
                || resultCode == 2) {
            loadData(true);
        }
        // Any result other than 3 re-fetches just the tapped row.
        if (requestCode == 100) {
            // 动态详情页面返回
            if (resultCode == 3) {
                // 帖子被删除
                adapter.remove(selectedPosition);
            } else {
                requestAppointments();
            }
        }
        // RESULT_OK for request codes 373, 108 or 100 makes the adapter re-read the current user.
        if (requestCode == 373 || requestCode == 108 || requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                adapter.refreshCurrentUser();
            }
        }
    }

    /**
     * Re-fetches the tapped plaza by plazaId; the result replaces its row through
     * AppointmentItemConsumer.
     */
    public final void requestAppointments() {
        Disposable subscribe = ApiService.getInstance().fetchAppointments(plazaId, clickedType == 3 ? 1 : 0)
                .subscribe(new AppointmentItemConsumer(this)
                        , new ApiCallback("/z3/kapyp/bgcpfa") {
                    @Override
                    public void onError(ForestException exception) {
                        ToastUtil.showToastBottom(App.getInstance(), exception.getMessage());

                    }

                });
        disposables.add(subscribe);
    }

    /**
     * Removes from list2, in place, every item whose plazaId matches any item in list. j is not
     * advanced after a removal because the next item shifts into slot j. For example, ids [5,7]
     * against incoming [7,8,7] leave [8]. Repeats within list2 that do not match list are kept.
     */
    public final void removeDuplicates(List<AppointmentInfo> list, List<AppointmentInfo> list2) {
        for (int i = 0; i < list.size(); i++) {
            int j = 0;
            while (j < list2.size()) {
                if (list.get(i).getPlazaInfo().getPlazaId() == list2.get(j).getPlazaInfo().getPlazaId()) {
                    list2.remove(j);
                    continue;
                }
                j++;
            }

        }
    }

}
