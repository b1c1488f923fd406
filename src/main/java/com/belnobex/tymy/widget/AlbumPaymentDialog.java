/*
 * Builds a bottom-anchored, full-width card with a row of fixed price choices and cancel/confirm
 * buttons. A tap on a price goes through selectPrice, which stores the price and re-marks the row.
 * Confirm sets the confirmed flag, closes the dialog, then reports the stored price. A dismiss
 * listener fires on every close and reports cancel unless that flag is set, and show clears the
 * flag so each showing starts unconfirmed.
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
 * Bottom sheet to pick the price of a paid album. Confirm reports the chosen price; closing the
 * dialog any other way (cancel button, back key) reports cancel so the caller can reset its switch.
 */
public class AlbumPaymentDialog extends Dialog {

    public static final int[] PRICES = {5, 10, 20, 30, 50};

    public Activity activity;
    public OnPriceSelectedListener listener;
    /**
     * Starts at the first price, 5, which the constructor also marks as chosen.
     */
    public int selectedPrice = PRICES[0];
    public boolean confirmed;
    public LinearLayout priceRow;
    public TextView mTvCancel;
    public TextView mTvConfirm;

    public AlbumPaymentDialog(@NonNull Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        LinearLayout card = DialogViews.card(activity);
        DialogViews.add(card, DialogViews.text(activity, "设置相册解锁价格（金币）", 17f, DialogViews.TEXT_DARK), 0);
        // Null labels make each option show its own number; each tap calls selectPrice with that
        // value.
        priceRow = DialogViews.add(card, DialogViews.optionRow(activity, PRICES, null, this::selectPrice), 16);
        selectPrice(selectedPrice);

        mTvCancel = DialogViews.button(activity, "取消", false);
        mTvConfirm = DialogViews.button(activity, "确定", true);
        DialogViews.add(card, DialogViews.buttonRow(activity, mTvCancel, mTvConfirm), 20);
        mTvCancel.setOnClickListener(v -> dismiss());
        mTvConfirm.setOnClickListener(v -> {
            // Set before dismiss, because dismiss triggers the dismiss listener, which would
            // otherwise also report cancel.
            confirmed = true;
            dismiss();
            if (listener != null) {
                listener.onPriceSelected(selectedPrice);
            }
        });

        // A width of 0 makes DialogViews give the window full width.
        DialogViews.install(this, card, 0, Gravity.BOTTOM);
        setOnDismissListener(dialog -> {
            if (!confirmed && listener != null) {
                listener.cancel();
            }
        });
    }

    public void selectPrice(int price) {
        selectedPrice = price;
        // Only an option whose value equals price is highlighted; a price outside PRICES is stored
        // but leaves no option marked.
        DialogViews.markOptions(priceRow, price);
    }

    public int getSelectedPrice() {
        return selectedPrice;
    }

    public void setListener(OnPriceSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isShowing()) {
            confirmed = false;
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (activity != null && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }

    public interface OnPriceSelectedListener {
        void onPriceSelected(int selectPrice);

        void cancel();
    }
}
