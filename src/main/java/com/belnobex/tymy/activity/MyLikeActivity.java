/*
 * Shows the current user's liked list in a pull-to-refresh list. It loads the list on create and
 * again on each pull-down, and lets the user remove an entry or open a profile. onCreate binds
 * views, reads the user by the uid stored in MmkvStore, then calls initView, which creates the
 * adapter with no data before the first fetch. Fetched lists reach setListData through
 * ListLoadCallback, and removals go through DeleteFavoriteCallback, which edits the adapter's data
 * and sets needsResult so that leaving returns RESULT_OK. Both member-centre launches use request
 * code 16, which onActivityResult handles by re-reading the user and the VIP state.
 */
package com.belnobex.tymy.activity;

import analytics.UmengAnalyticsReporter;

import app.user.UserManager;

import app.util2.ToastUtil;
import app.util.MmkvStore;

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
import com.belnobex.tymy.adapter.MyLikeAdapter;
import com.belnobex.tymy.bean.CityForestListBean;
import com.belnobex.tymy.bean.FavoriteBean;
import com.belnobex.tymy.bean.UserCollectBean;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.VisitorDialog;
import com.belnobex.tymy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.api2.ApiService;

import app.subscriber.ApiCallback;


/**
 * Implements the pull listener so that mPlmRecycler calls onRefresh on pull-down and onLoadMore on
 * scroll to the end.
 */
