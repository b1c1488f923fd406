/*
 * Shows the user's coin balances and lets them buy a coin package through one of two pay rows. On
 * first view creation it binds views, reads cached flags and the current user, then starts two
 * requests, one for which pay channels are enabled and one for the wallet, each adding its
 * Disposable to the shared disposables. The wallet response fills the balance texts and the
 * package list, and can select the first package. Tapping a package changes selectedCoinConfig;
 * tapping a pay row builds an order from it and hands it to PaymentHelper, whose result reloads
 * the wallet on success or shows a toast.
 */
package com.belnobex.tymy.fragment;

import analytics.HuaweiAnalyticsReporter;

import io.reactivex.disposables.Disposable;

import app.util2.ToastUtil;
import app.util.MmkvStore;

import app.payment.PaymentHelper;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnobex.tymy.fragment.ErrorCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.IncomeActivity;
import com.belnobex.tymy.activity.MaleWalletActivity;
import com.belnobex.tymy.activity.ShareActivity;
import com.belnobex.tymy.adapter.WalletCoinAdapter;
import com.belnobex.tymy.bean.PayWaySwitchBean;
import com.belnobex.tymy.bean.RequestOrder;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.Wallet;
import com.belnobex.tymy.exception.ForestException;

import java.util.List;

import io.reactivex.Observable;

import app.api2.ApiService;

import app.user.UserManager;

/**
 * 男性钱包
 */
public class MaleWalletFragment extends BaseFragment {

    public View rootView;
    @BindView(R.id.tv_coin)
    public TextView mTvCoin;
    @BindView(R.id.rv_recharge)
    public RecyclerView mRvRecharge;
    @BindView(R.id.ll_aliPay)
    public LinearLayout mLlAliPay;
    @BindView(R.id.ll_weChatPay)
    public LinearLayout mLlWeChatPay;

    @BindView(R.id.tv_money)
    public TextView mTvMoney;
    @BindView(R.id.tv_availableCoinContent)
    public TextView mTvAvailableCoinContent;
    @BindView(R.id.tv_coinContent)
    public TextView mTvCoinContent;

    public WalletCoinAdapter coinAdapter;
    public Wallet.CoinPriceConfigBean selectedCoinConfig;
    public UserInfo userInfo;
    public Wallet wallet;
    /**
     * Payment-way code passed to startPay when the ali-pay row is tapped; applyPaySwitch can
     * replace it with 0, 4 or 3 depending on the enabled channel.
     */
    public int aliPayType = 0;//阿里支付
    /**
     * Payment-way code for the we-chat row; applyPaySwitch can set it to 1 or 5.
     */
    public int weChatPayType = 1;//微信支付
    @BindView(R.id.iv_triangle)
    public ImageView mIvTriangle;
    @BindView(R.id.fl_circle_share)
    public FrameLayout flCircleShare;
    @BindView(R.id.tv_circle_shareContent)
    public TextView tvCircleShareContent;

