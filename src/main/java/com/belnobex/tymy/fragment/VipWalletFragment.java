/*
 * Shows the user's wallet balance and a list of coin packages, and starts a recharge payment.
 * createView runs setup once, and the order matters: setupRecycler creates the adapter and loads
 * userInfo, which loadWallet needs to choose its endpoint by gender. loadPaySwitch reveals the
 * enabled payment rows and sets the pay type code each row sends, and bindWallet fills the list
 * and balance. Picking a list item sets coinBean. Tapping a pay row builds an order from coinBean
 * and hands it to PaymentHelper, and a successful payment reloads the wallet.
 */
package com.belnobex.tymy.fragment;

import analytics.HuaweiAnalyticsReporter;

import io.reactivex.disposables.Disposable;

import app.util2.ToastUtil;
import app.util.MmkvStore;

import app.payment.PaymentHelper;

import app.user.UserManager;

import app.subscriber.ApiCallback;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.MaleWalletActivity;
import com.belnobex.tymy.adapter.WalletCoinAdapter;
import com.belnobex.tymy.bean.PayWaySwitchBean;
import com.belnobex.tymy.bean.RequestOrder;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.Wallet;
import com.belnobex.tymy.exception.ForestException;

import java.util.List;

import io.reactivex.Observable;

import app.api2.ApiService;

public class VipWalletFragment extends BaseFragment {
	public View rootView;

	@BindView(R.id.tv_money)
	public TextView              mTvMoney;
	@BindView(R.id.rv_recharge)
	public RecyclerView          mRvRecharge;
	@BindView(R.id.ll_weChatPay)
	public LinearLayout          mLlWeChatPay;
	@BindView(R.id.ll_aliPay)
	public LinearLayout          mLlAliPay;

	/**
	 * Created in setupRecycler. setupListeners and bindWallet both use it, so setupRecycler must
	 * run first.
	 */
	public WalletCoinAdapter walletCoinAdapter;
	public UserInfo userInfo;
	/**
	 * Both codes start at their defaults and are overwritten by applyPaySwitch. If two enabled
	 * entries map to the same row, the one later in the list wins.
	 */
	public int       wechatPayType = 1;
	public int       aliPayType    = 0;
	public Wallet    mWallet;
	public Wallet.CoinPriceConfigBean coinBean;
	/**
	 * Set only when the share entrance switch is 1, and never cleared by a later load.
	 */
	public String           mShareUrl;

	public VipWalletFragment() {
	}

	public static VipWalletFragment newInstance() {
		VipWalletFragment fragment = new VipWalletFragment();
		return fragment;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		// setupListeners runs after the requests are started but on the same thread, so it runs
		// before their results are delivered and the adapter has its listener by the time data
		// arrives.
		if (rootView == null) {
			rootView = View.inflate(getActivity(), R.layout.fragment_vip_wallet,
					null);
			ButterKnife.bind(this, rootView);
			setupRecycler();
			loadPaySwitch();
			loadWallet(true);
			setupListeners();
		}
		return rootView;
	}

	@Override
	public void initData() {
	}

	public final void setupListeners() {
		walletCoinAdapter.setOnItemClickListener(this::onCoinSelected);


	}

	public final void bindWallet(boolean isNeedDefaultCoin) {
		// A MaleWalletActivity host receives every loaded wallet, including the reload after a
		// payment.
		if (activity instanceof MaleWalletActivity) {
			((MaleWalletActivity) activity).setWallet(mWallet);
		}

		List<Wallet.CoinPriceConfigBean> data = mWallet.getCoinPriceConfig();
		// Only the first load passes true, which preselects the first package. Reloads after
		// payment or an activity result keep the current selection.
		if (data != null && !data.isEmpty() && isNeedDefaultCoin) {
			coinBean = data.get(0);
		}
		walletCoinAdapter.setNewData(data);

		// Gender 0 shows the recharge balance. Others see the available cash when it is above
		// zero, and available coins otherwise.
		if (userInfo.getGender() == 0) {
			mTvMoney.setText(String.valueOf(mWallet.getRechargeBalance()));
		} else {
			// For example, available cash 12.5 shows "¥12.5". The span from 0 to 1 covers only the
			// currency sign and draws it at 60% size.
			if (mWallet.getAvailableCash() > 0) {
				SpannableString ss = new SpannableString("¥" + mWallet.getAvailableCash());
				ss.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				mTvMoney.setText(ss);
			} else {
				mTvMoney.setText(String.valueOf(mWallet.getAvailableCoin()));
			}
		}

		// Each nested bean is checked for null, because the entrance data may be absent at any
		// level.
		Wallet.ExtendEntranceBean extendEntrance = mWallet.getExtendEntrance();
		if (extendEntrance != null) {
			Wallet.ExtendEntranceBean.VipEntranceBean vipEntrance =
					extendEntrance.getVipEntrance();
			if (vipEntrance != null) {
				vipEntrance.getSwitchX();
			}
			Wallet.ExtendEntranceBean.ShareEntranceBean shareEntrance =
					extendEntrance.getShareEntrance();
			if (shareEntrance != null) {
				// Only a switch value of 1 records the share URL.
				int isOpen = shareEntrance.getSwitchX();
				if (isOpen == 1) {
					mShareUrl = shareEntrance.getSkipUrl();
				}
			}
		}
	}

	public final void setupRecycler() {
		mRvRecharge.setLayoutManager(new LinearLayoutManager(activity));
		walletCoinAdapter = new WalletCoinAdapter();
		mRvRecharge.setAdapter(walletCoinAdapter);
		// If no uid is stored, this looks up uid 0L.
		userInfo = UserManager.getInstance().getUserInfo(MmkvStore.getLong("uid", 0L));
		HuaweiAnalyticsReporter.logEnterWalletPage(userInfo.getUid());
	}

