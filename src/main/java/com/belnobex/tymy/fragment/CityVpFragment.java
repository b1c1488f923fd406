/*
 * Shows one tab of a city screen as a paged list of user cards, fetched through ApiService with
 * location and filter values read from static fields on CityFragment and HomeMenuPopup. createView
 * inflates the view once and reads the arguments, then initViews builds both a linear-list adapter
 * and a grid adapter, and setLayoutType attaches one of them as currentAdapter. fetchList requests
 * the current page; ListCallback hands the rows to onListLoaded, which replaces the data for page
 * 1 and appends de-duplicated rows for later pages. The scroll listener and the load-more handler
 * advance page, and a failed load rolls it back. EventBus events trigger reloads and row removal,
 * and the network callbacks hold the fragment only through WeakReference.
 */
package com.belnobex.tymy.fragment;

import app.user.UserManager;

import app.util.MmkvStore;
import app.util2.ToastUtil;
import app.util.ArrayUtils;

import app.permission.PermissionChecker;
import io.reactivex.disposables.Disposable;
import analytics.UmengAnalyticsReporter;
import app.survey.profile.SurveyProfile;
import io.reactivex.functions.Consumer;
import com.belnobex.tymy.fragment.ErrorCallback;
import com.belnobex.tymy.adapter.ListItemAnimation;

import android.Manifest;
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
import com.belnobex.tymy.activity.NewPersonalDetailsActivity;
import com.belnobex.tymy.activity.ShareActivity;
import com.belnobex.tymy.activity.WebActivity;
import com.belnobex.tymy.adapter.CityUserGridAdapter1;
import com.belnobex.tymy.adapter.CityUserListAdapter;
import com.belnobex.tymy.bean.AddBalckList;
import com.belnobex.tymy.bean.CityForestListBean;
import com.belnobex.tymy.bean.FavoriteBean;
import com.belnobex.tymy.bean.FreshLocationBean;
import com.belnobex.tymy.bean.InviteUrlBean;
import com.belnobex.tymy.bean.LocationBean;
import com.belnobex.tymy.bean.SearchStatusBean;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.respond.CityForestObjectBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.HomeMenuPopup;
import com.belnobex.tymy.widget.VisitorDialog;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.Observable;

import org.greenrobot.eventbus.ThreadMode;

import app.dialog2.GuestExpiredDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import app.api2.ApiService;

/**
 * 城市
 */

