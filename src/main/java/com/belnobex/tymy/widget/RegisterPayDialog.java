package com.belnobex.tymy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belnobex.tymy.R;

import app.util.ScreenUtils2;

/**
 * Bottom sheet for the sign-up membership purchase: the chosen plan and price, a choice between
 * WeChat (pay type 1) and Alipay (pay type 0), and a pay button that closes the sheet and calls
 * the listener. The caller reads the choice with getSelectedPayType.
 */
public class RegisterPayDialog extends Dialog {

    public static final int PAY_TYPE_ALIPAY = 0;
    public static final int PAY_TYPE_WECHAT = 1;

    public Activity activity;
    public OnPayClickListener listener;
    public int selectedPayType = PAY_TYPE_WECHAT;
    public TextView mTvTitle;
    public TextView mTvPrice;
    public TextView mTvWechat;
    public TextView mTvAlipay;
    public TextView mTvPay;

    public RegisterPayDialog(@NonNull Activity activity, OnPayClickListener listener) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        this.listener = listener;
        int pad = ScreenUtils2.dpToPx(16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        mTvTitle = new TextView(activity);
        mTvTitle.setTextSize(17);
        mTvTitle.setTextColor(Color.BLACK);
        mTvTitle.setGravity(Gravity.CENTER);
        root.addView(mTvTitle, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvPrice = new TextView(activity);
        mTvPrice.setTextSize(26);
        mTvPrice.setTextColor(0xFFFF5A7E);
        mTvPrice.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        priceParams.topMargin = ScreenUtils2.dpToPx(8);
        root.addView(mTvPrice, priceParams);

        mTvWechat = addPayRow(root, R.mipmap.icon_payment_weixin, activity.getString(R.string.payment_weixin));
        mTvWechat.setOnClickListener(v -> setSelectedPayType(PAY_TYPE_WECHAT));
        mTvAlipay = addPayRow(root, R.mipmap.icon_payment_zhifubao, activity.getString(R.string.payment_zhifubao));
        mTvAlipay.setOnClickListener(v -> setSelectedPayType(PAY_TYPE_ALIPAY));

        mTvPay = new TextView(activity);
        mTvPay.setText("立即支付");
        mTvPay.setTextSize(16);
        mTvPay.setTextColor(Color.WHITE);
        mTvPay.setGravity(Gravity.CENTER);
        GradientDrawable btnBg = new GradientDrawable();
        btnBg.setColor(0xFFFF5A7E);
        btnBg.setCornerRadius(ScreenUtils2.dpToPx(22));
        mTvPay.setBackground(btnBg);
        LinearLayout.LayoutParams payParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils2.dpToPx(44));
        payParams.topMargin = ScreenUtils2.dpToPx(20);
        root.addView(mTvPay, payParams);
        mTvPay.setOnClickListener(v -> {
            dismiss();
            if (this.listener != null) {
                this.listener.onPayClick();
            }
        });

        setSelectedPayType(selectedPayType);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView addPayRow(LinearLayout root, int iconRes, String name) {
        TextView row = new TextView(activity);
        row.setText(name);
        row.setTextSize(15);
        row.setTextColor(0xFF333333);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        row.setCompoundDrawablePadding(ScreenUtils2.dpToPx(10));
        int pad = ScreenUtils2.dpToPx(10);
        row.setPadding(pad, 0, pad, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils2.dpToPx(48));
        params.topMargin = ScreenUtils2.dpToPx(8);
        root.addView(row, params);
        return row;
    }

    /**
     * Shows the plan title and its price in yuan, e.g. "￥30".
     */
    public void setPriceInfo(String title, int cashPrice) {
        mTvTitle.setText(title);
        mTvPrice.setText("￥" + cashPrice);
    }

    public void setSelectedPayType(int payType) {
        selectedPayType = payType;
        mTvWechat.setBackground(rowBackground(payType == PAY_TYPE_WECHAT));
        mTvAlipay.setBackground(rowBackground(payType == PAY_TYPE_ALIPAY));
    }

    private GradientDrawable rowBackground(boolean selected) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(ScreenUtils2.dpToPx(6));
        bg.setColor(selected ? 0x1AFF5A7E : Color.WHITE);
        bg.setStroke(ScreenUtils2.dpToPx(1), selected ? 0xFFFF5A7E : 0xFFE5E5E5);
        return bg;
    }

    public int getSelectedPayType() {
        return selectedPayType;
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }

    public interface OnPayClickListener {
        void onPayClick();
    }
}
