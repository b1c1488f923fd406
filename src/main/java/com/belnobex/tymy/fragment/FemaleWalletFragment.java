/*
 * Shows the user's available coins and cash and opens the withdrawal screen. The view is built
 * once in createView, which also starts the first load. loadWallet shows a loading dialog and
 * fetches the wallet. showWallet then fills both text views and passes the wallet to a hosting
 * FemaleWalletActivity. When the withdrawal screen comes back with RESULT_OK, onActivityResult
 * fetches the wallet again, so the balances match what is left after withdrawing.
 */
package com.belnobex.tymy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.FemaleWalletActivity;
import com.belnobex.tymy.activity.WithdrawCashActivity;
import com.belnobex.tymy.bean.Wallet;
import com.belnobex.tymy.exception.ForestException;

import app.api2.ApiService;

/**
 * 女性钱包: the reward coins and cash the user holds, and the way to withdraw them. FemaleWalletActivity
 * hosts it and reloads it after a balance exchange.
 */
public class FemaleWalletFragment extends BaseFragment {
    /**
     * Ties the withdrawal screen's result to onActivityResult; only this code together with
     * RESULT_OK triggers a reload.
     */
    public static final int REQUEST_WITHDRAW = 10029;

    public View rootView;
    public TextView mTvCoin;
    public TextView mTvMoney;
    public Wallet wallet;

    public static FemaleWalletFragment newInstance() {
        return new FemaleWalletFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The root view is kept on the fragment, so the inflate, the view lookups, the click
        // listener and the first load run once per fragment instance, not on every view creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_female_wallet, container, false);
            mTvCoin = rootView.findViewById(R.id.tv_coin);
            mTvMoney = rootView.findViewById(R.id.tv_money);
            rootView.findViewById(R.id.tv_withdraw).setOnClickListener(v ->
                    startActivityForResult(new Intent(activity, WithdrawCashActivity.class), REQUEST_WITHDRAW));
            loadWallet();
        }
        return rootView;
    }

    @Override
    public void initData() {
    }

    public void loadWallet() {
        showLoadingDialog("数据加载中");
        // On success showWallet runs and closes the dialog. On error only the dialog is closed, so
        // the text views keep whatever they showed before.
        disposables.add(ApiService.getInstance().fetchWallet().subscribe(this::showWallet, new ErrorCallback("/z3/jmgn/tpaagc") {
            @Override
            public void onError(ForestException e) {
                dismissLoadingDialog();
            }
        }));
    }

    public void showWallet(Wallet wallet) {
        dismissLoadingDialog();
        this.wallet = wallet;
        // Only a FemaleWalletActivity host receives the wallet; under any other host the balances
        // go to the text views alone.
        if (activity instanceof FemaleWalletActivity) {
            ((FemaleWalletActivity) activity).setWallet(wallet);
        }
        mTvCoin.setText(String.valueOf(wallet.getAvailableCoin()));
        // Coins are shown as a bare number and cash with a yuan sign in front, for example 12.5
        // becomes ¥12.5.
        mTvMoney.setText("¥" + wallet.getAvailableCash());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WITHDRAW && resultCode == Activity.RESULT_OK) {
            loadWallet();
        }
    }
}
