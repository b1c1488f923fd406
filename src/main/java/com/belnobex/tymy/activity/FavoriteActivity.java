/*
 * Shows the current user's list of favourited users, loaded from
 * ApiService.fetchCityForestByType(0) into a pull-to-refresh list. onCreate binds the views, then
 * initView looks up the UserInfo for the stored uid and starts the first loadData. observeCollect
 * registers with UserManager for collect changes, and each change marks resultChanged and reloads
 * the list. Results come back through the static FavoriteListCallback, which reaches the activity
 * only through a weak reference and passes the list to showList. Going back returns RESULT_OK if
 * any collect change was seen, and onDestroy unregisters the same observer instance that was
 * added.
 */
package com.belnobex.tymy.activity;

import app.user.UserManager;

import app.util.MmkvStore;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.api2.ApiService;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.CityUserListAdapter;
import com.belnobex.tymy.bean.CityForestListBean;
import com.belnobex.tymy.bean.UserCollectBean;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import app.user.ResultObserver;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

/**
 * 我喜欢的列表界面
 */
public class FavoriteActivity extends BaseActivity
        implements PullLoadMoreRecyclerView.RefreshCallback {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.iv_back)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    @BindView(R.id.plm_recycler)
    public PullLoadMoreRecyclerView mPlmRecycler;

    public CityUserListAdapter adapter;
    public UserInfo userInfo;
    /**
     * Set when a collect change arrives and never cleared. onBackPressed turns it into RESULT_OK
     * for the caller.
     */
    public boolean resultChanged;
    /**
     * Kept in a field because each evaluation of a method reference creates a new object.
     * onDestroy must pass this exact instance to removeObserver.
     */
    public ResultObserver<UserCollectBean> collectObserver;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_favorite);
        ButterKnife.bind(this);
        initView();
        setupItemClick();
        observeCollect();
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

    @Override
    public void onLoadMore() {
        // 上拉加载已禁用
    }

    public final void initView() {
        mTxtTitle.setText("我喜欢的");
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        // Falls back to uid 0 when nothing is stored. If UserManager has no entry for the uid,
        // userInfo stays null and onItemClick ignores every tap.
        long uid = MmkvStore.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUserInfo(uid);

        // The spinner is shown up front and stopped by finishRefresh on both the success path and
        // the error path of loadData.
        mPlmRecycler.setRefreshing(true);
        mPlmRecycler.setPushRefreshEnable(false);
        mPlmRecycler.setOnPullLoadMoreListener(this);
        mPlmRecycler.initLayout();

        // The adapter starts with no data, so the empty view registered below shows until showList
        // supplies items.
        adapter = new CityUserListAdapter(this, null);
        mPlmRecycler.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_nodata_tips, mPlmRecycler);

        loadData();
    }

    public final void loadData() {
        // Every call (first load, pull-to-refresh or a collect change) issues a fresh request. The
        // subscription is added to compositeDisposable so it is released along with the activity's
        // other disposables.
        Disposable disposable = ApiService.getInstance()
                .fetchCityForestByType(0)
                .subscribe(
                        new FavoriteListCallback(this),
                        new ApiCallback("/z3/jmgn/dpzrnfcg-afmc") {
            @Override
            public void onError(ForestException fe) {
                fe.printStackTrace();
                String msg = fe.getMessage();
                // Shows the server message when there is one, otherwise a generic retry text.
                ToastUtil.showToastBottom(App.getContext(),
                        TextUtils.isEmpty(msg) ? "获取列表失败，请重试" : msg);
                mPlmRecycler.finishRefresh();
            }
        }
                );
        compositeDisposable.add(disposable);
    }

    public final void setupItemClick() {
        adapter.setOnItemClickListener((adapter, view, position) -> 
                onItemClick((BaseQuickAdapter<?, ?>) adapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Reads the item from the activity's adapter field. The lambda's parameter is that same
        // adapter, because the listener was set on it.
        CityForestListBean item = this.adapter.getData().get(position);
        if (userInfo == null) return;
        
        // Same-gender entries are blocked with a toast whose text depends on whether the current
        // user's gender value is 1. Only an entry of a different gender opens the detail screen.
        if (item.getUserInfo().getGender() == userInfo.getGender()) {
            if (userInfo.getGender() == 1) {
                ToastUtil.showToastCenter(this, 
                        getResources().getString(R.string.sorry_to_see_other_ms_info));
            } else {
                ToastUtil.showToastCenter(this, 
                        getResources().getString(R.string.sorry_to_see_other_men_info));
            }
        } else {
            UserInfo ui = item.getUserInfo();
            // The uid is narrowed to int for the launcher.
            NewPersonalDetailsActivity.startSimple(this, 
                    ui.getAvatar(), ui.getNickname(), (int) ui.getUid(), 5);
        }
    }

    public final void observeCollect() {
        UserManager.getInstance().getCollectObservable().addObserver(
                collectObserver = this::onCollectChanged);
    }

    private void onCollectChanged(UserCollectBean bean) {
        // Any collect change triggers a full reload rather than an in-place edit of the list.
        resultChanged = true;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    public final void showList(List<CityForestListBean> list) {
        // The hint view is visible only while the list has entries; a null or empty list hides it.
        if (list != null && !list.isEmpty()) {
            mTvHint.setVisibility(View.VISIBLE);
        } else {
            mTvHint.setVisibility(View.GONE);
        }
        adapter.setNewData(list);
        mPlmRecycler.setPushRefreshEnable(false);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only when favourites changed during this visit; otherwise the default
        // result stands.
        if (resultChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this removal, UserManager's observable would keep referencing this destroyed
        // activity through the observer.
        UserManager.getInstance().getCollectObservable().removeObserver(collectObserver);
    }

    /**
     * Success consumer for loadData. Being static, it holds no implicit reference to the outer
     * activity.
     */
    public static class FavoriteListCallback implements Consumer<List<CityForestListBean>> {
        public WeakReference<FavoriteActivity> activityRef;

        public FavoriteListCallback(FavoriteActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<CityForestListBean> list) {
            // Drops the result if the activity has already been collected.
            if (activityRef == null || activityRef.get() == null) return;
            updateList(activityRef.get(), list);
            activityRef.get().mPlmRecycler.finishRefresh();
        }
    }

    /**
     * Static bridge that the callback uses to reach the instance method showList.
     */
    public static void updateList(FavoriteActivity activity, List<CityForestListBean> list) {
        activity.showList(list);
    }
}
