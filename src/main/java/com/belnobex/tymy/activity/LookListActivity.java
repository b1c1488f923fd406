/*
 * Shows a paged list of users this user has looked at, fetched twenty per request. onCreate binds
 * views, loads the current user by the stored uid and calls initView, which enables refresh and
 * load-more and fetches the first page. onRefresh and onLoadMore adjust page and call loadData;
 * results reach showListResult through ListResultObserver, which replaces or appends adapter data
 * depending on page. isVip decides whether an item tap opens a paywall dialog or a profile, and is
 * recomputed when the member center returns with request code 16.
 */
package com.belnobex.tymy.activity;

import app.user.UserManager;

import app.util.MmkvStore;
import app.util2.ToastUtil;

import analytics.UmengAnalyticsReporter;

import app.api2.ApiService;

import app.subscriber.ApiCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.LookListAdapter;
import com.belnobex.tymy.bean.LookListBean;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.VisitorDialog;
import com.belnobex.tymy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

/**
 * Paged list of profiles the user has looked at. Pull-to-refresh and load-more arrive through
 * onRefresh and onLoadMore.
 */
public class LookListActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.tv_title)
    public TextView mTxtTitle;

    @BindView(R.id.plm_recycler)
    public PullLoadMoreRecyclerView mPlmRecycler;

    @BindView(R.id.iv_image)
    public ImageView mIvImage;

    @BindView(R.id.ll_nodatas)
    public LinearLayout llNoData;

    @BindView(R.id.ll_vip)
    public LinearLayout mLlVip;

    @BindView(R.id.tv_number)
    public TextView mTvNumber;

    @BindView(R.id.tv_pay)
    public TextView mTvPay;

    @BindView(R.id.tv_emptyContent)
    public TextView mTvEmptyContent;

    public LookListAdapter adapter;
    /**
     * One-based page number shared by loadData, showListResult and the error path; 1 means the
     * data is replaced, larger values append.
     */
    public int page = 1;
    public boolean isVip;
    public UserInfo userInfo;
    /**
     * Kept as the negation of isVip everywhere isVip is assigned.
     */
    public boolean notVip;
    public long startTime;
    public VisitorDialog visitorDialog;

    public static void start(Fragment fragment) {
        // Request code 5 lets the calling fragment recognise this screen's result, which
        // onBackPressed sets to RESULT_OK.
        fragment.startActivityForResult(new Intent(fragment.getContext(), LookListActivity.class), 5);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_list);
        ButterKnife.bind(this);
        startTime = System.currentTimeMillis();
        // Falls back to uid 0 when none is stored; userInfo may be null, and onItemClick and
        // showListResult check for that.
        userInfo = UserManager.getInstance().getUserInfo(MmkvStore.getLong("uid", 0L));
        initView();
    }

    @Override
    public void onDestroy() {
        // Reported before super.onDestroy, so the stay time spans from onCreate to this call.
        reportStayTime();
        super.onDestroy();
    }

    @OnClick({R.id.iv_image, R.id.tv_pay})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:
                UmengAnalyticsReporter.reportSimple("我看过的-成为会员", 80206);
                UmengAnalyticsReporter.onEvent(this, "visitor_pay_view_open");
                Intent intent = new Intent(this, MemberCenterActivity.class);
                intent.putExtra("eventCode", 21);
                // Request code 16 is the one onActivityResult checks in order to refresh the VIP
                // state.
                startActivityForResult(intent, 16);
                break;
            case R.id.iv_image:
                onBackPressed();
                break;
        }
    }

    public final void initView() {
        mTxtTitle.setText("我看过的");
        mIvImage.setVisibility(View.VISIBLE);
        isVip = isVipUser();
        notVip = !isVip;
        mPlmRecycler.getRecyclerView().setVerticalScrollBarEnabled(true);
        // Shows the refresh indicator and loading view before the first request;
        // ListResultObserver or the error handler in loadData clears them.
        mPlmRecycler.setRefreshing(true);
        mPlmRecycler.setPushRefreshEnable(true);
        mPlmRecycler.setPullLoadEnable();
        mPlmRecycler.setOnPullLoadMoreListener(this);
        showLoading(null);

        loadData();
    }

    /**
     * Reads the tapped row from the adapter's data and does nothing when the current user is
     * unknown. VIP users get the paywall dialog with the row's avatar. Others get a toast for a
     * same-gender profile, with the text picked by their own gender (1 or otherwise), and open the
     * profile for any other gender.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LookListBean.ListBean item = (LookListBean.ListBean) adapter.getData().get(position);
        if (userInfo == null) {
            return;
        }
        if (isVip) {
            showVisitorDialog(item.getUserInfo().getAvatar());
        } else {
            if (item.getUserInfo().getGender() == userInfo.getGender()) {
                if (userInfo.getGender() == 1) {
                    ToastUtil.showToastCenter(LookListActivity.this, getResources().getString(R.string.sorry_to_see_other_ms_info));
                } else {
                    ToastUtil.showToastCenter(LookListActivity.this, getResources().getString(R.string.sorry_to_see_other_men_info));
                }
            } else {
                UserInfo info = item.getUserInfo();
                // The uid is narrowed from long to int before being passed on.
                NewPersonalDetailsActivity.startSimple(this, info.getAvatar(), info.getNickname(), (int) info.getUid(), 6);
            }
        }
    }

    public final void loadData() {
        // Requests the current page with a page size of 20. Success goes to ListResultObserver and
        // failure to the ApiCallback below, and the subscription is kept in compositeDisposable.
        Disposable disposable = ApiService.getInstance().fetchLookList(page, 20)
                .subscribe(new ListResultObserver(this),
                        new ApiCallback("/z3/jmgn/zfmfcrn-afmc") {
                            @Override
                            public void onError(ForestException ex) {
                                LookListActivity.this.hideLoading();
                                // Undoes the increment made by onLoadMore so the next load-more
                                // asks for the same page again: a failed page 3 leaves page at 2,
                                // and the retry brings it back to 3. A failed first page stays at
                                // 1.
                                if (page > 1) page--;
                                String msg = ex.getMessage();
                                ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(msg) ? "获取历史访客失败，请重试" : msg);
                                mPlmRecycler.setPullLoadMoreCompleted();
                            }
                        });
        compositeDisposable.add(disposable);
    }

    /**
     * The adapter is created from the first result, whatever the page; after that, page 1 replaces
     * the data and later pages append to it.
     */
    public final void showListResult(List<LookListBean.ListBean> listBeans, int visitorTotal) {

        if (adapter == null) {
            adapter = new LookListAdapter(LookListActivity.this, listBeans, isVip);
            mPlmRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener(this::onItemClick);

        } else {
            if (page == 1) {
                adapter.setNewData(listBeans);
            } else {
                adapter.addData(listBeans);
            }
        }

        // An empty or null page turns push refresh off, and any non-empty page turns it back on.
        if (listBeans == null || listBeans.isEmpty()) {
            mPlmRecycler.setPushRefreshEnable(false);
        } else {
            mPlmRecycler.setPushRefreshEnable(true);
        }

        // Empty-state and banner handling run only for the first page, so later pages never hide
        // the list.
        if (page == 1) {
            if (listBeans == null || listBeans.isEmpty()) {
                llNoData.setVisibility(View.VISIBLE);
                // The empty text is replaced only for gender 1; for any other gender the layout's
                // text stays.
                if (userInfo != null && userInfo.getGender() == 1) mTvEmptyContent.setText(R.string.look_list_empty_female);
                mPlmRecycler.setVisibility(View.GONE);
            } else {
                llNoData.setVisibility(View.GONE);
                mPlmRecycler.setVisibility(View.VISIBLE);
                // Non-VIP users stop here, and the VIP banner keeps whatever visibility it already
                // had.
                if (!isVip) return;
                mLlVip.setVisibility(View.VISIBLE);
                if (userInfo != null) {
                    int res;
                    // Gender 0 uses the male count string and logs the pay-prompt events; any
                    // other gender uses the female string and restyles the pay button.
                    // visitorTotal fills the string's placeholder.
                    if (userInfo.getGender() == 0) {
                        res = R.string.visitor_number_male;
                        UmengAnalyticsReporter.reportSimple("我看过的-引导付费弹窗", 80205);
                        UmengAnalyticsReporter.onEvent(this, "visitor_pay_view");
                    } else {
                        res = R.string.visitor_number_female;
                        mTvPay.setTextColor(ContextCompat.getColor(this, R.color.white));
                        mTvPay.setBackgroundResource(R.drawable.selector_btn_ripple_orange_round);
                    }
                    mTvNumber.setText(getString(res, visitorTotal));
                }

            }
        }
    }

    public final void showVisitorDialog(String avatar) {
        // Built once with the user's gender and reused, with only the avatar changing per tap;
        // userInfo is non-null here because onItemClick checks it first.
        if (visitorDialog == null) {
            visitorDialog = new VisitorDialog(this, userInfo.getGender());
            visitorDialog.setConfirmClickListener(this::openMemberCenter);
        }
        UmengAnalyticsReporter.reportSimple("我看过的-条目-引导付费弹窗", 80201);
        UmengAnalyticsReporter.onEvent(this, "visitor_item_pay_view");
        visitorDialog.loadHead(avatar);
        visitorDialog.show();
    }

    private void openMemberCenter(View view) {
        UmengAnalyticsReporter.reportSimple("我看过的-条目-成为会员", 80202);
        UmengAnalyticsReporter.onEvent(this, "visitor_item_pay_view_open");
        Intent intent = new Intent(LookListActivity.this, MemberCenterActivity.class);
        intent.putExtra("eventCode", 52);
        startActivityForResult(intent, 16);
        // Dismissed after the member center is launched, so the dialog is gone when the user comes
        // back.
        visitorDialog.dismiss();
    }

    public final boolean isVipUser() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result and the request code must match. The user is then reloaded and the VIP
        // state recomputed, and the adapter and banner are updated without fetching the list
        // again.
        if (resultCode == RESULT_OK && requestCode == 16) {
            userInfo = UserManager.getInstance().getUserInfo(MmkvStore.getLong("uid", 0L));
            isVip = isVipUser();
            notVip = !isVip;
            adapter.setNicknameHidden(isVip);
            mLlVip.setVisibility(isVip ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // Back always reports RESULT_OK to the caller, with an empty intent.
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes showListResult replace the data rather than append to it.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }

    public final void reportStayTime() {
        TreeMap<String, Object> params = new TreeMap<>();
        // Elapsed milliseconds use integer division by 1000: 125,400 ms reports 125 seconds.
        params.put("stay_time", (System.currentTimeMillis() - startTime) / 1000);
        UmengAnalyticsReporter.reportEvent("看过的列表页面停留", 7502, params);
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
     * Delivers a fetched page through a weak reference, so a pending request does not keep the
     * activity strongly reachable; if the activity has been collected, the result is dropped.
     */
    public static class ListResultObserver implements Consumer<LookListBean> {

        public WeakReference<LookListActivity> activityRef;

        public ListResultObserver(LookListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(LookListBean listBean) {
            if (activityRef != null && activityRef.get() != null) {
                LookListActivity activity = activityRef.get();
                // Load-more completion and the loading view are cleared after the list is shown,
                // as the error path also does.
                activity.showListResult(listBean.getList(), listBean.getVisitorTotal());
                activity.mPlmRecycler.setPullLoadMoreCompleted();
                activity.hideLoading();
            }
        }
    }
}
