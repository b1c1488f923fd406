/*
 * Shows the current user's past visitors as a paged pull-to-refresh list, loaded 20 per page, and
 * limits what non-VIP users can open. onCreate records the entry time and loads the user by the
 * stored uid, then initView sets up the list and asks for page 1. onRefresh and onLoadMore change
 * pageNo and call loadVisitors, and a successful response reaches showVisitors through
 * VisitorCallback. pageNo is shared state: showVisitors uses it to choose between replacing and
 * appending and whether to show the empty state, and the error path rolls it back. Returning OK
 * from the membership screen with request code 16 re-reads VIP status, and onDestroy reports how
 * long the page was open.
 */
package com.belnobex.tymy.activity;

import app.user.UserManager;

import analytics.UmengAnalyticsReporter;

import app.util.MmkvStore;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.VisitorListAdapter;
import com.belnobex.tymy.bean.CityForestListBean;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.VisitorBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.VisitorDialog;
import com.belnobex.tymy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.api2.ApiService;

public class VisitorActivity extends BaseActivity implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {

    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.plm_recycler)
    public PullLoadMoreRecyclerView mPlmRecycler;
    @BindView(R.id.ll_nodatas)
    public LinearLayout llNoData;
    @BindView(R.id.tv_empty)
    public TextView mTvEmpty;
    @BindView(R.id.tv_emptyContent)
    public TextView mTvEmptyContent;
    @BindView(R.id.ll_vip)
    public LinearLayout mLlVip;
    @BindView(R.id.tv_pay)
    public TextView mTvPay;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    public VisitorListAdapter adapter;
    public VisitorDialog payDialog;

    public UserInfo userInfo;
    /**
     * Starts at 1. onRefresh resets it, onLoadMore adds one, and a failed load steps back one so
     * the next load-more asks for the same page again.
     */
    public int pageNo = 1;//当前第几页
    /**
     * isNonVip() is false when no user info was found as well as for VIP users, so isVip is only
     * its negation, not a confirmed VIP status.
     */
    public boolean isNonVip;
    public boolean isVip;  //是否是VIP
    /**
     * Milliseconds from System.currentTimeMillis, set in onCreate and used by reportStayTime.
     */
    public long enterTime; //进入本页面的UNIX时间戳

    /**
     * 跳转到历史访客页
     *
     * @param activity 上下文
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, VisitorActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到历史访客页
     *
     * @param fragment 上下文
     */
    public static void startForResult(Fragment fragment) {
        // The calling fragment gets request code 5. onBackPressed always sets RESULT_OK, and the
        // empty-state button sets it when the user's gender is 0 or unknown.
        Intent intent = new Intent(fragment.getContext(), VisitorActivity.class);
        fragment.startActivityForResult(intent, 5);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor);
        ButterKnife.bind(this);
        enterTime = System.currentTimeMillis();
        // If no uid is stored, 0 is used, and userInfo may be null. The methods below check for
        // null before they read it.
        userInfo = UserManager.getInstance().getUserInfo(MmkvStore.getLong("uid", 0L));
        initView();
    }

    @Override
    public void onDestroy() {
        reportStayTime();
        super.onDestroy();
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

    public final void initView() {
        mTxtTitle.setText(R.string.user_center_history);
        mIvImage.setVisibility(View.VISIBLE);
        // The VIP flag must be set before the first load, because setupAdapter hands it to the
        // adapter when the first results arrive.
        isNonVip = isNonVip();
        isVip = !isNonVip;
        mPlmRecycler.getRecyclerView().setVerticalScrollBarEnabled(true);
        mPlmRecycler.setRefreshing(true);
        mPlmRecycler.setPushRefreshEnable(true);
        mPlmRecycler.setPullLoadEnable();
        mPlmRecycler.setOnPullLoadMoreListener(this);
        // The loading indicator shown here is hidden on both the success and the error path of
        // loadVisitors.
        showLoading(null);
        loadVisitors();
    }

    /**
     * Runs only for the first successful response, whatever the page; after that showVisitors
     * reuses this adapter.
     */
    private void setupAdapter(List<CityForestListBean> datas) {
        adapter = new VisitorListAdapter(this, datas, isNonVip);
        mPlmRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClicked);
    }

    /**
     * 加载历史访客
     */
    public final void loadVisitors() {
        // Results go to VisitorCallback and failures to the ApiCallback below. The subscription is
        // added to disposables together with the activity's other subscriptions.
        Disposable disposable = ApiService.getInstance()
                .fetchVisitors(pageNo, 20)
                .subscribe(new VisitorCallback(this),
                        new ApiCallback("/z3/jmgn/zfmfcrn-afmc") {
                            @Override
                            public void onError(ForestException e) {
                                VisitorActivity.this.hideLoading();
                                // Undoes the increment from onLoadMore. For example, if page 3
                                // fails, pageNo goes back to 2 and the next load-more requests 3
                                // again; page 1 stays at 1.
                                if (VisitorActivity.this.pageNo > 1) VisitorActivity.this.pageNo -= 1;
                                String msg = e.getMessage();
                                ToastUtil.showToastBottom(App.getInstance(),
                                        TextUtils.isEmpty(msg) ? "获取历史访客失败，请重试" : msg);
                                VisitorActivity.this.mPlmRecycler.setPullLoadMoreCompleted();
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * A static class holding only a weak reference, so a pending response does not keep the
     * activity reachable. If the activity has been collected, the result is dropped and no views
     * are touched.
     */
    public static class VisitorCallback implements Consumer<VisitorBean> {

        public WeakReference<VisitorActivity> activityRef;

        public VisitorCallback(VisitorActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(VisitorBean visitorBean) {
            if (null == activityRef || null == activityRef.get()) return;
            VisitorActivity activity = activityRef.get();
            // The list may be null or empty; showVisitors handles both cases.
            forwardVisitors(activity, visitorBean.getList(), visitorBean.getVisitorTotal());
            activity.mPlmRecycler.setPullLoadMoreCompleted();
            activity.hideLoading();
        }
    }

    public static void forwardVisitors(VisitorActivity activity, List<CityForestListBean> forestListBeans, int visitorTotal) {
        activity.showVisitors(forestListBeans, visitorTotal);
    }

    /**
     * 展示访客列表
     *
     */
    public final void showVisitors(List<CityForestListBean> forestListBeans, int visitorTotal) {
        // On the first response the adapter is built. After that, page 1 replaces the data
        // (refresh) and higher pages append to it.
        if (null == adapter) {
            setupAdapter(forestListBeans);
        } else {
            if (pageNo == 1) {
                adapter.setNewData(forestListBeans);
            } else {
                adapter.addData(forestListBeans);
            }
        }
        // The push-to-load gesture stays on only while the latest page returned items, so an empty
        // page stops further load-more requests.
        if (forestListBeans != null && !forestListBeans.isEmpty())
            mPlmRecycler.setPushRefreshEnable(true);
        else mPlmRecycler.setPushRefreshEnable(false);
        // The empty state and the VIP banner are decided only on page 1. For example, if page 1
        // brought 20 items and page 2 brings none, the list stays visible and only the push
        // gesture is turned off.
        if (pageNo == 1) {
            if (forestListBeans == null || forestListBeans.isEmpty()) {
                llNoData.setVisibility(View.VISIBLE);
                // Users with gender 1 get the texts below; everyone else keeps the layout's
                // default empty-state texts.
                if (null != userInfo && userInfo.getGender() == 1) {
                    mTvEmptyContent.setText(R.string.visitor_empty_female);
                    mTvEmpty.setText(R.string.visitor_empty_female_bt);
                }
                mPlmRecycler.setVisibility(View.GONE);
            } else {
                llNoData.setVisibility(View.GONE);
                mPlmRecycler.setVisibility(View.VISIBLE);
                // A non-VIP user with visitors sees the VIP banner. For gender 0 the banner's
                // appearance is reported to analytics; other genders get the orange pay button.
                if (isNonVip) {
                    mLlVip.setVisibility(View.VISIBLE);
                    if (null != userInfo) {
                        if (userInfo.getGender() == 0) {
                            UmengAnalyticsReporter.reportSimple("\u8c01\u770b\u8fc7\u6211-\u5f15\u5bfc\u4ed8\u8d39\u5f39\u7a97", 80105);
                            UmengAnalyticsReporter.onEvent(this, "visitor_pay_view");
                        } else {
                            mTvPay.setBackgroundResource(R.drawable.selector_btn_ripple_orange_round);
                        }
                    }
                }
            }
        }
    }

    @OnClick({R.id.iv_image, R.id.tv_empty, R.id.tv_pay})
    public void onViewClicked(View view) {
        // iv_image works as the back button. tv_empty returns RESULT_OK for gender 0 or an unknown
        // user, and opens profile editing for gender 1; in both cases this page then closes.
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.tv_empty:
                if (null == userInfo || userInfo.getGender() == 0) {
                    setResult(Activity.RESULT_OK);
                } else {
                    Intent data = new Intent(this, NewEditInfoActivity.class);
                    data.putExtra("gender", 1);
                    data.putExtra("isUpdateInfo", true);
                    startActivity(data);
                }
                finish();
                break;
            case R.id.tv_pay:
                // This uses request code 16, the code onActivityResult checks. The banner path
                // passes eventCode 21, while the pay dialog passes 52.
                UmengAnalyticsReporter.reportSimple("\u8c01\u770b\u8fc7\u6211-\u6210\u4e3a\u4f1a\u5458", 80106);
                UmengAnalyticsReporter.onEvent(this, "visitor_pay_view_open");
                Intent intent = new Intent(this, MemberCenterActivity.class);
                intent.putExtra("eventCode", 21);
                startActivityForResult(intent, 16);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A RESULT_OK with an empty Intent always goes back to whoever started this screen.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Refresh starts paging again from 1, so showVisitors replaces the list instead of
        // appending.
        pageNo = 1;
        loadVisitors();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        pageNo += 1;
        loadVisitors();
    }

    /**
     * Nothing happens without user info. A non-VIP user gets the pay dialog with the visitor's
     * avatar. A VIP user can open details only for a visitor of the other gender; otherwise a
     * toast chosen by the user's gender appears (gender 1 gets the first message, any other gender
     * the second).
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        CityForestListBean item = (CityForestListBean) adapter.getData().get(position);
        if (null == userInfo) return;
        if (isNonVip) {
            showPayDialog(item.getUserInfo().getAvatar());
        } else {  //是VIP
            boolean isPrivate = item.getUserInfo().getGender() == userInfo.getGender();
            if (isPrivate) {
                if (userInfo.getGender() == 1)
                    ToastUtil.showToastCenter(this, this.getResources().getString(R.string.sorry_to_see_other_ms_info));
                else
                    ToastUtil.showToastCenter(this, this.getResources().getString(R.string.sorry_to_see_other_men_info));
            } else {  //VIP，能跳转详情
                UserInfo forestInfo = item.getUserInfo();
                NewPersonalDetailsActivity.startSimple(this, forestInfo.getAvatar(), forestInfo.getNickname(), (int) forestInfo.getUid(), 6);
            }
        }

    }

    /**
     * @return true表示"非VIP用户", false-表示VIP用户
     */
    public final boolean isNonVip() {
        // True only when user info exists and getIsVip() is 0, so a missing user counts as not
        // non-VIP.
        return null != userInfo && userInfo.getIsVip() == 0;
    }

    /**
     * 展示会员开通弹窗
     *
     * @param avatar 图标链接
     */
    public final void showPayDialog(String avatar) {
        // The dialog is built once with the user's gender and reused; each show loads the clicked
        // visitor's avatar. It is reached only after onItemClicked has checked that userInfo is
        // not null.
        if (null == payDialog) {
            payDialog = new VisitorDialog(this, userInfo.getGender());
            payDialog.setConfirmClickListener(this::onPayClicked);
        }
        UmengAnalyticsReporter.reportSimple("\u8c01\u770b\u8fc7\u6211-\u6761\u76ee-\u5f15\u5bfc\u4ed8\u8d39\u5f39\u7a97", 80101);
        UmengAnalyticsReporter.onEvent(this, "visitor_item_pay_view");
        payDialog.loadHead(avatar);
        payDialog.show();
    }

    /**
     * Opens the membership screen with eventCode 52 and request code 16, so a successful payment
     * also flows through onActivityResult.
     */
    private void onPayClicked(View v) {
        UmengAnalyticsReporter.reportSimple("\u8c01\u770b\u8fc7\u6211-\u6761\u76ee-\u6210\u4e3a\u4f1a\u5458", 80102);
        UmengAnalyticsReporter.onEvent(this, "visitor_item_pay_view_open");
        Intent intent = new Intent(this, MemberCenterActivity.class);
        intent.putExtra("eventCode", 52);
        startActivityForResult(intent, 16);
        payDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After an OK from the membership screen, the user is re-read so a new VIP status takes
        // effect without reloading: name masking and the banner follow the new flag.
        if (resultCode == RESULT_OK && requestCode == 16) {
            userInfo = UserManager.getInstance().getUserInfo(MmkvStore.getLong("uid", 0L));
            isNonVip = isNonVip();
            isVip = !isNonVip;
            adapter.setNameMasked(isNonVip);
            mLlVip.setVisibility(isNonVip ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 上报数据
     */
    public final void reportStayTime() {
        TreeMap<String, Object> param = new TreeMap<>();
        // Whole seconds, because integer division drops the rest; for example, 90,500 ms gives 90.
        param.put("stay_time", (System.currentTimeMillis() - enterTime) / 1000L);
        UmengAnalyticsReporter.reportEvent("\u5386\u53f2\u8bbf\u5ba2\u505c\u7559", 7302, param);
    }
}
