/*
 * Runs a keyword search over the city forest list and shows matching users in a pull-to-refresh,
 * load-more list, with a like toggle on each row. The search key, the search icon and a pull
 * refresh all go through onRefresh, which resets the page to 1 and calls loadData, while
 * onLoadMore advances the page. loadData sends the trimmed keyword and page, and
 * ForestListCallback passes the returned rows to showResults, which replaces the list on page 1
 * and appends on later pages. The shared number field links these steps, and a failed request
 * steps it back so the next load-more asks for the same page again. Like taps go through
 * toggleFavorite, and its FavoriteCallback flips the stored status of the tapped row once the
 * server answers.
 */
package com.belnobex.tymy.activity;

import app.user.UserManager;

import io.reactivex.disposables.Disposable;

import app.util.MmkvStore;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.juyuan.ParkAdapter1;
import com.belnobex.tymy.bean.CityForestListBean;
import com.belnobex.tymy.bean.FavoriteBean;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.respond.CityForestObjectBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.fragment.CityFragment;
import com.belnobex.tymy.widget.ClearEditText;
import com.belnobex.tymy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import app.api2.ApiService;

/**
 * 这是一个查询搜索的界面
 */
public class SearchActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    @BindView(R.id.cet_search_content)
    public ClearEditText cetSearchContent;
    @BindView(R.id.ll_nodatas)
    public LinearLayout llNodatas;
    @BindView(R.id.prl_list)
    public PullLoadMoreRecyclerView prlList;
    @BindView(R.id.ll_list)
    public LinearLayout llList;

    /**
     * Current page, starting at 1: onRefresh resets it, onLoadMore increments it, and showResults
     * reads it to choose between replacing and appending.
     */
    public int number = 1;
    public RecyclerView recyclerView;
    /**
     * Passed as the adapter's data in initRecyclerView, so changes made here appear after the
     * adapter is notified.
     */
    public ArrayList<CityForestListBean> forestList = new ArrayList<>();
    public ParkAdapter1 parkAdapter;
    /**
     * The logged-in user, looked up by the stored uid, whose gender is compared with each row's in
     * onResultItemClick.
     */
    public UserInfo userInfo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Falls back to 0 when no uid has been stored.
        long uid = MmkvStore.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUser(uid);
        initSearchBox();
        initRecyclerView();
    }

    public final void initRecyclerView() {
        recyclerView = prlList.getRecyclerView();
        recyclerView.setVerticalScrollBarEnabled(true);

        prlList.setRefreshing(true);
        prlList.setPushRefreshEnable(true);
        prlList.setLinearLayout();

        prlList.setOnPullLoadMoreListener(this);
        // forestList is handed in as the row data, so row positions index into the same list that
        // showResults fills.
        parkAdapter = new ParkAdapter1(R.layout.item_park1, forestList, null);
        prlList.setAdapter(parkAdapter, false);
        parkAdapter.setOnItemClickListener(this::onResultItemClick);
        parkAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CityForestListBean> data = adapter.getData();
                // Guards against indexing by position when the adapter has no rows.
                if (data.size() > 0) {
                    CityForestListBean forestListBean = data.get(position);
                    // Rows without user info are skipped because the like call needs that user's
                    // uid.
                    if (forestListBean.getUserInfo() == null) {
                        return;
                    }

                    int uid = (int) forestListBean.getUserInfo().getUid();

                    switch (view.getId()) {
                        case R.id.is_follow:
                            // The row's current favorite status decides whether the like is
                            // removed or added.
                            toggleFavoriteFor(SearchActivity.this, uid, forestListBean.getHomeInfo().getFavoriteStatus(), position);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Opens the tapped user's profile only when that user's gender differs from the current
     * user's; for the same gender it shows a toast, choosing the message by whether the current
     * user's gender is 1.
     */
    private void onResultItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (forestList.get(position).getUserInfo() == null) {
            return;
        }
        if (forestList.get(position).getUserInfo().getGender() == userInfo.getGender()) {
            if (userInfo.getGender() == 1) {
                ToastUtil.showToastCenter(this, getResources().getString(R.string.sorry_to_see_other_ms_info));
            } else {
                ToastUtil.showToastCenter(this, getResources().getString(R.string.sorry_to_see_other_men_info));
            }
        } else {
            UserInfo user = forestList.get(position).getUserInfo();
            NewPersonalDetailsActivity.startSimple(this,
                    user.getAvatar(),
                    user.getNickname(),
                    (int) user.getUid(),
                    10);
        }
    }

    /**
     * 初始化搜索框
     */
    public final void initSearchBox() {
        cetSearchContent.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * Only the IME search action starts a search; returning false for other actions leaves them to
     * the editor's default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard(SearchActivity.this);
            onRefresh();
            return true;
        }
        return false;
    }

    public void hideKeyboard(Activity activity) {
        // 通过窗口的DecorView取得token来隐藏软键盘
        View view = activity.getWindow().peekDecorView();
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onRefresh() {
        if (!TextUtils.isEmpty(cetSearchContent.getText().toString().trim())) {
            number = 1;
            showLoading("");
            loadData();
        } else {
            ToastUtil.showToastBottom(this, getResources().getString(R.string.input_name_to_search));
            // Without this the spinner started by the pull gesture would keep showing.
            prlList.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void onLoadMore() {
        number++;
        loadData();
    }


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @OnClick({R.id.iv_search_left, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_left:
                finish();
                break;
            case R.id.iv_search:
                hideKeyboard(SearchActivity.this);
                onRefresh();
                break;
        }
    }


    /**
     * Requests page number with the trimmed keyword and the gender filter read from
     * CityFragment.genderType, while the other arguments are fixed. Success goes to
     * ForestListCallback and failure to the ApiCallback override.
     */
    public final void loadData() {
        Disposable subscribe = ApiService.getInstance().fetchCityForestList(
                number,
                CityFragment.genderType,
                "",
                cetSearchContent.getText().toString().trim(),
                1,
                0,
                "0",
                "0",
                0,
                0,
                "",
                0,
                0)
                .subscribe(new ForestListCallback(this), new ApiCallback("/z3/orug/afmc") {
                    @Override
                    public void onFailure(ForestException e) {
                        ToastUtil.showToastBottom(SearchActivity.this, e.getMessage());
                        // Keeps the page at 1 or above when stepping back.
                        if (number > 1) {
                            number--;
                        }
                        SearchActivity.this.hideLoading();
                        prlList.setPullLoadMoreCompleted();
                    }
                });
        // Kept in compositeDisposable so it can be disposed together with the activity's other
        // requests.
        compositeDisposable.add(subscribe);
    }

    /**
     * Static and holding only a weak reference, so a pending response does not keep the activity
     * alive; if the activity is gone, the result is dropped.
     */
    public static class ForestListCallback implements Consumer<CityForestObjectBean> {
        public WeakReference<SearchActivity> activityRef;

        public ForestListCallback(SearchActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(CityForestObjectBean bean) {
            if (activityRef != null && activityRef.get() != null) {
                SearchActivity activity = activityRef.get();
                activity.hideLoading();

                // A next value of 0 turns off load-more, and any other value keeps it on and marks
                // more data available.
                activity.prlList.setPushRefreshEnable(bean.getNext() != 0);
                if (bean.getNext() != 0) {
                    activity.prlList.setHasMore();
                }
                activity.showResults(bean.getList());
            }
        }
    }


    /**
     * On page 1 it clears forestList before adding, scrolls to the top and switches between the
     * empty placeholder and the list. Later pages only append, so the empty view depends only on
     * the first page; for example, page 1 with zero rows shows llNodatas.
     */
    public void showResults(List<CityForestListBean> forestListBeans) {
        if (forestListBeans.size() >= 0) {
            if (number == 1) {
                forestList.clear();
            }
            forestList.addAll(forestListBeans);
            parkAdapter.notifyDataSetChanged();
            prlList.setPullLoadMoreCompleted();
            if (number == 1) {
                prlList.scrollToTop();
            }
        } else {
            prlList.setPullLoadMoreCompleted();
        }

        if (number == 1) {
            if (forestList.size() == 0) {
                llNodatas.setVisibility(View.VISIBLE);
                llList.setVisibility(View.GONE);
            } else {
                llNodatas.setVisibility(View.GONE);
                llList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Remembers the tapped row's bean instead of trusting its position, because a new search or a
     * load-more can change the list before the response arrives.
     */
    public static class FavoriteCallback implements Consumer<FavoriteBean> {
        /**
         * The status at tap time, where 1 means the like is being removed.
         */
        public int favoriteAction;
        public WeakReference<SearchActivity> activityRef;
        public int position;
        /**
         * The tapped row's item, used to find its current index when the response arrives.
         */
        public CityForestListBean item;

        public FavoriteCallback(SearchActivity activity, int status, int position) {
            this.activityRef = new WeakReference<>(activity);
            this.favoriteAction = status;
            this.position = position;
            // Read at construction, so the row is the one at position when the tap happened.
            this.item = SearchActivity.getAdapter(activity).getData().get(position);
        }

        @Override
        public void accept(FavoriteBean bean) {
            if (activityRef != null && activityRef.get() != null) {
                SearchActivity activity = activityRef.get();
                List<CityForestListBean> data = SearchActivity.getAdapter(activity).getData();
                // If a new search has cleared that row, indexOf returns -1 and nothing is updated.
                int index = data.indexOf(item);
                if (index < 0) {
                    return;
                }
                // Flips the status, so 1 becomes 0 and any other value becomes 1; tapping a liked
                // row (1) stores 0.
                if (favoriteAction == 1) {
                    data.get(index).getHomeInfo().setFavoriteStatus(0);
                } else {
                    data.get(index).getHomeInfo().setFavoriteStatus(1);
                }
                // Redraws only the changed row.
                SearchActivity.getAdapter(activity).notifyItemChanged(index);
            }
        }
    }

    // status 为 1 表示已喜欢，此时取消喜欢；否则添加喜欢
    public final void toggleFavorite(int uid, int status, int position) {
        // Status 1 calls fetchFavoriteStatus and any other status calls fetchFavorite, and both
        // use FavoriteCallback for success.
        if (status == 1) {
            Disposable disposable = ApiService.getInstance().fetchFavoriteStatus(uid)
                    .subscribe(new FavoriteCallback(this, status, position), new ApiCallback("/z3/jmgn/dpzrnfcg-bga") {
                        @Override
                        public void onFailure(ForestException e) {
                            String msg = e.getMessage();
                            // Shows the server's message, or a fallback text chosen by status when
                            // the message is empty, using the context from App.getInstance().
                            ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(msg) ? (status == 1) ? "取消喜欢失败" : "添加喜欢失败" : msg);
                        }
                    });
            compositeDisposable.add(disposable);
        } else {
            Disposable disposable = ApiService.getInstance().fetchFavorite(uid)
                    .subscribe(new FavoriteCallback(this, status, position), new ApiCallback("/z3/jmgn/dpzrnfcg") {
                        @Override
                        public void onFailure(ForestException e) {
                            String msg = e.getMessage();
                            ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(msg) ? (status == 1) ? "取消喜欢失败" : "添加喜欢失败" : msg);
                        }
                    });
            compositeDisposable.add(disposable);
        }

    }

    /**
     * Static accessors used by the nested static callbacks and the row child-click listener.
     */
    public static ParkAdapter1 getAdapter(SearchActivity activity) {
        return activity.parkAdapter;
    }

    public static void toggleFavoriteFor(SearchActivity activity, int uid, int status, int position) {
        activity.toggleFavorite(uid, status, position);
    }
}
