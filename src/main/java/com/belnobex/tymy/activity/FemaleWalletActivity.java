/*
 * Wallet screen that hosts a FemaleWalletFragment and changes the right title button to match the
 * balance. setWallet stores the Wallet and restyles that button, and onViewClicked branches on the
 * same balance test. The conversion path goes from the popup menu to showWithdrawDialog and, on
 * confirm, to exchangeCash. The success callback of exchangeCash asks the hosted fragment to
 * reload the wallet. eventCode is read from the launching intent into a static field that every
 * instance shares.
 */
package com.belnobex.tymy.activity;

import io.reactivex.disposables.Disposable;

import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.FavoriteBean;
import com.belnobex.tymy.bean.Wallet;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.fragment.FemaleWalletFragment;
import com.belnobex.tymy.widget.MainDialog;
import com.belnobex.tymy.widget.WalletMenuPopup;

import java.lang.ref.WeakReference;

import app.widget.ProgressCallback;

import io.reactivex.functions.Consumer;

import app.api2.ApiService;

import app.im.NimHelper;

public class FemaleWalletActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    public TextView mTvTitle;
    @BindView(R.id.btn_right)
    public TextView mTvRight;

    public FemaleWalletFragment walletFragment;
    public WalletMenuPopup walletMenuPopup;
    public MainDialog withdrawDialog;
    /**
     * Static, so each launch overwrites the one value that all instances and callers see.
     */
    public static int eventCode;
    public Wallet wallet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_female_wallet);
        ButterKnife.bind(this);
        // Defaults to 1 when the launching intent has no eventCode extra.
        eventCode = getIntent().getIntExtra("eventCode", 1);
        initView();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true)
                .keyboardEnable(true).keyboardMode(3)
                .statusBarDarkFont(true).navigationBarEnable(false).init();
    }

    @OnClick({R.id.iv_image, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_right:
                // Until setWallet has run, wallet is null and the account details open instead.
                if (wallet != null && wallet.getAvailableCash() > 0) {
                    showWalletMenu(view);
                } else {
                    AccountDetailsActivity.start(this);
                }
                break;
        }
    }

    public final void initView() {
        mTvTitle.setText(R.string.user_center_wallet);
        walletFragment = FemaleWalletFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in fragment_wallet, such as one the fragment
        // manager restored, so only the instance held in walletFragment is shown.
        transaction.replace(R.id.fragment_wallet, walletFragment);
        transaction.commit();
    }

    public void setWallet(Wallet wallet) {
        this.wallet = wallet;
        // For example, a cash value of 0.5 shows only the more icon, and a click on it opens the
        // menu. A value of 0 or less shows the details text with no icon, and a click opens the
        // account details instead.
        if (this.wallet.getAvailableCash() > 0) {
            mTvRight.setText("");
            mTvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.btn_more, 0, 0, 0);
        } else {
            mTvRight.setText(R.string.wallet_detail);
            mTvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public final void showWalletMenu(View anchor) {
        // The popup and its listener are built on the first call only and reused on later clicks.
        if (walletMenuPopup == null) {
            walletMenuPopup = new WalletMenuPopup(this);
            walletMenuPopup.setOnWalletMenuListener(new WalletMenuPopup.WalletMenuListener() {
                @Override
                public void onAccountChangeClick() {
                    triggerWithdraw(FemaleWalletActivity.this);
                }

                @Override
                public void onAccountDetailClick() {
                    // 账单记录
                    AccountDetailsActivity.start(FemaleWalletActivity.this);
                }
            });
        }
        // The popup is not shown once the activity is destroyed, because it needs a live window to
        // attach to.
        if (!NimHelper.isActivityDestroyed(this)) {
            walletMenuPopup.showAsDropDown(anchor);
        }
    }

    /**
     * 余额转金币
     */
    public final void exchangeCash() {
        showLoadingDialog("");
        Disposable disposable = ApiService.getInstance()
                .fetchFavoriteState()
                .subscribe(new FavoriteCallback(FemaleWalletActivity.this), new ApiCallback("/z3/jmgn/hpapsxg-mtfcxo-xrfs") {
                    @Override
                    public void onError(ForestException ex) {
                        dismissLoadingDialog();
                        ToastUtil.showToastBottom(FemaleWalletActivity.this, TextUtils.isEmpty(ex.getMessage()) ? "转换失败，请重试" : ex.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    public static class FavoriteCallback implements Consumer<FavoriteBean> {

        public WeakReference<FemaleWalletActivity> activityRef;

        public FavoriteCallback(FemaleWalletActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(FavoriteBean data) throws Exception {
            // Returns quietly once the activity has been collected, since the weak reference then
            // yields null.
            if (activityRef == null || activityRef.get() == null) return;
            FemaleWalletActivity activity = activityRef.get();
            getWalletFragment(activity).loadWallet();
        }
    }

    public final void showWithdrawDialog() {
        // The dialog, including its amount text, is created and filled on the first call only;
        // later calls show the same instance.
        if (withdrawDialog == null){
            withdrawDialog = new MainDialog(this);
            withdrawDialog.showTitle("余额转币");
            withdrawDialog.showContent("您确定要将"+wallet.getAvailableCash()+"元转化为金币吗");
            withdrawDialog.setCallback(new ProgressCallback() {
                @Override
                public void onProgress(int progress) {
                    // Confirming the dialog starts the conversion request; the progress value is
                    // ignored.
                    triggerExchange(FemaleWalletActivity.this);
                }

                @Override
                public void cancel() {

                }
            });
        }
        withdrawDialog.show();
    }

    /**
     * Static helpers that forward to the instance methods; the anonymous popup and dialog
     * listeners call through them.
     */
    public static void triggerWithdraw(FemaleWalletActivity activity) {
        activity.showWithdrawDialog();
    }

    public static void triggerExchange(FemaleWalletActivity activity) {
        activity.exchangeCash();
    }

    public static FemaleWalletFragment getWalletFragment(FemaleWalletActivity activity) {
        return activity.walletFragment;
    }
}
