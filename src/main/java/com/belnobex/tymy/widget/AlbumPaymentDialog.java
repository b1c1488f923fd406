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
 * Bottom sheet to pick the price of a paid album. Confirm reports the chosen price; closing the
 * dialog any other way (cancel button, back key) reports cancel so the caller can reset its switch.
 */
public class AlbumPaymentDialog extends Dialog {

    public static final int[] PRICES = {5, 10, 20, 30, 50};

    public Activity activity;
    public OnPriceSelectedListener listener;
    public int selectedPrice = PRICES[0];
    public boolean confirmed;
    public LinearLayout priceRow;
    public TextView mTvCancel;
    public TextView mTvConfirm;

    public AlbumPaymentDialog(@NonNull Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        int pad = ScreenUtils2.dpToPx(16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(activity);
        title.setText("设置相册解锁价格（金币）");
        title.setTextSize(17);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        priceRow = new LinearLayout(activity);
        priceRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils2.dpToPx(40));
        rowParams.topMargin = ScreenUtils2.dpToPx(16);
        root.addView(priceRow, rowParams);
        for (int price : PRICES) {
            TextView item = new TextView(activity);
            item.setText(String.valueOf(price));
            item.setTag(price);
            item.setTextSize(15);
            item.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            itemParams.leftMargin = ScreenUtils2.dpToPx(4);
            itemParams.rightMargin = ScreenUtils2.dpToPx(4);
            priceRow.addView(item, itemParams);
            item.setOnClickListener(v -> selectPrice((int) v.getTag()));
        }
        selectPrice(selectedPrice);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils2.dpToPx(44));
        buttonsParams.topMargin = ScreenUtils2.dpToPx(20);
        root.addView(buttons, buttonsParams);

        mTvCancel = new TextView(activity);
        mTvCancel.setText("取消");
        mTvCancel.setTextSize(16);
        mTvCancel.setTextColor(0xFF999999);
        mTvCancel.setGravity(Gravity.CENTER);
        buttons.addView(mTvCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mTvCancel.setOnClickListener(v -> dismiss());

        mTvConfirm = new TextView(activity);
        mTvConfirm.setText("确定");
        mTvConfirm.setTextSize(16);
        mTvConfirm.setTextColor(0xFFFF5A7E);
        mTvConfirm.setGravity(Gravity.CENTER);
        buttons.addView(mTvConfirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mTvConfirm.setOnClickListener(v -> {
            confirmed = true;
            dismiss();
            if (listener != null) {
                listener.onPriceSelected(selectedPrice);
            }
        });

        setContentView(root);
        setOnDismissListener(dialog -> {
            if (!confirmed && listener != null) {
                listener.cancel();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void selectPrice(int price) {
        selectedPrice = price;
        for (int i = 0; i < priceRow.getChildCount(); i++) {
            TextView item = (TextView) priceRow.getChildAt(i);
            boolean selected = (int) item.getTag() == price;
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(ScreenUtils2.dpToPx(6));
            bg.setColor(selected ? 0xFFFF5A7E : 0xFFF2F2F2);
            item.setBackground(bg);
            item.setTextColor(selected ? Color.WHITE : 0xFF333333);
        }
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
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }

    public interface OnPriceSelectedListener {
        void onPriceSelected(int selectPrice);

        void cancel();
    }
}
