/*
 * Lists the user's blocked users in a pull-to-refresh list and lets each row toggle between
 * removing and re-adding the block. The list loads on creation and again on every pull, and
 * load-more is disabled. A row button calls removeFromBlacklist or addToBlacklist depending on its
 * current label. The static observers for those calls update the adapter through weak references
 * when the request succeeds. Tapping a row opens that user's profile and records the row position.
 * OnAddBlack later uses that position to drop the row when an EventBus event reports isBlack false
 * with start code 115.
 */
package com.belnobex.tymy.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.disposables.Disposable;

import app.api2.ApiService;
import app.subscriber.ApiCallback;
import app.util2.ToastUtil;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.BlacklistAdapter;
import com.belnobex.tymy.bean.AddBalckList;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.functions.Consumer;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 黑名单
 *
 */

public class BlacklistActivity extends BaseActivity {
    @BindView(R.id.plm_recycler)
    public RecyclerView mPlmRecycler;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.tv_title)
    public TextView mTxtTitle;
    @BindView(R.id.ll_appointment_nodatas)
    public LinearLayout llAppointmentNodatas;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    public BlacklistAdapter adapter;
    /**
     * This is the last row tapped to open a profile. Only the row click listener sets it, and
     * OnAddBlack reads it.
     */
    public int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        ButterKnife.bind(this);
        // Registration happens here and is undone in onDestroy, so events are only received while
        // the activity exists.
        EventBus.getDefault().register(this);
        initView();
        // initListeners must follow initView, because the adapter it configures is created there.
        initListeners();
    }

    @Subscribe
    public void OnAddBlack(AddBalckList addBalckList) {
        // Only events with isBlack false and startCode 115 remove a row. 115 is the code passed to
        // startWithCode when a row is tapped. The row removed is the one at the stored position.
        if (!addBalckList.isBlack && 115 == addBalckList.startCode) {
            adapter.remove(position);
        }
    }

    public final void initView() {
        mTxtTitle.setText("黑名单");
        // Load-more is disabled, so refreshing is the only way to reload, and each refresh fetches
        // the whole list.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setNoMoreData(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadBlacklist();
            }
        });
        mPlmRecycler.setVerticalScrollBarEnabled(true);
        mPlmRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlacklistAdapter(this);
        mPlmRecycler.setAdapter(adapter);
        // This is the initial load; later loads come only from pull-to-refresh.
        loadBlacklist();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** 加入黑名单 */
    public final void addToBlacklist(int toUid, int position) {
        // The uid is sent as an int; the observer receives the same uid and row position so it can
        // update that row.
        Disposable disposable = ApiService.getInstance().fetchUserAction(toUid)
                .subscribe(new AddBlacklistObserver(this, toUid, position), new ApiCallback("/z3/jmgn/hapxi") {
                    @Override
                    public void onError(ForestException ex) {
                        ToastUtil.show(App.getInstance(), "加入黑名单失败，请重试");
                    }
                });
        compositeDisposable.add(disposable);
    }

    public static class AddBlacklistObserver implements Consumer<ResultObject> {
        public WeakReference<BlacklistActivity> activityRef;
        public int userId;
        public int position;

        public AddBlacklistObserver(BlacklistActivity activity, int toUid, int position) {
            activityRef = new WeakReference<>(activity);
            userId = toUid;
            this.position = position;
        }

        @Override
        public void accept(ResultObject result) {
            // The result code is checked before the activity reference. A nonzero ret therefore
            // shows the failure toast even after the activity is gone, while a 0 with no activity
            // does nothing.
            if (result.getRet() == 0) {
                if (activityRef == null || activityRef.get() == null) {
                    return;
                }
                // The uid is widened back to long for the adapter, together with the row the click
                // came from.
                activityRef.get().adapter.removeSelectedUid((long) userId, position);
            } else {
                ToastUtil.show(App.getInstance(), "加入黑名单失败，请重试");
            }
        }
    }

    public final void initListeners() {
        // item单击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position1) {
                // This saves the row so that a matching event can later remove it.
                position = position1;
                UserInfo userInfo = BlacklistActivity.this.adapter.getData().get(position1);
                NewPersonalDetailsActivity.startWithCode(BlacklistActivity.this, userInfo.getAvatar(), userInfo.getNickname(), (int) userInfo.getUid(), 9, 115);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_cancel_black:
                        int uId = (int) (BlacklistActivity.this.adapter.getData().get(position).getUid());
                        // The button's current label decides the action. If it equals
                        // blacklist_del the block is removed; any other label re-adds it.
                        String op = ((TextView) view).getText().toString();
                        // 移除时候的刷新
                        if (getString(R.string.blacklist_del).equals(op)) {
                            removeFromBlacklist(uId, position);
                        } else { // 添加时候的刷新
                            addToBlacklist(uId, position);
                        }
                        break;
                }
            }
        });
    }

    /** 获取黑名单列表 */
    public final void loadBlacklist() {
        // The success path is a static observer. The error path shows the empty view, toasts the
        // server message or a fallback, and ends the refresh spinner.
        Disposable disposable = ApiService.getInstance().fetchBlockedUsers()
                .subscribe(new BlacklistLoadObserver(this), new ApiCallback("/z3/jmgn/hapxi-afmc") {
                    @Override
                    public void onError(ForestException ex) {
                        // On failure the empty view replaces the list, so stale rows are hidden
                        // rather than shown as current.
                        llAppointmentNodatas.setVisibility(View.VISIBLE);
                        mPlmRecycler.setVisibility(View.GONE);
                        ToastUtil.show(App.getInstance(), TextUtils.isEmpty(ex.getMessage()) ?
                                "获取黑名单失败，请重试" : ex.getMessage());
                        mRefreshLayout.finishRefresh();
                    }
                });
        compositeDisposable.add(disposable);
    }

    public static class BlacklistLoadObserver implements Consumer<List<UserInfo>> {
        public WeakReference<BlacklistActivity> activityRef;

        public BlacklistLoadObserver(BlacklistActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<UserInfo> list) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            BlacklistActivity activity = activityRef.get();
            // A null or empty list shows the empty view and hides the list without touching the
            // adapter data.
            if (list == null || list.size() == 0) {
                activity.llAppointmentNodatas.setVisibility(View.VISIBLE);
                activity.mPlmRecycler.setVisibility(View.GONE);
                activity.mRefreshLayout.finishRefresh();
            } else {
                activity.llAppointmentNodatas.setVisibility(View.GONE);
                activity.mPlmRecycler.setVisibility(View.VISIBLE);
                // setNewData replaces the adapter contents with the fetched list rather than
                // appending to them.
                activity.adapter.setNewData(list);
                activity.mRefreshLayout.finishRefresh();
            }
            // The no-more-data flag is reset after every successful load, whatever the list size.
            activity.mRefreshLayout.setNoMoreData(false);
        }
    }

    /** 从黑名单移除 */
    public final void removeFromBlacklist(int toUid, int position) {
        Disposable disposable = ApiService.getInstance().blockUser(toUid)
                .subscribe(new RemoveBlacklistObserver(this, toUid, position), new ApiCallback("/z3/jmgn/hapxi-bga") {
                    @Override
                    public void onError(ForestException ex) {
                        ToastUtil.show(App.getInstance(), TextUtils.isEmpty(ex.getMessage()) ?
                                "解除黑名单失败，请重试" : ex.getMessage());
                    }
                });
        compositeDisposable.add(disposable);
    }

    public static class RemoveBlacklistObserver implements Consumer<ResultObject> {
        public WeakReference<BlacklistActivity> activityRef;
        public int userId;
        public int position;

        public RemoveBlacklistObserver(BlacklistActivity activity, int toUid, int position) {
            activityRef = new WeakReference<>(activity);
            this.userId = toUid;
            this.position = position;
        }

        @Override
        public void accept(ResultObject result) {
            // As in AddBlacklistObserver, ret 0 updates the adapter only while the activity still
            // exists, and any other ret shows a failure toast.
            if (result.getRet() == 0) {
                if (activityRef == null || activityRef.get() == null) {
                    return;
                }
                activityRef.get().adapter.addSelectedUid((long) userId, position);
            } else {
                ToastUtil.show(App.getInstance(), "解除黑名单失败，请重试");
            }
        }
    }

    @OnClick(R.id.iv_image)
    public void onViewClicked() {
        // This only handles the back icon; the list's clicks are wired through the adapter in
        // initListeners.
        onBackPressed();
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }
}
