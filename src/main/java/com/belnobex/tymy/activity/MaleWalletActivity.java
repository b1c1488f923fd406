/*
 * Hosts the male user's wallet: a wallet fragment fills the content area while the activity owns
 * the title bar, whose right button changes role once setWallet supplies a Wallet. With no wallet
 * or no available cash, the button opens account details. With cash above zero, it opens a popup
 * menu. The menu's convert option opens a confirm dialog, and confirming calls convertBalance,
 * which shows a loading state, runs a request, and on success asks the fragment to reload. The
 * wallet field, the lazily built popup and the dialog are shared by these steps, so the dialog can
 * only be reached after setWallet has stored a wallet.
 */
package com.belnobex.tymy.activity;

import io.reactivex.disposables.Disposable;

import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import app.im.NimHelper;

import app.widget.ProgressCallback;

import android.content.Context;
import android.content.Intent;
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
import com.belnobex.tymy.fragment.MaleWalletFragment;
import com.belnobex.tymy.widget.MainDialog;
import com.belnobex.tymy.widget.WalletMenuPopup;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

import app.api2.ApiService;

public class MaleWalletActivity extends BaseActivity {

    public static int resultCode=-1;

    @BindView(R.id.btn_right)
    public TextView mTvRight;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    public MaleWalletFragment walletFragment;

    public WalletMenuPopup walletMenuPopup;
    public Wallet wallet;
    public MainDialog convertDialog;
    /**
     * Starts the activity from any Context, passing eventCode as an int extra under the key
     * "eventCode".
     */
    public static void launch(Context context,int eventCode){
        Intent intent=new Intent(context,MaleWalletActivity.class);
        intent.putExtra("eventCode",eventCode);
        context.startActivity(intent);

    }

    /**
     * Needs the views bound in onCreate, and a null wallet throws here. For example, availableCash
     * 0 shows the detail text with no icon, while 12.5 shows only the more icon.
     */
    public void setWallet(Wallet wallet) {
        this.wallet = wallet;
        // 有可用余额时右上角显示更多菜单，否则直接显示明细入口
        if (wallet.getAvailableCash()>0)
        {
            mTvRight.setText("");
            // The text is cleared so the start drawable is the button's only content.
            mTvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.btn_more,0,0,0);
        }
        else
        {
            mTvRight.setText(R.string.wallet_detail);
            // Removing the drawable matters when a later wallet has no cash, so the earlier icon
            // does not stay beside the text.
            mTvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
        }
    }

    @Override
    public void onBackPressed() {
        // Any back exit, including the back arrow routed through onViewClicked, returns RESULT_OK
        // to a caller that used startActivityForResult.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_male_wallet);
        ButterKnife.bind(this);
        walletFragment = MaleWalletFragment.newInstance();
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace swaps out whatever fragment already sits in the container rather than stacking
        // another one.
        transaction.replace(R.id.fragment_wallet,walletFragment);
        transaction.commit();
        mTvTitle.setText(R.string.user_center_wallet);
        // This default label stays until setWallet decides between text and icon.
        mTvRight.setText(R.string.wallet_detail);
    }

    @OnClick({R.id.iv_image, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_right:
                // wallet stays null until setWallet runs, so a tap before then goes straight to
                // account details.
                if (this.wallet!=null && this.wallet.getAvailableCash()>0)
                    showMenu(view);
                else
                    AccountDetailsActivity.start(MaleWalletActivity.this);
                break;
        }
    }

    public final void showConvertDialog() {
        // The dialog and its callback are built once and reused, but the content line is rebuilt
        // on every call so it shows the current amount.
        if (convertDialog == null){
            convertDialog = new MainDialog(this);
            convertDialog.showTitle("余额转币");
            convertDialog.setCallback(new ProgressCallback() {
                @Override
                public void onProgress(int type) {
                    // The progress type is ignored, and any confirm starts the conversion.
                    convertBalance();
                }

                @Override
                public void cancel() {

                }
            });
        }
        convertDialog.showContent("您确定要将"+wallet.getAvailableCash()+"元转化为金币吗");
        convertDialog.show();
    }

    public final void convertBalance() {
        // The loading state is dismissed on both the success path and the error path.
        showLoading("");
        // Success goes to WeakActivityConsumer and failures go to ApiCallback.onError. The path
        // string is passed to ApiCallback as it stands.
        Disposable disposable = ApiService.getInstance().fetchFavoriteState().subscribe(new WeakActivityConsumer(this), new ApiCallback("/z3/jmgn/hpapsxg-mtfcxo-xrfs") {
            @Override
            public void onError(ForestException e) {
                dismissLoading();
                // Falls back to a fixed retry message when the exception has no text.
                String toastText = TextUtils.isEmpty(e.getMessage()) ? "转换失败，请重试" : e.getMessage();
                ToastUtil.showToastBottom(MaleWalletActivity.this,toastText);
            }
        });
        // The subscription joins the inherited disposables collection with the activity's other
        // requests.
        disposables.add(disposable);
    }

    /**
     * 以弱引用持有 Activity，防止内存泄露。
     */
    public static class WeakActivityConsumer implements Consumer<FavoriteBean> {
        public WeakReference<MaleWalletActivity> activityRef;

        /**
         * Holds the activity only weakly, so the consumer does not keep it reachable.
         */
        public WeakActivityConsumer(MaleWalletActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * The response value is unused. If the activity has already been collected, the result is
         * dropped without dismissing the loading state or reloading.
         */
        @Override
        public void accept(FavoriteBean value) throws Exception {
            if (activityRef != null && activityRef.get() != null){
                activityRef.get().dismissLoading();
                activityRef.get().walletFragment.loadWallet(false);
            }
        }
    }
    public final void showMenu(View view) {
        // The popup is created on first use, and its listener sends the convert option to the
        // dialog and the detail option to AccountDetailsActivity.
        if (walletMenuPopup == null){
            walletMenuPopup = new WalletMenuPopup(this);
            walletMenuPopup.setOnWalletMenuListener(new WalletMenuPopup.WalletMenuListener() {
                @Override
                public void onAccountChangeClick() {
                    showConvertDialog();
                }

                @Override
                public void onAccountDetailClick() {
                    AccountDetailsActivity.start(MaleWalletActivity.this);
                }
            });
        }
        // Skips showing the dropdown when NimHelper reports the activity as destroyed.
        if (!NimHelper.isActivityDestroyed(MaleWalletActivity.this))
            walletMenuPopup.showAsDropDown(view);
    }


    @Override
    public void initStatusBar() {
        // Draws behind a transparent status bar with dark icons, leaves the navigation bar alone
        // and turns on keyboard handling.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .navigationBarEnable(false)
                .init();
    }
}