	public void loadWallet(final boolean isNeedDefaultCoin) {
		showLoadingDialog("数据加载中");
		// Gender 0 uses fetchWalletTransactions, and every other gender uses fetchWallet. Both
		// yield a Wallet.
		Observable<Wallet> request = null;
		if (userInfo.getGender() == 0) {
			request = ApiService.getInstance().fetchWalletTransactions();
		} else {
			request = ApiService.getInstance().fetchWallet();
		}
		// On success the loading dialog is closed, the new wallet is stored and the screen is
		// redrawn. On failure the dialog is only closed.
		Disposable disposable = request.subscribe(wallet -> {
			dismissLoadingDialog();
			mWallet = wallet;
			bindWallet(isNeedDefaultCoin);
		}, new ApiCallback("/z3/jmgn/tpaagc-ups") {
			@Override
			public void onFailure(ForestException ex) {
				dismissLoadingDialog();
			}
		});
		disposables.add(disposable);
	}


	/**
	 * 充值类型开关
	 */
	public final void loadPaySwitch() {
		// No loading dialog is shown for this request.
		Disposable disposable = ApiService.getInstance().fetchPayWaySwitch().subscribe(payWaySwitchBean -> {
			applyPaySwitch(payWaySwitchBean);
		}, new ApiCallback("/z3/kpeugsc/kpe-tpe-mtfcxo") {
			@Override
			public void onFailure(ForestException ex) {
				dismissLoadingDialog();
			}
		});
		disposables.add(disposable);
	}

	private void applyPaySwitch(PayWaySwitchBean payWaySwitchBean) throws Exception {
		List<PayWaySwitchBean.PayTypeSwitchBean> switchList = payWaySwitchBean.getPayTypeSwitch();
		if (switchList != null) {
			for (PayWaySwitchBean.PayTypeSwitchBean switchBean : switchList) {
				// Rows whose switch is not 1 keep their layout default visibility. For example, an
				// enabled "yplAli" entry shows the Alipay row and makes that row send code 4.
				if (switchBean.getSwitchX() == 1) {
					String type = switchBean.getPayType();
					if ("wp".equals(type)) {
						mLlWeChatPay.setVisibility(View.VISIBLE);
						wechatPayType = 1;
					} else if ("yplWx".equals(type)) {
						mLlWeChatPay.setVisibility(View.VISIBLE);
						wechatPayType = 5;
					} else if ("ap".equals(type)) {
						mLlAliPay.setVisibility(View.VISIBLE);
						aliPayType = 0;
					} else if ("yplAli".equals(type)) {
						mLlAliPay.setVisibility(View.VISIBLE);
						aliPayType = 4;
					} else if ("ymd".equals(type)) {
						mLlAliPay.setVisibility(View.VISIBLE);
						aliPayType = 3;
					}
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A request code of 22 with RESULT_OK reloads the balance and keeps the selected package.
		if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
			loadWallet(false);
		}
	}

	@OnClick({R.id.ll_weChatPay, R.id.ll_aliPay})
	public void onViewClicked(View view) {
		int viewId = view.getId();
		switch (viewId) {
			case R.id.ll_weChatPay: // 微信支付
				submitPay(wechatPayType);
				break;
			case R.id.ll_aliPay: // 支付宝支付
				submitPay(aliPayType);
				break;
		}
	}

	/**
	 * Submit pay.
	 */
	public final void submitPay(int payTypeVal) {
		// The click is logged before the selection check, so it is recorded even when no package
		// is selected and nothing is paid.
		HuaweiAnalyticsReporter.logWalletPayClick(userInfo.getUid());
		// 发起支付
		if (coinBean == null) {
			return;
		}
		RequestOrder order = new RequestOrder();
		// The order type comes from the loaded wallet. The package key is sent as a string, and
		// the amount is the package price.
		order.setType(mWallet.getOrderType());
		order.setKey(String.valueOf(coinBean.getKey()));
		order.setAmount(coinBean.getPrice());
		// The result callback captures this order, so success analytics report the amount that was
		// actually ordered.
		PaymentHelper.pay(activity, disposables, payTypeVal, order,
				(step, payStatus, uDesc) -> onPayResult(order, step, payStatus, uDesc));
	}

	private void onPayResult(RequestOrder order, int step, int payStatus, String uDesc)  {
		// A successful payment reports the startup event and reloads the wallet. The toast reads
		// the coin count from coinBean at the time the result arrives.
		if (payStatus == PaymentHelper.successCode) { // 支付成功
			HuaweiAnalyticsReporter.logWalletSuccess(order.getAmount(), userInfo.getUid());
			ApiService.getInstance().reportStartup();
			loadWallet(false);
			ToastUtil.showToastCenter(activity, "充值成功，到账" + coinBean.getNum() + "金币");
		} else if (payStatus == PaymentHelper.cancelCode) {
			ToastUtil.showToastBottom(activity, "支付取消！");
		} else {
			// An empty description from the payment layer falls back to a generic failure message.
			if (TextUtils.isEmpty(uDesc)) {
				uDesc = "支付失败！";
			}
			ToastUtil.showToastBottom(activity, uDesc);
		}
	}

	private void onCoinSelected(BaseQuickAdapter adapter, View view, int position) {
		// Tapping the already selected row does nothing. Otherwise the selection moves and the
		// whole list is redrawn so the old row loses its highlight.
		if (position != walletCoinAdapter.selectedPosition) {
			coinBean = walletCoinAdapter.getData().get(position);
			walletCoinAdapter.selectedPosition = position;
			walletCoinAdapter.notifyDataSetChanged();
		}
	}

}