public class MyLikeActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.plm_recycler)
    PullLoadMoreRecyclerView mPlmRecycler;
    @BindView(R.id.ll_nodatas)
    LinearLayout llNoData;
    @BindView(R.id.ll_vip)
    LinearLayout mLlVip;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.IvImage)
    ImageView mIvImage;
    /**
     * Makes setListData choose between replacing the adapter data (1) and appending to it;
     * onRefresh sets it back to 1.
     */
    private int pageNum = 1;
    private MyLikeAdapter adapter;
    /**
     * Set after a successful removal; onBackPressed then returns RESULT_OK so the caller can tell
     * the list changed.
     */
    private boolean needsResult = false;
    /**
     * Taken in onCreate; reportStayTime turns the elapsed time into whole seconds.
     */
    private long startTime;
    /**
     * Created on the first showVisitorDialog call and reused after that.
     */
    private VisitorDialog visitorDialog;

    /**
     * Decides name masking in the adapter, whether the VIP bar shows, and which branch an item
     * click takes.
     */
    private boolean isVip;
    private UserInfo userInfo;

    /**
     * Kept as the negation of isVip each time isVip is recomputed.
     */
    private boolean isNotVip;

    @Override
    public void setupStatusBar() {
        super.setupStatusBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_like);
        ButterKnife.bind(this);
        startTime = System.currentTimeMillis();
        // Looks up the user by the stored uid, with 0 as the default; the result may be null,
        // which onItemClick checks before acting.
        userInfo = UserManager.getInstance().getUserInfo(MmkvStore.getLong("uid", 0L));
        initView();
    }

    @Override
    public void onDestroy() {
        reportStayTime();
        super.onDestroy();
    }

    private void initView() {
        mTxtTitle.setText("我喜欢的");
        mIvImage.setVisibility(View.VISIBLE);
        isVip = checkVip();
        isNotVip = !isVip;
        mPlmRecycler.getRecyclerView().setVerticalScrollBarEnabled(true);
        // The spinner stays until ListLoadCallback or the error handler calls
        // setPullLoadMoreCompleted.
        mPlmRecycler.setRefreshing(true);
        // Load-more stays off until setListData receives a non-empty list.
        mPlmRecycler.setPushRefreshEnable(false);
        mPlmRecycler.setLinearLayout();
        mPlmRecycler.setOnPullLoadMoreListener(this);
        // Creates the adapter with no data so that its click listeners exist before any fetch, and
        // shows the empty view until the first result arrives.
        setListData(null);
        loadData();
    }


    /**
     * @return 是否是VIP（当前始终为 false）
     */
    private boolean checkVip() {
        boolean vip = false;
        return vip;
    }

    private void setListData(List<CityForestListBean> list) {
        // The adapter is built only once; later calls go through setNewData or addData.
        if (adapter == null) {
            adapter = new MyLikeAdapter(this, list,isVip);
            mPlmRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener(this::onItemClick);
            // 使用适配器当前的数据，而不是首次创建时传入的列表
            adapter.setOnItemChildClickListener(((adapter, view, position) -> onCancelLikeItemClick(adapter.getData(), adapter, view, position)));
        } else {
            if (pageNum == 1) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
        }
        // Load-more is enabled only when the latest batch has entries, so an empty batch stops
        // further load-more.
        if (list == null || list.isEmpty()) {
            mPlmRecycler.setPushRefreshEnable(false);
        } else {
            mPlmRecycler.setPushRefreshEnable(true);
        }
        // The empty view and the VIP bar are decided only for the first page, so appended pages
        // leave them as they are.
        if(pageNum == 1){
            if(list == null || list.isEmpty()){
                llNoData.setVisibility(View.VISIBLE);
                if (userInfo != null) userInfo.getGender();
                mPlmRecycler.setVisibility(View.GONE);
            }else{
                llNoData.setVisibility(View.GONE);
                mPlmRecycler.setVisibility(View.VISIBLE);
                // The VIP bar shows only for a VIP with a non-empty list, and a user with gender 0
                // also fires the two view events.
                if(isVip){
                    mLlVip.setVisibility(View.VISIBLE);
                    if(userInfo != null && userInfo.getGender() == 0){
                        UmengAnalyticsReporter.reportSimple("我喜欢的-引导付费弹窗", 80705);
                        UmengAnalyticsReporter.onEvent(this,"visitor_pay_view");
                    }
                }
            }
        }
    }

    private void loadData() {
        // Success goes to ListLoadCallback and errors go to the ApiCallback's onError; the
        // subscription is added to compositeDisposable.
        Disposable subscription = ApiService.getInstance().fetchCityForestByType(0).subscribe(
                new ListLoadCallback(this),
                new ApiCallback("/z3/jmgn/dpzrnfcg-afmc") {
                    @Override
                    public void onError(ForestException exception) {
                        // Ends the pull state and the loading indicator as the success path does,
                        // so the list does not stay refreshing; an empty exception message falls
                        // back to a fixed toast text.
                        exception.printStackTrace();
                        String msg = exception.getMessage();
                        ToastUtil.showToastBottom(App.getInstance(),
                                TextUtils.isEmpty(msg)? "获取列表失败，请重试" : msg);
                        mPlmRecycler.setPullLoadMoreCompleted();
                        dismissLoading();
                    }
                });
        compositeDisposable.add(subscription);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The entry is read before the null check, but nothing is done when there is no current
        // user.
        CityForestListBean bean = (CityForestListBean) adapter.getData().get(position);
        if(userInfo == null){
            return;
        }
        // A VIP sees the dialog; otherwise a same-gender entry gives a toast chosen by the user's
        // own gender (1 or any other), and an opposite-gender entry opens the details page.
        if(isVip){
            showVisitorDialog(bean.getUserInfo().getAvatar());
        }else{
            if(bean.getUserInfo().getGender() == userInfo.getGender()){
                if(userInfo.getGender() == 1){
                    ToastUtil.showToastCenter(this, getResources().getString(R.string.sorry_to_see_other_ms_info));
                }else{
                    ToastUtil.showToastCenter(this, getResources().getString(R.string.sorry_to_see_other_men_info));
                }
            }else{
                // This local shadows the field and holds the clicked entry's user; its uid is
                // narrowed to int for the details page.
                UserInfo userInfo = bean.getUserInfo();
                NewPersonalDetailsActivity.startSimple(this, userInfo.getAvatar(), userInfo.getNickname(), (int) userInfo.getUid(), 6);
            }
        }
    }

    private void showVisitorDialog(String avatar) {
        // The dialog keeps the gender it was built with; later shows only reload the avatar.
        if (visitorDialog == null) {
            visitorDialog = new VisitorDialog(this,userInfo.getGender());
            visitorDialog.setConfirmClickListener(this::onVisitorPayClick);
        }
        UmengAnalyticsReporter.reportSimple("我喜欢的-条目-引导付费弹窗", 80701);
        UmengAnalyticsReporter.onEvent(this,"visitor_item_pay_view");
        visitorDialog.loadHead(avatar);
        visitorDialog.show();
    }

    private void onVisitorPayClick(View view){
        UmengAnalyticsReporter.reportSimple("我喜欢的-条目-成为会员", 80702);
        UmengAnalyticsReporter.onEvent(this,"visitor_item_pay_view_open");
        // Sends eventCode 52, where the tv_pay path sends 21; both use request code 16.
        Intent intent = new Intent(this, MemberCenterActivity.class);
        intent.putExtra("eventCode",52);
        startActivityForResult(intent,16);
        visitorDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK for request 16; it updates the masking and the VIP bar without
        // reloading the list.
        if(resultCode == RESULT_OK && requestCode == 16){
            userInfo = UserManager.getInstance().getUserInfo(MmkvStore.getLong("uid", 0L));
            isVip = checkVip();
            isNotVip = !isVip;
            adapter.setNameMasked(isVip);
            mLlVip.setVisibility(isVip ? View.VISIBLE : View.GONE);
        }
    }

    private void onCancelLikeItemClick(List<CityForestListBean> list, BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Only the cancel-like child view starts a removal; other child clicks are ignored.
        if (id == R.id.tv_cancel_like) {
            cancelLike(list, position);
        }
    }

    private void cancelLike(List<CityForestListBean> list, int position) {
        // The uid is narrowed to int for the request.
        int uid = (int) list.get(position).getUserInfo().getUid();
        // The entry is captured now and removed from the adapter's current data once the request succeeds.
        Disposable subscription = ApiService.getInstance().fetchFavoriteStatus(uid).subscribe(
                new DeleteFavoriteCallback(this, list, position),
                new ApiCallback("/z3/jmgn/dpzrnfcg-bga") {
                    @Override
                    public void onError(ForestException exception) {
                        // On error only a toast shows, and the entry stays in the list.
                        ToastUtil.showToastBottom(MyLikeActivity.this, exception.getMessage());
                    }
                }
        );
        compositeDisposable.add(subscription);
    }

    @Override
    public void onRefresh() {
        // Resets the page so that setListData replaces the data.
        pageNum = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Sends no request; it only turns load-more off.
        mPlmRecycler.setPushRefreshEnable(false);
    }

    /**
     * A static class holding a weak reference, so a pending request does not keep the activity
     * alive; if the activity is gone, the result is dropped.
     */
    private static class ListLoadCallback implements Consumer<List<CityForestListBean>> {

        private WeakReference<MyLikeActivity> activityRef;

        public ListLoadCallback(MyLikeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<CityForestListBean> list) {
            if (activityRef == null || activityRef.get() == null) return;
            MyLikeActivity activity = activityRef.get();
            activity.setListData(list);
            // Ends the pull state only after the data is set.
            activity.mPlmRecycler.setPullLoadMoreCompleted();
            activity.dismissLoading();
        }
    }

    /**
     * Handles a successful removal: it records the new favourite status through UserManager, then
     * drops the entry from the adapter.
     */
    private static class DeleteFavoriteCallback implements Consumer<FavoriteBean> {

        private WeakReference<MyLikeActivity> activityRef;
        private List<CityForestListBean> list;
        private int position;
        /**
         * The entry is kept because positions can shift before the response arrives; accept finds
         * it again with indexOf instead of trusting position.
         */
        private CityForestListBean bean;

        public DeleteFavoriteCallback(MyLikeActivity activity, List<CityForestListBean> list, int position) {
            this.list = list;
            this.position = position;
            this.bean = list.get(position);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (activityRef == null || activityRef.get() == null) return;
            MyLikeActivity activity = activityRef.get();
            activity.needsResult = true;
            ToastUtil.showToastBottom(App.getInstance(), activity.getResources().getString(R.string.have_delete_favorite));
            UserCollectBean userCollectBean = new UserCollectBean();
            // The entry captured when the request started is the one saved.
            userCollectBean.setUid(bean.getUserInfo().getUid());
            // The saved status comes from the entry's home info as it was captured.
            userCollectBean.setFavoriteStatus(bean.getHomeInfo().getFavoriteStatus());
            UserManager.getInstance().saveCollect(userCollectBean);

            // The entry is looked up in the adapter's current data, so removing and then calling
            // setNewData redraws without the entry.
            List<CityForestListBean> data = activity.adapter.getData();
            // indexOf uses equals; when it returns -1 because the entry is already gone, nothing
            // is removed or redrawn.
            int index = data.indexOf(bean);
            if (index >= 0) {
                data.remove(index);
                activity.adapter.setNewData(data);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only after at least one removal in this session.
        if(needsResult){
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @OnClick({R.id.IvImage, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                UmengAnalyticsReporter.reportSimple("我喜欢的-成为会员", 80706);
                UmengAnalyticsReporter.onEvent(this,"visitor_pay_view_open");
                Intent intent = new Intent(this,MemberCenterActivity.class);
                intent.putExtra("eventCode",21);
                startActivityForResult(intent,16);

                break;
            case R.id.IvImage:
                onBackPressed();
                break;
        }
    }

    private void reportStayTime(){
        long time = System.currentTimeMillis();
        // Integer division truncates, so 125900 ms becomes 125 seconds.
        long stayTime = (time - startTime) / 1000;
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("stay_time",stayTime);
        UmengAnalyticsReporter.reportEvent("我喜欢的页面停留",7702,map);
    }
}