public class CityVpFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Adapter position of the last row opened as a profile, set in onItemClick; OnAddBlack removes
     * this row when the profile screen reports a block.
     */
    public int clickedPosition;
    @BindView(R.id.prl_list)
    public RecyclerView prlList;
    @BindView(R.id.swipeRefreshLayout)
    public SmartRefreshLayout swipeRefreshLayout;
    public View rootView;
    public boolean isFragmentVisible;
    /**
     * 1-based page index sent to the server. Refreshes reset it to 1, load-more paths increment
     * it, and a failed load of a later page decrements it again.
     */
    public int page = 1;
    public CityUserListAdapter userListAdapter;
    public CityUserGridAdapter1 gridAdapter;
    /**
     * Whichever of the two adapters is attached to prlList; the row handlers and the favorite
     * callback read and change its data.
     */
    public BaseQuickAdapter<CityForestListBean, BaseViewHolder> currentAdapter;
    /**
     * Read from the current user only for tab types 5, 6 and 9; when false, those adapters mask
     * names and taps open the visitor dialog.
     */
    public boolean isVip;
    public static boolean firstEntry = true;
    public VisitorDialog visitorDialog;
    @BindView(R.id.fl_location)
    public FrameLayout mFlLocation;
    public boolean loaded = false;

    /**
     * Parsed from the string argument in createView; an empty or missing value becomes 1.
     */
    public int hobbyId;
    public UserInfo userInfo;
    /**
     * Tab type from the arguments, defaulting to 1. It selects the adapter constructors, the
     * request filters, the profile start code and the visitor-dialog tip.
     */
    public int imageResource;

    /**
     * hobbyId travels as a string and createView parses it with Integer.parseInt, so it must be
     * numeric or empty; any other text throws there.
     */
    public static CityVpFragment newInstance(int imageResource, String hobbyId, boolean isShow) {
        CityVpFragment fragment = new CityVpFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE_RESOURCE, imageResource);
        args.putString("hobby_id", hobbyId);
        args.putBoolean("arg_is_show_next_tip", isShow);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bound to the main looper so that stopLoadAnimations, posted after 100 ms, touches the
     * adapters on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @BindView(R.id.tv_location)
    public TextView mTvLocation;
    /**
     * Stays empty until InviteUrlCallback receives a type-1 response; while it is empty, the share
     * button does not open a web page.
     */
    public String inviteUrl = "";

    /**
     * 初始化
     */
    public final void initViews() {
        // Looks up the user by the uid kept under the "uid" key, with 0 as the default; the result
        // may be null, and setLayoutType then falls back to the grid layout.
        userInfo = UserManager.getInstance().getUser(MmkvStore.getLong("uid", 0));
        LayoutInflater inflater;     // 该方法返回一个LayoutInflater对象
        inflater = LayoutInflater.from(getActivity());
        View listHeadView;    // 存储头部视图
        // Inflated with a null parent, so the header gets its layout params from the adapter's
        // header container.
        listHeadView = inflater.inflate(R.layout.head_item, null, false);
        listHeadView.setOnClickListener(view -> {
            Intent intent1 = new Intent(getActivity(), MemberCenterActivity.class);
            intent1.putExtra("eventCode", 1);
            startActivity(intent1);
        });

        if (userInfo != null && userInfo.getGender() == 0) {
            listHeadView.setVisibility(View.GONE);
        } else {
            listHeadView.setVisibility(View.GONE);
        }
        // Pull-to-refresh goes through fetchLocation, which may ask for a new location fix instead
        // of loading directly. Load-more runs only on a user pull, because auto load-more is off,
        // and it moves to the next page.
        swipeRefreshLayout.setEnableLoadMore(true);
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> fetchLocation());
        swipeRefreshLayout.setEnableAutoLoadMore(false);
        swipeRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            fetchList(true);
        });
        // Stays null unless showNextTip is set; in that case both adapters start with the list
        // cached from the last first-page load, so the tab shows rows before the request returns.
        List<CityForestListBean> mData = null;
        if (showNextTip) {
            mData = UserManager.getInstance().getCachedCityList();
        }
        // Types 5, 6 and 9 pass !isVip as the mask flag to both adapters, and only type 5 passes
        // true as the last argument. These types also fetch the invite URL used by the visitor
        // dialog.
        if (imageResource == 6 || imageResource == 5 || imageResource == 9) {
            UserInfo userInfo1 = UserManager.getInstance().getCurrentUser();
            if (userInfo1 != null) {
                isVip = userInfo1.getIsVip() == 1;
            }
            if (imageResource == 5) {
                userListAdapter = new CityUserListAdapter(activity, mData, !isVip, true);
                gridAdapter = new CityUserGridAdapter1(activity, mData, !isVip, true);
            } else {
                userListAdapter = new CityUserListAdapter(activity, mData, !isVip, false);
                gridAdapter = new CityUserGridAdapter1(activity, mData, !isVip, false);
            }
            loadInviteUrl();
        } else {
            userListAdapter = new CityUserListAdapter(activity, mData);
            gridAdapter = new CityUserGridAdapter1(activity, mData);
        }
        // The header goes only into the grid adapter, which is why FavoriteCallback shifts grid
        // positions by one.
        gridAdapter.addHeaderView(listHeadView);
        // Must run after both adapters exist, because it assigns one of them to currentAdapter and
        // attaches it.
        setLayoutType(MmkvStore.getInt("homeListType", 0));
        userListAdapter.setEmptyView(R.layout.item_nodata_tips, prlList);
        gridAdapter.setEmptyView(R.layout.item_nodata_tips, prlList);
        // Registers the row-click and follow-click handlers on both adapters.
        setItemListeners();
    }

    /**
     * Posted 100 ms after an adapter is attached, so the item load animation plays only for the
     * first rows shown and not for rows added by later pages.
     */
    private void stopLoadAnimations() {
        userListAdapter.closeLoadAnimation();
        gridAdapter.closeLoadAnimation();
    }

    /**
     * Adds a scroll listener that works out the last visible position and the item count for the
     * given layout manager, then preloads the next page near the end of the list. setLayoutType
     * calls this each time it installs a layout manager.
     */
    public final void addLoadMoreListener(RecyclerView.LayoutManager layoutManager) {
        prlList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastPosition;
                int itemCount = 0;
                if (layoutManager != null) {
                    // GridLayoutManager extends LinearLayoutManager, so grids pass this check as
                    // well as the one below; any other non-staggered manager leaves lastPosition
                    // at 0.
                    if (layoutManager instanceof LinearLayoutManager) {
                        lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        itemCount = ((LinearLayoutManager) layoutManager).getItemCount();
                    } else {
                        lastPosition = 0;
                    }
                    if (layoutManager instanceof GridLayoutManager) {
                        lastPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                        itemCount = ((GridLayoutManager) layoutManager).getItemCount();
                    }

                } else {
                    lastPosition = 0;
                }

                // A staggered grid reports one last-visible position per span, so the largest of
                // them is used.
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    int spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
                    int[] lastPositions = new int[spanCount];
                    ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                    // For example, spans reporting {40, 41} give 41; with 57 items, 41 >= 57 - 17
                    // = 40, so a downward scroll (dy > 0) requests the next page.
                    lastPosition = ArrayUtils.getMax(lastPositions);
                    itemCount = ((StaggeredGridLayoutManager) layoutManager).getItemCount();
                }

                // 距离底部17项以内时预加载下一页
                if (lastPosition >= itemCount - 17 && dy > 0) {
                    // hasMore is cleared before the request so further scroll events cannot queue
                    // the same page again. onListLoaded or a failed load sets it back to true.
                    if (hasMore) {
                        hasMore = false;
                        page++;
                        fetchList(true);
                    }
                }
            }
        });
    }

    /**
     * @param orgList 原
     * @param newList 新
     */

    public final void removeDuplicateUsers(List<CityForestListBean> orgList, List<CityForestListBean> newList) {
        // Deletes from newList in place. j-- keeps the index on the element that moved into the
        // removed slot. Rows without user info are skipped in both lists. For example, loaded uids
        // {1, 2} and incoming {2, 3, 2} leave {3}.
        for (int i = 0; i < orgList.size(); i++) {
            // Every loaded row is compared with every incoming row, so each appended page rescans
            // the whole list.
            for (int j = 0; j < newList.size(); j++) {
                UserInfo userInfo = orgList.get(i).getUserInfo();
                if (userInfo != null && newList.get(j).getUserInfo() != null) {
                    if (userInfo.getUid() == newList.get(j).getUserInfo().getUid()) {
                        newList.remove(j);
                        j--;
                    }
                }
            }
        }
    }

    /**
     * Handles the block event posted by the profile screen, on the poster's thread. Start code 113
     * comes from type-1 tabs and 114 from all other tabs (see onItemClick). A 113 event removes
     * the row in every type-1 tab. A 114 event removes the row only in a type 3 or 4 tab that is
     * also the last one to open a profile.
     */
    @Subscribe
    public void OnAddBlack(AddBalckList addBlackBean) {
        if (addBlackBean.isBlack) {
            if (addBlackBean.startCode == 113) {
                if (imageResource == 1) {
                    currentAdapter.remove(clickedPosition); // 清除用户
                }
            } else if (addBlackBean.startCode == 114) {
                if ((imageResource == 3 || imageResource == 4) && profileOpener != null && profileOpener.get() == this) {
                    currentAdapter.remove(clickedPosition); // 清除用户
                }
            }
        }
    }

    private static final String ARG_IMAGE_RESOURCE = "ARG_IMAGE_RESOURCE";
    /**
     * Taken from the arguments. When set, it enables caching of the first page, posting of the
     * home icon, and nextFlag 1 in the request.
     */
    public boolean showNextTip;

    // The tab that last opened a profile, so only that tab removes its clicked row.
    private static WeakReference<CityVpFragment> profileOpener;

    public CityForestObjectBean.HomeIconBean homeIcon;

    /**
     * Runs in the map step before ListCallback. For the first page of a showNextTip tab it keeps
     * the home icon and posts it on EventBus; it always returns the response unchanged.
     */
    private CityForestObjectBean cacheHomeIcon(CityForestObjectBean rst) throws Exception {
        if (page == 1 && showNextTip) {
            homeIcon = rst.getHomeIcon();
            EventBus.getDefault().post(homeIcon);
        }
        return rst;
    }

    /**
     * status is the row's current favorite status: 1 means already favorited, so
     * fetchFavoriteStatus is called to undo it; any other value calls fetchFavorite to add it. The
     * path string labels the ErrorCallback. An error with no message shows a default toast chosen
     * by status.
     */
    public final void toggleFavorite(int userId, final int status, final int position) {
        Observable<FavoriteBean> apm;
        String apmKey;
        if (status == 1) {
            apm = ApiService.getInstance().fetchFavoriteStatus(userId);
            apmKey = "/z3/jmgn/dpzrnfcg-bga";
        } else {
            apm = ApiService.getInstance().fetchFavorite(userId);
            apmKey = "/z3/jmgn/dpzrnfcg";
        }
        Disposable favoriteDisposable = apm
                .subscribe(new FavoriteCallback(this, status, position), new ErrorCallback(apmKey) {
                    @Override
                    public void onError(ForestException e) {
                        String msg = e.getMessage();
                        ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(msg) ? (status == 1 ? "取消喜欢失败" : "添加喜欢失败") : msg);
                    }
                });
        // Collected in disposables with the other requests of this fragment.
        disposables.add(favoriteDisposable);
    }

    /**
     * Flips the favorite flag of the tapped row once the server confirms. It holds the fragment
     * weakly so that a pending request does not keep a destroyed fragment alive.
     */
    public static class FavoriteCallback implements Consumer<FavoriteBean> {

        public WeakReference<CityVpFragment> fragmentRef;
        public int status;
        public int position;

        public FavoriteCallback(CityVpFragment fragment, int fStatus, int pos) {
            fragmentRef = new WeakReference<>(fragment);
            status = fStatus;
            position = pos;
        }

        @Override
        public void accept(FavoriteBean simpleBean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                CityVpFragment fragment = fragmentRef.get();
                List<CityForestListBean> data = fragment.currentAdapter.getData();
                // A row that was favorited (1) becomes 0, and any other value becomes 1, mirroring
                // the request chosen in toggleFavorite.
                if (status == 1) {
                    data.get(position).getHomeInfo().setFavoriteStatus(0);
                } else {
                    data.get(position).getHomeInfo().setFavoriteStatus(1);
                }
                // 列表有头部视图，位置需要加1
                fragment.currentAdapter.notifyItemChanged(position + 1);
            }
        }
    }

    /**
     * Builds the expired-guest dialog on first use and reuses it afterwards.
     */
    public void showVisitorExpired() {
        // 游客过期弹窗
        if (visitorTipDialog == null) {
            visitorTipDialog = new GuestExpiredDialog(activity, "你的游客体验期已过期\n成为会员立即恢复所有权限");
        }
        visitorTipDialog.show();
    }

    /**
     * Sets hasMore back to true so the scroll listener can preload again. Page 1 replaces the
     * adapter data, is cached when showNextTip is set, and ends the refresh. Later pages drop
     * users already loaded and then append; for example, 20 incoming rows with 2 uids already
     * shown append 18.
     */
    public void onListLoaded(List<CityForestListBean> mList) {
        hasMore = true;
        if (page == 1) {
            currentAdapter.setNewData(mList);
            if (showNextTip) {
                UserManager.getInstance().saveCachedCityList(mList);
            }
            swipeRefreshLayout.finishRefresh();
        } else {
            swipeRefreshLayout.finishLoadMore(true);
            removeDuplicateUsers(currentAdapter.getData(), mList);
            currentAdapter.addData(mList);
        }
    }

    /**
     * Handles a successful list response: it closes the loading dialog, turns pull-up load-more
     * off when the server's next value is 0, and passes the rows to onListLoaded.
     */
    public static class ListCallback implements Consumer<CityForestObjectBean> {

        public WeakReference<CityVpFragment> fragmentRef;

        public ListCallback(CityVpFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(CityForestObjectBean beans) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                CityVpFragment fragment = fragmentRef.get();
                fragment.dismissLoadingDialog();
                fragment.swipeRefreshLayout.setEnableLoadMore(beans.getNext() != 0);
                fragment.onListLoaded(beans.getList());
            }
        }
    }

    /**
     * Chooses the layout from the stored user's gender: 1 gives a linear list with the list
     * adapter, while any other gender or no user gives a two-column staggered grid with the header
     * adapter. Rows from the previous currentAdapter are copied into the new one, so switching
     * keeps the loaded data.
     */
    public void setLayoutType(int firstLayoutType) {
        if (prlList == null) {
            return;
        }
        int styleType = 1;
        if (userInfo != null) {
            styleType = userInfo.getGender() == 1 ? 0 : 1;
        }
        // Each call installs a new recycled-view pool that keeps up to 15 views of type 0.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0, 15);
        prlList.setRecycledViewPool(recycledViewPool);
        if (styleType == 0) {
            if (prlList.getItemDecorationCount() > 0) {
                prlList.removeItemDecorationAt(0);
            }
            userListAdapter.isFirstOnly(false);
            userListAdapter.openLoadAnimation(new ListItemAnimation());
            if (currentAdapter != null) {
                List<CityForestListBean> dataList = currentAdapter.getData();
                userListAdapter.setNewData(dataList);
            }
            currentAdapter = userListAdapter;
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            prlList.setLayoutManager(layoutManager);
            addLoadMoreListener(layoutManager);
        } else {
            gridAdapter.isFirstOnly(false);
            gridAdapter.openLoadAnimation(2);
            if (currentAdapter != null) {
                List<CityForestListBean> dataList = currentAdapter.getData();
                gridAdapter.setNewData(dataList);
            }
            currentAdapter = gridAdapter;
            RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            prlList.setLayoutManager(layoutManager);
            addLoadMoreListener(layoutManager);
        }

        prlList.setAdapter(currentAdapter);
        mainHandler.postDelayed(this::stopLoadAnimations, 100);
    }

    /**
     * Routes row taps from both adapters to onItemClick; follow taps are wired only on the grid
     * adapter.
     */
    public final void setItemListeners() {
        userListAdapter.setOnItemClickListener(this);
        gridAdapter.setOnItemClickListener(this);
        gridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() { // 关注点击
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CityForestListBean> datas = adapter.getData();
                if (datas.size() > 0) {
                    CityForestListBean data = datas.get(position);
                    UserInfo userInfo1 = data.getUserInfo();
                    if (userInfo1 != null) {
                        if (activity == null) {
                            return;
                        }
                        // For the masked types 5, 6 and 9, a non-VIP user gets the visitor dialog,
                        // and the follow toggle is not sent.
                        if (imageResource == 6 || imageResource == 5 || imageResource == 9) {
                            if (!isVip) {
                                showVisitorDialog(userInfo1.getAvatar());
                                return;
                            }
                        }
                        if (view.getId() == R.id.is_follow) {
                            // Passes the adapter position and the current favorite status;
                            // FavoriteCallback uses the same position to update the row.
                            toggleFavorite((int) data.getUserInfo().getUid(), data.getHomeInfo().getFavoriteStatus(), position);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the list request for the current page. When genderType is 1, the served filter is 0
     * and only type 7 sends the category and mobile filters. Otherwise only type 5 sends the
     * served filter and only types 1 and 4 send the category filter. For example, genderType 0
     * with type 4 sends showBeijing = categoryFilter, showMoblie 0 and showServer 0.
     */
    public final void fetchList(boolean showLoading) {
        int showBeijing = 0;
        int showMoblie = 0;
        int showServer;
        if (CityFragment.genderType == 1) {
            showServer = 0;
            if (imageResource == 7) {
                showBeijing = HomeMenuPopup.categoryFilter;
                showMoblie = HomeMenuPopup.mobileFilter;
            }
        } else {
            if (imageResource == 5) {
                showServer = HomeMenuPopup.servedFilter;
            } else {
                showServer = 0;
            }
            if (imageResource == 1 || imageResource == 4) {
                showBeijing = HomeMenuPopup.categoryFilter;
            }
        }


        String latitude;
        String longitude;
        String locationFlag;

        // A chosen city (locationCode other than "0") supplies the coordinates and the shown
        // address, sets locationName, and sends flag "1". Without one, the device coordinates from
        // ApiService are used when locationStatus is 0, and "0","0" otherwise.
        if (!CityFragment.locationCode.equals("0")) {
            latitude = CityFragment.currentCity.getLatitude();
            longitude = CityFragment.currentCity.getLongitude();
            mTvLocation.setText(CityFragment.currentCity.getAddress());
            locationName = CityFragment.currentCity.getName();
            mFlLocation.setVisibility(View.GONE);
            locationFlag = "1";
        } else {
            if (CityFragment.locationStatus == 0) {
                latitude = ApiService.latitude;
                longitude = ApiService.longitude;
            } else {
                latitude = "0";
                longitude = "0";
            }
            locationFlag = "0";
        }

        int accountType = imageResource;
        // 获取个缓存数量，如果为0，才会显示loading对话框
        int nextFlag = showNextTip ? 1 : 0;
        // A loading dialog appears only for a showNextTip tab, called with showLoading false, that
        // has no cached list; every other call loads without the dialog.
        if (showNextTip && !showLoading) {
            List<CityForestListBean> cacheList = UserManager.getInstance().getCachedCityList();
            if (cacheList == null || cacheList.size() == 0) {
                showLoadingDialog("");
            }
        }
        // The response passes through cacheHomeIcon and then ListCallback; errors reach the
        // ErrorCallback below.
        Disposable forestTypeDisposable = ApiService.getInstance()
                .fetchCityForestList(page, CityFragment.genderType, locationFlag, "",
                        accountType, hobbyId, latitude, longitude, showBeijing, showMoblie, locationName,
                        showServer, nextFlag)
                .map(this::cacheHomeIcon)
                .subscribe(new ListCallback(this), new ErrorCallback("/z3/orug/afmc") {
                    @Override
                    public void onError(ForestException e) {
                        e.printStackTrace();
                        ToastUtil.showToastBottom(App.getInstance(), e.getMessage());
                        // After 1.5 s, a failed later page steps page back and sets hasMore again,
                        // so the next scroll retries the same page. For example, a failed page 4
                        // sets page to 3, and the next load requests 4 again. A failed first page
                        // only ends the refresh.
                        prlList.postDelayed(() -> {
                            if (page != 1) {
                                page--;
                                hasMore = true;
                                swipeRefreshLayout.finishLoadMore();
                            } else {
                                swipeRefreshLayout.finishRefresh();
                            }
                            dismissLoadingDialog();
                        }, 1500);

                    }
                });
        disposables.add(forestTypeDisposable);
    }

    /**
     * The visitor dialog's first button opens the member centre and closes the dialog.
     */
    private void onVisitorMemberClick(View view) {
        startActivity(new Intent(activity, MemberCenterActivity.class));
        visitorDialog.dismiss();
    }

    /**
     * The second button opens ShareActivity when genderType is 0 and the stored share flag is set,
     * otherwise opens the invite URL once it has loaded; in every case it closes the dialog.
     */
    private void onVisitorShareClick(View view) {
        if (CityFragment.genderType == 0 && MmkvStore.getBoolean("is_need_share_friend_circle", false)) {
            startActivity(new Intent(activity, ShareActivity.class));
        } else if (!TextUtils.isEmpty(inviteUrl)) {
            WebActivity.startWebActivity(activity, inviteUrl);
        }

        visitorDialog.dismiss();
    }

    /**
     * Creates the dialog and its two click handlers once. The tip text depends on the tab type,
     * and the second button's label follows the same conditions that onVisitorShareClick checks.
     */
    public final void showVisitorDialog(final String avatar) {
        if (visitorDialog == null) {
            visitorDialog = new VisitorDialog(activity, 0);
            visitorDialog.setConfirmClickListener(this::onVisitorMemberClick);
            visitorDialog.setConfirm2ClickListener(this::onVisitorShareClick);
        }
        String tip = "会员可免费查看";
        if (imageResource == 5) {
            tip = "会员可免费查看新人小哥哥！";
        } else if (imageResource == 9) {
            tip = "会员可免费查看颜值小姐姐！";
        } else if (imageResource == 6) {
            tip = "会员可免费查看新人小姐姐！";
        }
        visitorDialog.showInfo(avatar, tip, "成为会员");
        if (CityFragment.genderType == 0 && MmkvStore.getBoolean("is_need_share_friend_circle", false)) { // 是否显示分享
            String shareTip = MmkvStore.getStringOr("share_friend_circle_txt", getString(R.string.share_circle_get_vip));
            visitorDialog.setConfirm2Text(shareTip);
        } else if (CityFragment.genderType == 0 && !TextUtils.isEmpty(inviteUrl)) {
            visitorDialog.setConfirm2Text("分享得会员");
        }
        visitorDialog.show();
    }

    public GuestExpiredDialog visitorTipDialog;

    /**
     * Clearing the chosen city resets locationCode to "0" and the mobile filter, hides the
     * location bar, reloads page 1 through onLocation, and posts a SearchStatusBean.
     */
    @OnClick({R.id.iv_deleteLocation, })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_deleteLocation:
                CityFragment.locationCode = "0";
                HomeMenuPopup.mobileFilter = 0;
                mFlLocation.setVisibility(View.GONE);
                onLocation(new LocationBean(true));
                EventBus.getDefault().post(new SearchStatusBean(-1, 0));
                break;
        }
    }

    /**
     * Undoes the EventBus registration made in createView.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Any String posted on EventBus reloads the first page, except in tabs other than type 7 while
     * genderType is 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshOnline(String msg) {
        if (CityFragment.genderType == 1 && imageResource != 7) {
            return;
        }
        page = 1;
        fetchList(false);
    }

    /**
     * rootView is kept after the first inflation, so a recreated view reuses the same bound views
     * and adapters, and the arguments are read only once. Registration is checked first so the
     * fragment is never registered twice.
     */
    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup container) {
        firstEntry = true;
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_city_vp, null);
            ButterKnife.bind(this, rootView);
            if (getArguments() != null) {
                imageResource = getArguments().getInt(ARG_IMAGE_RESOURCE, 1);
                String hobby = getArguments().getString("hobby_id");
                hobbyId = TextUtils.isEmpty(hobby) ? 1 : Integer.parseInt(hobby);
                showNextTip = getArguments().getBoolean("arg_is_show_next_tip", false);
            }
            initViews();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    /**
     * Marks the fragment as visible so refreshIfVisible may reload it.
     */
    @Override
    public void initData() {
        isFragmentVisible = true;
    }

    /**
     * A row at position 1 with a banner type is turned into a type-22 home tab and passed to
     * MainActivity, with a uid parameter only for a non-zero id, and no profile opens. Otherwise
     * the expired-guest flag shows its dialog, and the masked types stop non-VIP users. A profile
     * opens with start code 113 for type 1 and 114 otherwise, and with -4 for type 7 and 1
     * otherwise. The click position and the opening fragment are recorded for OnAddBlack.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<CityForestListBean> datas = adapter.getData();
        if (datas.size() > 0) {
            CityForestListBean data = datas.get(position);
            if (position == 1 && !TextUtils.isEmpty(data.getBannerType())) {
                if (activity instanceof MainActivity) {
                    CityForestObjectBean.HomeTabBean homeTabBean = new CityForestObjectBean.HomeTabBean();
                    homeTabBean.setType(22);
                    homeTabBean.setInternal_url(data.getBannerType());
                    homeTabBean.setUrl(data.getBannerWeb());
                    if (data.getId() != null && data.getId() != 0) {
                        CityForestObjectBean.HomeIconBean.ParamBean paramBean = new CityForestObjectBean.HomeIconBean.ParamBean();
                        paramBean.setUid(data.getId());
                        homeTabBean.setParam(paramBean);
                    }
                    ((MainActivity) activity).handleHomeTab(homeTabBean);
                }
                return;
            }

            if (SurveyProfile.flagOne) {
                showVisitorExpired();
                return;
            }

            UserInfo userInfo = data.getUserInfo();
            if (userInfo != null) {
                if (activity == null) {
                    return;
                }
                if (imageResource == 6 || imageResource == 5 || imageResource == 9) {
                    if (!isVip) {
                        showVisitorDialog(userInfo.getAvatar());
                        return;
                    }
                }
                clickedPosition = position;
                profileOpener = new WeakReference<>(this);
                int startCode;
                if (imageResource == 1) {
                    startCode = 113;
                } else {
                    startCode = 114;
                }
                UmengAnalyticsReporter.reportWithEntrance("点击用户", 2252, 0, userInfo.getUid());
                NewPersonalDetailsActivity.startWithCode((BaseActivity) activity,
                        userInfo.getAvatar(),
                        userInfo.getNickname(),
                        (int) userInfo.getUid(),
                        imageResource == 7 ? -4 : 1,
                        startCode);
            }
        }
    }

    /**
     * Any LocationBean event marks the fragment visible and reloads the first page with the
     * current location settings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(LocationBean loginEvent) {
        isFragmentVisible = true;
        page = 1;
        fetchList(false);
    }

    /**
     * Clearing the flag stops refreshIfVisible until initData or onLocation sets it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFragmentVisible = false;
    }

    /**
     * For masked types, a user who was not a VIP is checked again on each resume, so names are
     * unmasked after an upgrade; once isVip is true, this check no longer runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (imageResource == 6 || imageResource == 5 || imageResource == 9) {
            if (!isVip) {
                UserInfo userInfo = UserManager.getInstance().getCurrentUser();
                if (userInfo != null) {
                    isVip = userInfo.getIsVip() == 1;
                    gridAdapter.setMaskNames(!isVip);
                    userListAdapter.setMaskNames(!isVip);
                }
            }
        }
    }

    /**
     * Reloads when the shared current city's name differs from locationName, which fetchList
     * updates only when a city is chosen.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (CityFragment.currentCity != null && !TextUtils.isEmpty(CityFragment.currentCity.getName()) && !CityFragment.currentCity.getName().equals(locationName)) {
            refreshIfVisible();
        }
    }

    /**
     * Reloads page 1 only when the fragment is marked visible and its user-visible hint is true.
     */
    public final void refreshIfVisible() {
        if (!isFragmentVisible) {
            return;
        }
        if (getUserVisibleHint()) {
            page = 1;
            fetchList(false);
        }
    }

    public void reloadIfVisible() {
        refreshIfVisible();
    }

    public String locationName = "";
    /**
     * Cleared by the scroll listener before it requests a page, and set again by onListLoaded or a
     * failed later page.
     */
    public boolean hasMore = true;

    /**
     * With no chosen city, tabs 7 and 10 that hold location permission post FreshLocationBean to
     * request a new fix and do not load here. Every other case loads page 1 directly.
     */
    public final void fetchLocation() {
        if (CityFragment.locationCode.equals("0")) {
            if (imageResource == 7 || imageResource == 10) {
                if (PermissionChecker.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // 触发重新定位然后刷新
                    EventBus.getDefault().post(new FreshLocationBean(false));
                } else { // 只刷新
                    page = 1;
                    fetchList(true);
                }
            } else {
                page = 1;
                fetchList(true);
            }
        } else {
            page = 1;
            fetchList(true);
        }
    }

    /**
     * Stores the URL only when the response type is 1; any other type leaves inviteUrl unchanged.
     */
    public static class InviteUrlCallback implements Consumer<InviteUrlBean> {
        public WeakReference<CityVpFragment> fragmentRef;

        public InviteUrlCallback(CityVpFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(InviteUrlBean inviteUrlBean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                CityVpFragment fragment = fragmentRef.get();
                if (inviteUrlBean.getType() == 1) {
                    fragment.inviteUrl = inviteUrlBean.getUrl();
                }
            }
        }
    }

    /**
     * Errors are ignored, so inviteUrl keeps its previous value and the share button does not open
     * a web page while it is empty.
     */
    public final void loadInviteUrl() {
        Disposable disposable = ApiService.getInstance().fetchInviteUrl()
                .subscribe(new InviteUrlCallback(this), new ErrorCallback("/z3/jmgn/mopng-jna") {
                    @Override
                    public void onError(ForestException exp) {
                    }
                });
        disposables.add(disposable);
    }
}
