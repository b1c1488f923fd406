/*
 * Builds the income page in code and fills it from the server. onCreate stacks a centered title
 * and four empty text lines in a vertical layout, then calls loadWallet. loadWallet shows the
 * loading indicator and asks ApiService for the wallet. On success showWallet writes the four
 * values; on failure a toast appears. The indicator is dismissed on either path, and the
 * subscription goes into the disposables held by BaseActivity.
 */
package com.belnobex.tymy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnobex.tymy.bean.Wallet;
import com.belnobex.tymy.exception.ForestException;

import app.api2.ApiService;
import app.subscriber.ApiCallback;
import app.util2.ToastUtil;
import io.reactivex.disposables.Disposable;

/**
 * Income overview opened from the wallet's "check income" row: loads the wallet and shows the
 * income balance, the total and withdrawable coins and the withdrawable cash. The page is built
 * in code, so it needs no layout of its own.
 */
public class IncomeActivity extends BaseActivity {
    public TextView mTvIncome;
    public TextView mTvTotalCoin;
    public TextView mTvAvailableCoin;
    public TextView mTvAvailableCash;

    /**
     * Starting an activity from a context that is not an Activity, such as the application
     * context, needs FLAG_ACTIVITY_NEW_TASK, or Android throws; an Activity caller opens the page
     * in its own task.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, IncomeActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp becomes pixels for the current screen density; at density 2.0 the root padding is
        // 32px on every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        root.setPadding(padding, padding, padding, padding);

        TextView title = addLine(root, "收益明细");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        // The four value lines start empty and get text only in showWallet, so until the wallet
        // arrives only the title shows.
        mTvIncome = addLine(root, "");
        mTvTotalCoin = addLine(root, "");
        mTvAvailableCoin = addLine(root, "");
        mTvAvailableCash = addLine(root, "");
        setContentView(root);
        // Runs after the four fields are assigned, so a quick reply cannot reach showWallet while
        // a field is still null.
        loadWallet();
    }

    /**
     * Appends one full-width line of 15sp text to root and returns it so the caller can keep or
     * style it; the 12 of vertical padding is in raw pixels, not dp.
     */
    private TextView addLine(LinearLayout root, String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setPadding(0, 12, 0, 12);
        root.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public final void loadWallet() {
        showLoading("");
        Disposable disposable = ApiService.getInstance().fetchWallet()
                .subscribe(this::showWallet, new ApiCallback("/z3/jmgn/tpaagc") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoading();
                        String msg = e.getMessage();
                        ToastUtil.showToastBottom(IncomeActivity.this, TextUtils.isEmpty(msg) ? "获取收益失败" : msg);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Each value is concatenated exactly as the Wallet getter returns it, after its label; the
     * cash line also gets a ¥ prefix.
     */
    public void showWallet(Wallet wallet) {
        dismissLoading();
        mTvIncome.setText("收益余额：" + wallet.getIncomeBalance());
        mTvTotalCoin.setText("金币总数：" + wallet.getTotalCoin());
        mTvAvailableCoin.setText("可提取金币：" + wallet.getAvailableCoin());
        mTvAvailableCash.setText("可提现金额：¥" + wallet.getAvailableCash());
    }
}
