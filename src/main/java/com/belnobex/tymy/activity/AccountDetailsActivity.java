/*
 * Lists the user's coin bill entries page by page in a pull-to-refresh list. onCreate binds the
 * views, sets up the list and adapter, and loads page 1. Pulling down resets pageNo to 1, pulling
 * up increments it, and both call loadBills. A successful response reaches setBillList through
 * BillConsumer, which replaces the data for page 1 and appends it otherwise, and uses the
 * response's next value to turn load-more on or off. On failure a toast is shown and, after 1.5
 * seconds, a page that load-more moved forward is moved back.
 */
package com.belnobex.tymy.activity;

import app.util.ScreenUtils2;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.WalletEventAdapter;
import com.belnobex.tymy.bean.CoinBillBean;
import com.belnobex.tymy.comment.RecycleviewDecorationTop;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.functions.Consumer;

import app.api2.ApiService;

public class AccountDetailsActivity extends BaseActivity implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {

    @BindView(R.id.txt_title)
    public TextView mTvTitle;
    @BindView(R.id.prl_list)
    public PullLoadMoreRecyclerView mRvList;
    public WalletEventAdapter adapter;


    /**
     * Launcher for this screen; it passes no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AccountDetailsActivity.class);
        context.startActivity(starter);
    }

    /**
     * Relies on pageNo still holding the page that was requested, so it should only receive the
     * result of the latest load.
     */
    public void setBillList(List<CoinBillBean.DetailListBean> list) {
        if (pageNo == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        mRvList.completeRefresh();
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

    /**
     * Current page, starting at 1. onLoadMore increments it before the request and the error path
     * lowers it again, so a failed page is retried on the next pull-up: if page 3 fails, pageNo is
     * left at 2.
     */
    public int pageNo = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);
        ButterKnife.bind(this);
        mTvTitle.setText("明细");
        initList();
        loadBills();
    }

    public final void initList() {
        RecyclerView mRecyclerView = mRvList.getRecyclerView();
        // The list starts in the refreshing state because onCreate loads page 1 right after this.
        mRvList.setRefreshing(true);
        mRvList.setPullRefreshEnable(true);
        mRecyclerView.addItemDecoration(new RecycleviewDecorationTop(ScreenUtils2.dpToPx(10)));
        mRvList.setLinearLayoutManager();
        mRvList.setOnPullLoadMoreListener(this);
        adapter = new WalletEventAdapter(false);
        mRvList.setAdapter(adapter);
        // The no-data layout is shown while the adapter holds no items.
        adapter.setEmptyView(R.layout.item_nodata_tips, mRvList);
    }

    @OnClick({R.id.left_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadBills();
    }

    @Override
    public void onLoadMore() {
        pageNo++;
        loadBills();
    }

    public final void loadBills() {
        disposables.add(
                ApiService.getInstance()
                        .fetchCoinBill(pageNo)
                        .subscribe(new BillConsumer(AccountDetailsActivity.this),
                                new ApiCallback("/z3/jmgn/xrfs-hfaa") {

                                    // Runs 1.5 seconds after an error. For page 1 nothing is
                                    // undone; for later pages the counter is moved back and the
                                    // load-more indicator is stopped. The refreshing indicator is
                                    // cleared in both cases.
                                    private void handleResult() {
                                        if (pageNo != 1) {
                                            pageNo--;
                                            mRvList.stopLoadMore();
                                        }
                                        mRvList.completeRefresh();
                                    }

                                    @Override
                                    public void onError(ForestException ex) {
                                        ex.printStackTrace();
                                        ToastUtil.showToastBottom(App.getInstance(), ex.getMessage());
                                        new Handler().postDelayed(() -> handleResult(), 1500L);
                                    }
                                })
        );
    }

    /**
     * Static and holding only a weak reference, so a response that arrives after the activity is
     * gone is dropped instead of keeping the activity alive.
     */
    public static class BillConsumer implements Consumer<CoinBillBean> {
        public WeakReference<AccountDetailsActivity> activityRef;

        public BillConsumer(AccountDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(CoinBillBean billBean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            AccountDetailsActivity activity = activityRef.get();
            // 后台返回的 next为0时没有下一页数据
            activity.mRvList.setPushRefreshEnable(billBean.getNext() != 0);
            // setBillList reads pageNo from the activity to choose between replacing and
            // appending.
            activity.setBillList(billBean.getDetailList());
        }
    }
}
