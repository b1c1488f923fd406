/*
 * Builds the membership payment sheet in code with DialogViews: title and price lines, one row per
 * payment method, and a pay button. The chosen method lives in selectedPayType, which starts at
 * WeChat; setSelectedPayType stores it and marks the matching row. setPriceInfo fills the title
 * and price after construction. The pay button only closes the sheet and signals the listener, so
 * starting the payment is left to the listener.
 */
package com.belnobex.tymy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belnobex.tymy.R;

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
        LinearLayout card = DialogViews.card(activity);
        mTvTitle = DialogViews.add(card, DialogViews.text(activity, "", 17f, DialogViews.TEXT_DARK), 0);
        mTvPrice = DialogViews.add(card, DialogViews.text(activity, "", 26f, DialogViews.ACCENT), 8);

        // Each row is one TextView with the icon as a left compound drawable, so the whole row is
        // the click target.
        mTvWechat = addPayRow(card, R.mipmap.icon_payment_weixin, activity.getString(R.string.payment_weixin));
        mTvWechat.setOnClickListener(v -> setSelectedPayType(PAY_TYPE_WECHAT));
        mTvAlipay = addPayRow(card, R.mipmap.icon_payment_zhifubao, activity.getString(R.string.payment_zhifubao));
        mTvAlipay.setOnClickListener(v -> setSelectedPayType(PAY_TYPE_ALIPAY));

        mTvPay = DialogViews.add(card, DialogViews.button(activity, "立即支付", true), 20);
        mTvPay.setOnClickListener(v -> {
            // The sheet closes before the listener runs; getSelectedPayType still returns the
            // choice afterwards.
            dismiss();
            if (this.listener != null) {
                this.listener.onPayClick();
            }
        });

        // Marks WeChat when the sheet opens, since the rows did not exist yet when the field got
        // its starting value.
        setSelectedPayType(selectedPayType);
        DialogViews.install(this, card, 0, Gravity.BOTTOM);
    }

    private TextView addPayRow(LinearLayout card, int iconRes, String name) {
        TextView row = DialogViews.add(card, DialogViews.text(activity, name, 15f, DialogViews.TEXT_DARK), 8);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        // One 10 dp value serves as the icon gap and as padding on all four sides.
        int pad = ViewAttrs.dp(activity, 10);
        row.setCompoundDrawablePadding(pad);
        row.setPadding(pad, pad, pad, pad);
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
        // A value other than 0 or 1 is still stored but leaves both rows unmarked.
        DialogViews.mark(mTvWechat, payType == PAY_TYPE_WECHAT);
        DialogViews.mark(mTvAlipay, payType == PAY_TYPE_ALIPAY);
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
        // Unlike show, this checks only isShowing and not the activity's state.
        if (isShowing()) {
            super.dismiss();
        }
    }

    public interface OnPayClickListener {
        void onPayClick();
    }
}
