/*
 * Shows a two-column, pull-to-refresh list of users fetched from the API, and sends non-VIP
 * viewers toward the member center. onCreate loads the stored user, and initView works out the VIP
 * flags and starts loadData. A successful response comes back through ActivityListConsumer to
 * bindList, which creates or refreshes the adapter and switches between the empty view, the list
 * and the VIP banner. Tapping an item opens either a pay dialog or a profile, depending on VIP
 * state and gender. After a RESULT_OK return from the member center, the user is reloaded and the
 * adapter's non-VIP flag is updated.
 */
package com.belnobex.tymy.activity;

import app.user.UserManager;

import app.util2.ToastUtil;
import app.util.MmkvStore;

import app.subscriber.ApiCallback;

import io.reactivex.disposables.Disposable;

import analytics.UmengAnalyticsReporter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.LikeMeAdapter;
import com.belnobex.tymy.bean.CityForestListBean;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.VisitorDialog;
import com.belnobex.tymy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.functions.Consumer;

import app.api2.ApiService;

public class LikeMeActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.plm_recycler)
    public PullLoadMoreRecyclerView mPlmRecycler;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.ll_nodatas)
    public LinearLayout llNoData;
    @BindView(R.id.ll_vip)
    public LinearLayout mLlVip;
    @BindView(R.id.tv_pay)
    public TextView mTvPay;
    /**
     * Created on the first successful response and null until then.
     */
    public LikeMeAdapter adapter;

    /**
     * Decides whether bindList replaces the data (1) or appends it. onRefresh resets it to 1.
     */
    public int pageIndex = 1;
    public VisitorDialog visitorDialog;

    public long startTime;
    /**
     * notVip and isVip are always set together as opposites, both from isNotVip, in initView and
     * after a member-center return.
     */
    public boolean notVip;
    public boolean isVip;
    /**
     * Loaded from UserManager with the uid held in MmkvStore, and it may be null. onItemClicked
     * and isNotVip guard against that.
     */
    public UserInfo userInfo;

    /**
     * The request always asks for type 1 and sends no page index. Success goes to
     * ActivityListConsumer, which holds the activity weakly. On error a toast shows the exception
     * message, or a fixed message if that is empty, and both the pull indicator and the loading
     * overlay are ended.
     */
    public final void loadData() {

        Disposable disposable = ApiService.getInstance().fetchCityForestByType(1)
                .subscribe(new ActivityListConsumer(this), new ApiCallback("/z3/jmgn/dpzrnfcg-afmc") {
                    @Override
                    public void onError(ForestException ex) {
                        ex.printStackTrace();
                        String msg = ex.getMessage();
                        if (TextUtils.isEmpty(msg)) {
                            msg = "获取列表失败，请重试";
                        }
                        ToastUtil.showToastBottom(App.getContext(), msg);
                        mPlmRecycler.setPullLoadMoreCompleted();
                        hideLoading();
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Static entry point that lets ActivityListConsumer hand the result over.
     */
    public static void updateList(LikeMeActivity activity, List<CityForestListBean> data) {
        activity.bindList(data);
    }

    /**
     * The first call builds the adapter with the current notVip flag. Later calls replace the data
     * on page 1 and append it otherwise. Null data is treated the same as an empty list. Load-more
     * is enabled only when data arrived.
     */
    public final void bindList(List<CityForestListBean> data) {
        if (adapter == null) {
            adapter = new LikeMeAdapter(this, data, notVip);
            mPlmRecycler.setAdapter(adapter);//设置适配器
            adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
        } else {
            if (pageIndex == 1) {
                adapter.setNewData(data);
            } else {
                adapter.addData(data);
            }
        }

        if (null == data || data.isEmpty()) {
            mPlmRecycler.setPushRefreshEnable(false);
        } else {
            mPlmRecycler.setPushRefreshEnable(true);
        }

        // On page 1, an empty result hides the list and shows the no-data view. Otherwise the list
        // is shown, and a non-VIP viewer also sees the VIP banner. The pay-prompt analytics are
        // sent only when the viewer's gender is 0.
        if (pageIndex == 1) {
            if (null == data || data.isEmpty()) {
                llNoData.setVisibility(View.VISIBLE);
                if (userInfo != null) userInfo.getGender();
                mPlmRecycler.setVisibility(View.GONE);
            } else {
                llNoData.setVisibility(View.GONE);
                mPlmRecycler.setVisibility(View.VISIBLE);
                if (notVip) {
                    mLlVip.setVisibility(View.VISIBLE);
                    if (userInfo != null && userInfo.getGender() == 0) {
                        UmengAnalyticsReporter.reportSimple("我看过的-引导付费弹窗", 80205);
                        UmengAnalyticsReporter.onEvent(this, "visitor_pay_view");
                    }
                }
            }
        }
    }

    /**
     * Does nothing if the current user is unknown. Non-VIP viewers get the pay dialog with the
     * tapped user's avatar. VIP viewers can open only profiles of the other gender. For example, a
     * viewer with gender 0 who taps a gender-0 item gets the sorry_to_see_other_men_info toast. A
     * gender-1 viewer gets the other message.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {

        CityForestListBean item = (CityForestListBean) adapter.getData().get(position);

        UserInfo currentUserInfo = userInfo;

        if (currentUserInfo == null) return;

        if (notVip) {
            showVisitorDialog(item.getUserInfo().getAvatar());
        } else {
            if (item.getUserInfo().getGender() == currentUserInfo.getGender()) {
                if (currentUserInfo.getGender() == 1) {
                    ToastUtil.showToastCenter(this, getResources().getString(R.string.sorry_to_see_other_ms_info));
                } else {
                    ToastUtil.showToastCenter(this, getResources().getString(R.string.sorry_to_see_other_men_info));
                }
            } else {
                UserInfo userInfo = item.getUserInfo();
                NewPersonalDetailsActivity.startSimple(this, userInfo.getAvatar(), userInfo.getNickname(),
                        (int) userInfo.getUid(), 6);
            }
        }
    }

    /**
     * The dialog is built once and then reused with a new avatar each time. Building it reads
     * userInfo, which onItemClicked has already checked for null.
     */
    public final void showVisitorDialog(String headImage) {
        if (null == visitorDialog) {
            visitorDialog = new VisitorDialog(this, userInfo.getGender());
            visitorDialog.setConfirmClickListener(view -> onPayClicked(view));
        }
        UmengAnalyticsReporter.reportSimple("我看过的-条目-引导付费弹窗", 80201);
        UmengAnalyticsReporter.onEvent(this, "visitor_item_pay_view");
        visitorDialog.loadHead(headImage);
        visitorDialog.show();
    }

    /**
     * Opens the member center with eventCode 52 under request code 16, which is the code
     * onActivityResult checks, then closes the dialog.
     */
    private void onPayClicked(View view) {
        UmengAnalyticsReporter.reportSimple("我看过的-条目-成为会员", 80202);
        UmengAnalyticsReporter.onEvent(this, "visitor_item_pay_view_open");
        Intent intent = new Intent(this, MemberCenterActivity.class);
        intent.putExtra("eventCode", 52);
        this.startActivityForResult(intent, 16);
        visitorDialog.dismiss();
    }

    /**
     * Must run after ButterKnife.bind and after userInfo is loaded, because it uses the bound
     * views and works out notVip from the user. Load-more starts disabled until bindList turns it
     * on.
     */
    public final void initView() {
        mTxtTitle.setText("喜欢我的");
        mIvImage.setVisibility(View.VISIBLE);
        notVip = isNotVip();
        isVip = !notVip;
        mPlmRecycler.getRecyclerView().setVerticalScrollBarEnabled(true);
        mPlmRecycler.setRefreshing(true);
        mPlmRecycler.setPushRefreshEnable(false);
        mPlmRecycler.setGridLayout(2);
        mPlmRecycler.setOnPullLoadMoreListener(this);
        showLoading(null);
        loadData();
    }

    /**
     * Only switches load-more off again. No further page is requested.
     */
    @Override
    public void onLoadMore() {
        mPlmRecycler.setPushRefreshEnable(false);//关闭加载更多
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes bindList replace the adapter data rather than append to it.
        pageIndex = 1;
        loadData();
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

    @OnClick({R.id.iv_image, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            // The banner button sends eventCode 21, unlike the 52 sent from the item dialog, under
            // the same request code 16.
            case R.id.tv_pay:
                UmengAnalyticsReporter.reportSimple("我看过的-成为会员", 80206);
                UmengAnalyticsReporter.onEvent(this, "visitor_pay_view_open");
                Intent intent = new Intent(this, MemberCenterActivity.class);
                intent.putExtra("eventCode", 21);
                this.startActivityForResult(intent, 16);
                break;
        }
    }

    /**
     * True only when the user is known and getIsVip() returns 0. A null userInfo gives false, so
     * an unknown user is treated as VIP.
     */
    public final boolean isNotVip() {
        if (userInfo != null && userInfo.getIsVip() == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Membership may have changed, so the user is read again, both flags are recomputed, and
        // the adapter and banner are updated.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 16) {
                userInfo = UserManager.getInstance().getUserInfo(MmkvStore.getLong("uid", 0L));
                notVip = isNotVip();
                isVip = !notVip;
                adapter.setMaskNames(notVip);
                mLlVip.setVisibility(notVip ? View.VISIBLE : View.GONE);
            }
        }
    }

    public final void reportStayTime() {
        TreeMap<String, Object> map = new TreeMap<>();
        // Whole seconds by integer division. For example, 95400 ms gives 95.
        map.put("stay_time", (System.currentTimeMillis() - startTime) / 1000);
        UmengAnalyticsReporter.reportEvent("看过的列表页面停留", 7502, map);
    }

    @Override
    public void onBackPressed() {
        // Every back navigation, including the back image, returns RESULT_OK to the caller.
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_me);
        ButterKnife.bind(this);
        // Starting point for the stay time reported in onDestroy.
        startTime = System.currentTimeMillis();
        userInfo = UserManager.getInstance().getUserInfo(MmkvStore.getLong("uid", 0L));
        initView();
    }

    @Override
    public void onDestroy() {
        reportStayTime();
        super.onDestroy();
    }

    /**
     * Holds the activity through a weak reference so a pending request does not keep it alive. If
     * the activity has been collected, the result is dropped and the loading state is left as it
     * was.
     */
    public static class ActivityListConsumer implements Consumer<List<CityForestListBean>> {

        public WeakReference<LikeMeActivity> activityRef;

        public ActivityListConsumer(LikeMeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<CityForestListBean> cityForestListBeans) {
            if (activityRef != null && activityRef.get() != null) {
                LikeMeActivity activity = activityRef.get();
                LikeMeActivity.updateList(activity, cityForestListBeans);
                activity.mPlmRecycler.setPullLoadMoreCompleted();
                activity.hideLoading();
            }
        }
    }
}
