/*
 * Shows membership price options after registration and takes the user through payment. onCreate
 * binds views, sets up a price list and a horizontally auto-scrolling banner, creates the payment
 * dialog with submitOrder as its callback, then requests prices. The response fills the list and
 * sets payType. Tapping a price records selectedPrice and opens the dialog. submitOrder sends an
 * order through PaymentHelper and hands the outcome to onPayResult. On success the cached user is
 * marked as VIP and a dialog leads into MainActivity.
 */
package com.belnobex.tymy.activity;

import analytics.HuaweiAnalyticsReporter;
import analytics.UmengAnalyticsReporter;

import app.util2.ToastUtil;

import app.payment.PaymentHelper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.RegisterPayAdapter;
import com.belnobex.tymy.adapter.RegisterPayBannerAdapter;
import com.belnobex.tymy.bean.MemberPrice;
import com.belnobex.tymy.bean.RequestOrder;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.MainDialog;
import com.belnobex.tymy.widget.RegisterPayDialog;

import app.widget.ProgressCallback;

import app.survey.profile.SurveyProfile;

import app.dialog2.MemberCenterDialog;
import app.dialog2.MemberCenterWhyDialog;

import app.api2.ApiService;

import app.subscriber.ApiCallback;

import app.user.UserManager;

import io.reactivex.disposables.Disposable;

/**
 * 注册后支付界面
 */
public class RegisterPayActivity extends BaseActivity {

    @BindView(R.id.rv_banner)
    public RecyclerView mRvBanner;
    @BindView(R.id.rv_list)
    public RecyclerView mRvList;
    /**
     * Handler tied to the looper of the thread that builds the activity; only the banner animation
     * uses it.
     */
    public Handler handler = new Handler();
    /**
     * Scrolls the banner 3 px and re-posts itself 45 ms later, about 67 px per second, until
     * onStop removes it.
     */
    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            mRvBanner.scrollBy(3, 0);
            handler.postDelayed(this, 45);
        }
    };
    public RegisterPayAdapter payAdapter;
    public RegisterPayDialog payDialog;

    public MemberPrice.ListBean selectedPrice;
    public UserInfo userInfo;
    public MemberCenterDialog vipDialog;
    public MemberCenterWhyDialog whyDialog;
    public int payType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_pay);
        ButterKnife.bind(this);
        payAdapter = new RegisterPayAdapter();
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(payAdapter);

        mRvBanner.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRvBanner.setAdapter(new RegisterPayBannerAdapter(this));

        payDialog=new RegisterPayDialog(this, this::submitOrder);
        userInfo = UserManager.getInstance().getUserInfo();
        loadPrices();
        setupListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first keeps exactly one chain running. Without this, a resume that follows a
        // pause with no stop would add a second chain and double the scroll speed.
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, 45);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Halts the loop while the activity is hidden and drops the handler's hold on the
        // runnable, and through it on this activity.
        handler.removeCallbacks(scrollRunnable);
    }

    public final void loadPrices() {
        // The subscription joins the activity's disposables. On failure only showError runs and
        // the list is not filled.
        Disposable d= ApiService.getInstance().fetchMemberPrice()
                .subscribe(this::onPriceLoaded, new ApiCallback("/z3/jmgn/uguhgn-xgscgn") {
                    @Override
                    public void onError(ForestException e) {
                        RegisterPayActivity.this.showError();
                    }
                });
        disposables.add(d);
    }

    public final void setupListeners() {
        payAdapter.setOnItemClickListener(RegisterPayActivity.this::onItemClick);
    }

    /**
     * Redraws the list only when the selection moves, then stores the tapped price and shows the
     * dialog with its title and cash price. Tapping the already selected item reopens the dialog
     * without a redraw.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(payAdapter.selectedPosition != position) {
            payAdapter.selectedPosition = position;
            payAdapter.notifyDataSetChanged();
        }
        selectedPrice= (MemberPrice.ListBean) payAdapter.getData().get(position);

        payDialog.setPriceInfo(selectedPrice.getTitle(),selectedPrice.getCashPrice());
        payDialog.show();
    }

    private void onPriceLoaded(MemberPrice price) throws Exception {
        // payType comes from the response as a whole, not from a single price item. It stays 0 if
        // the request fails, and submitOrder sends it as the order type.
        payType=price.getType();
        payAdapter.setNewData(price.getList());
    }

    /**
     * Each dialog is created on the first tap and reused afterwards, so repeated taps show the
     * same instance.
     */
    @OnClick({R.id.tv_vip, R.id.tv_why})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_vip:
                if(vipDialog==null){
                    vipDialog = new MemberCenterDialog(this);
                }
                vipDialog.show();
                break;
            case R.id.tv_why:
                if(whyDialog==null){
                    whyDialog = new MemberCenterWhyDialog(this);
                }
                whyDialog.show();
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        // Draws under a transparent status bar with light status icons and text, and paints the
        // navigation bar white.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();
    }

    public final void submitOrder() {
        // Expects selectedPrice to be set; onItemClick sets it before showing the dialog that
        // received this method as its callback.
        HuaweiAnalyticsReporter.logVipClick(userInfo.getUid());


        RequestOrder order = new RequestOrder();
        order.setTitle("购买vip");
        // buid is fixed at 0. The key and cash price of the chosen item identify what is bought
        // and how much is charged.
        order.setBuid(0);
        order.setType(payType);
        order.setKey(selectedPrice.getKey());
        order.setAmount(selectedPrice.getCashPrice());

        int payMethod= payDialog.getSelectedPayType();
        // The lambda captures order so that onPayResult can report its amount to analytics.
        PaymentHelper.pay(this,disposables,payMethod,order,(type, code, message) -> onPayResult(order, type, code, message));
    }

    private void onPayResult(RequestOrder order,int type, int code, String message) {
        // Only the exact successCode counts as paid. Any other code shows a failure toast,
        // whatever its type or message.
        if(code == PaymentHelper.successCode) {
            HuaweiAnalyticsReporter.logVipSuccess(order.getAmount(),userInfo.getUid());
            ApiService.getInstance().reportStartup();

            // Sets shared static flags, marks the cached user as VIP and verified, and saves the
            // user before showing the success dialog.
            UmengAnalyticsReporter.vipFlag = 1;
            SurveyProfile.flagOne = false;
            if (userInfo != null) {
                userInfo.setIsVip(1);
                userInfo.setIsVerifyCode(1);
                UserManager.getInstance().saveUserInfo(userInfo);
            }
            showPaySuccess();
        }else {
            ToastUtil.showToastBottom(this, "支付失败！");
        }
    }

    public final void showPaySuccess(){
        MainDialog dialog=new MainDialog(this);
        // Shows no cancel button. Both the progress callback and cancel start MainActivity and
        // then call App.finishOthers with this activity and MainActivity.
        dialog.setCancelVisible(false);
        dialog.showTitle(getString(R.string.member_pay_success_title));
        dialog.showContent(getString(R.string.member_pay_success_content,selectedPrice.getTitle()));
        dialog.setCallback(new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                startActivity(new Intent(RegisterPayActivity.this, MainActivity.class));
                App.finishOthers(RegisterPayActivity.this, MainActivity.class);
            }

            @Override
            public void cancel(){
                startActivity(new Intent(RegisterPayActivity.this, MainActivity.class));
                App.finishOthers(RegisterPayActivity.this, MainActivity.class);
            }
        });
        dialog.show();
    }
}