    public static MaleWalletFragment newInstance() {
        MaleWalletFragment mineFragment = new MaleWalletFragment();
        return mineFragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // rootView is kept across view recreation, so binding, both requests and listener setup
        // run only on the first call, and later calls return the same view.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_male_wallet, null);
            ButterKnife.bind(this, rootView);
            // initViews must come first: it sets userInfo, which loadWallet reads, and creates
            // coinAdapter, which setListeners uses.
            initViews();
            loadPaySwitch();
            loadWallet(true);
            setListeners();
        }
        return rootView;
    }

    public final void initViews() {
        String isNeedShare = "is_need_share_friend_circle";
        // With the flag unset (default false) the share banner is hidden; otherwise it shows the
        // cached text, or a string resource when none is cached.
        if (MmkvStore.getBoolean(isNeedShare, false)) {
            flCircleShare.setVisibility(View.VISIBLE);
            tvCircleShareContent.setText(MmkvStore.getStringOr("share_friend_circle_txt",getString(R.string.share_circle_get_vip)));
        }else {
            flCircleShare.setVisibility(View.GONE);
        }
        mRvRecharge.setLayoutManager(new LinearLayoutManager(activity));
        coinAdapter = new WalletCoinAdapter();
        mRvRecharge.setAdapter(coinAdapter);
        // uid falls back to 0 when none is cached; the userInfo looked up here is read later by
        // loadWallet, updateWalletView and startPay.
        long uid = MmkvStore.getLong("uid", 0L);

        userInfo = UserManager.getInstance().getUserInfo(uid);
        HuaweiAnalyticsReporter.logEnterWalletPage(userInfo.getUid());
    }

    public final void loadPaySwitch() {
        Disposable disposable = ApiService.getInstance()
            .fetchPayWaySwitch()
            .subscribe(this::applyPaySwitch, new ErrorCallback("/z3/kpeugsc/kpe-tpe-mtfcxo") {
                @Override
                public void onError(ForestException e) {
                    dismissLoadingDialog();
                }
            });
        disposables.add(disposable);
    }

    private void applyPaySwitch(PayWaySwitchBean payWaySwitchBean) throws Exception {
        List<PayWaySwitchBean.PayTypeSwitchBean> payTypeSwitchBeans = payWaySwitchBean.getPayTypeSwitch();
        // A null list changes nothing. Rows are only ever made visible here, never hidden, and
        // unknown payType values are skipped.
        if (payTypeSwitchBeans == null) return;
        for (PayWaySwitchBean.PayTypeSwitchBean payTypeSwitchBean : payTypeSwitchBeans) {
            // Only enabled entries count. When several target the same row the last one wins, e.g.
            // "ap" followed by "ymd" leaves aliPayType at 3.
            if (payTypeSwitchBean.getSwitchX() == 1) {
                String payType = payTypeSwitchBean.getPayType();
                if ("wp".equals(payType)) {              //微信支付
                    mLlWeChatPay.setVisibility(View.VISIBLE);
                    weChatPayType = 1;
                } else if ("yplWx".equals(payType)) {
                    mLlWeChatPay.setVisibility(View.VISIBLE);
                    weChatPayType = 5;
                } else if ("ap".equals(payType)) {       //支付宝支付
                    mLlAliPay.setVisibility(View.VISIBLE);
                    aliPayType = 0;
                } else if ("yplAli".equals(payType)) {
                    mLlAliPay.setVisibility(View.VISIBLE);
                    aliPayType = 4;
                } else if ("ymd".equals(payType)) {
                    mLlAliPay.setVisibility(View.VISIBLE);
                    aliPayType = 3;
                }
            }
        }
    }

    public void loadWallet(boolean needResetCoinSelected) {
        showLoadingDialog("数据加载中");
        // Gender 0 reads fetchWalletTransactions and any other value reads fetchWallet; both paths
        // dismiss the loading dialog shown just above.
        Observable<Wallet> api = userInfo.getGender() == 0
            ? ApiService.getInstance().fetchWalletTransactions()
            : ApiService.getInstance().fetchWallet();

        Disposable disposable = api.subscribe(wallet -> onWalletLoaded(needResetCoinSelected, wallet), new ErrorCallback("/z3/jmgn/tpaagc-ups") {
            @Override
            public void onError(ForestException e) {
                dismissLoadingDialog();
            }
        });
        disposables.add(disposable);
    }

    private void onWalletLoaded(boolean needResetCoinSelected, Wallet wallet) throws Exception {
        dismissLoadingDialog();
        this.wallet = wallet;
        updateWalletView(needResetCoinSelected);
    }

    public final void updateWalletView(boolean needResetCoinSelected) {
        // Passes the wallet to the host activity only when it is a MaleWalletActivity.
        if (activity instanceof MaleWalletActivity) {
            ((MaleWalletActivity) activity).setWallet(wallet);
        }
        List<Wallet.CoinPriceConfigBean> prices = wallet.getCoinPriceConfig();
        // The first package is picked only when a reset is requested and the list is non-empty;
        // the reload after a successful payment passes false, so the user's choice stays.
        if (prices != null && !prices.isEmpty() && needResetCoinSelected) {
            selectedCoinConfig = prices.get(0);
        }
        coinAdapter.setNewData(prices);
        // Gender 0 shows recharge balance in mTvMoney and income balance in mTvCoin; other users
        // get one of two layouts depending on whether any cash is available.
        if (userInfo.getGender() == 0) {
            mTvMoney.setText(String.valueOf(wallet.getRechargeBalance()));
            mTvCoin.setText(String.valueOf(wallet.getIncomeBalance()));
        } else if (wallet.getAvailableCash() > 0) {
            SpannableString money = new SpannableString("¥" + wallet.getAvailableCash());
            // The span covers index 0 to 1, so only the leading ¥ sign is drawn at 0.6 size and
            // the amount keeps full size.
            money.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvCoin.setText(money);
            mTvCoinContent.setText(R.string.wallet_money);
            mTvMoney.setText(String.valueOf(wallet.getTotalCoin()));
            mTvAvailableCoinContent.setText("金币(" + "可提取" + wallet.getAvailableCoin() + ")");
        } else {
            mTvMoney.setText(String.valueOf(wallet.getTotalCoin()));
            mTvCoinContent.setText(R.string.wallet_currency);
            mTvCoin.setText(String.valueOf(wallet.getAvailableCoin()));
            mTvAvailableCoinContent.setText(R.string.wallet_available);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * The binding class gives each of these four views a debouncing listener that forwards here.
     */
    @OnClick({R.id.ll_checkIncome, R.id.ll_aliPay, R.id.ll_weChatPay, R.id.fl_circle_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_checkIncome:
                IncomeActivity.start(activity);
                break;
            case R.id.ll_aliPay:
                startPay(aliPayType);
                break;
            case R.id.ll_weChatPay:
                startPay(weChatPayType);
                break;
            case R.id.fl_circle_share:
                Intent intent = new Intent(activity, ShareActivity.class);
                startActivity(intent);
                break;
        }
    }

    public final void startPay(int payWay) {
        HuaweiAnalyticsReporter.logWalletPayClick(userInfo.getUid());
        // The tap is logged before this check, so a tap with no package selected is still recorded
        // but sends no order.
        if (selectedCoinConfig == null) {
            return;
        }
        RequestOrder order = new RequestOrder();
        // Order type comes from the wallet response, key and amount from the chosen package; the
        // callback captures this order so the success log reports its amount.
        order.setType(wallet.getOrderType());
        order.setKey(String.valueOf(selectedCoinConfig.getKey()));
        order.setAmount(selectedCoinConfig.getPrice());
        PaymentHelper.pay(activity, disposables, payWay, order, (payWay1, code, payResult) -> onPayResult(order, payWay1, code, payResult));
    }

    private void onPayResult(RequestOrder order, int payWay, int code, String payResult) {
        // On success the wallet reloads without resetting the selection, and the toast reads the
        // coin count from selectedCoinConfig as it is when the callback runs.
        if (code == PaymentHelper.successCode) {
            HuaweiAnalyticsReporter.logWalletSuccess(order.getAmount(), userInfo.getUid());
            ApiService.getInstance().reportStartup();
            loadWallet(false);
            ToastUtil.showToastCenter(activity, "充值成功，到账" + selectedCoinConfig.getNum() + "金币");
        } else if( code == PaymentHelper.cancelCode){
            ToastUtil.showToastBottom(activity, "支付取消！");
        }else {
            // Any code other than success or cancel shows payResult, or a fixed failure text when
            // it is null or empty.
            if (TextUtils.isEmpty(payResult)) payResult = "支付失败！";
            ToastUtil.showToastBottom(activity, payResult);
        }
    }

    public final void setListeners() {
        coinAdapter.setOnItemClickListener((adapter, view, i) -> onCoinItemClick(adapter, view, i));
    }

    private void onCoinItemClick(BaseQuickAdapter adapter, View view, int i) {
        // Tapping the selected position does nothing; otherwise the choice is stored both here and
        // in the adapter, and the whole list is redrawn so the old and new rows both update.
        if (i != coinAdapter.selectedPosition) {
            selectedCoinConfig = (Wallet.CoinPriceConfigBean) coinAdapter.getData().get(i);
            coinAdapter.selectedPosition = i;
            coinAdapter.notifyDataSetChanged();
        }
    }
}
