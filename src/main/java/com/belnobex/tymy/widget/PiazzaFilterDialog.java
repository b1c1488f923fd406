package com.belnobex.tymy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belnobex.tymy.R;

import app.util.ScreenUtils2;

/**
 * Filter for the plaza (meet-up) list: the publisher's gender (-1 all, 0 men, 1 women, the values
 * fetchAppointmentList sends as gender) and a meeting city. Confirm reports both to the listener;
 * an empty city is reported as null.
 */
public class PiazzaFilterDialog extends Dialog {

    public static final int[] TYPES = {-1, 0, 1};
    public static final String[] TYPE_NAMES = {"不限", "只看男生", "只看女生"};

    public Activity activity;
    public FilterDialogListener listener;
    public int filterType = -1;
    public LinearLayout typeRow;
    public EditText mEtCity;
    public TextView mTvReset;
    public TextView mTvConfirm;

    public PiazzaFilterDialog(@NonNull Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        int pad = ScreenUtils2.dpToPx(16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(activity);
        title.setText("筛选");
        title.setTextSize(17);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        typeRow = new LinearLayout(activity);
        typeRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils2.dpToPx(40));
        rowParams.topMargin = ScreenUtils2.dpToPx(16);
        root.addView(typeRow, rowParams);
        for (int i = 0; i < TYPES.length; i++) {
            TextView item = new TextView(activity);
            item.setText(TYPE_NAMES[i]);
            item.setTag(TYPES[i]);
            item.setTextSize(14);
            item.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            itemParams.leftMargin = ScreenUtils2.dpToPx(4);
            itemParams.rightMargin = ScreenUtils2.dpToPx(4);
            typeRow.addView(item, itemParams);
            item.setOnClickListener(v -> setSelectedType((int) v.getTag()));
        }

        mEtCity = new EditText(activity);
        mEtCity.setHint("约会城市（选填）");
        mEtCity.setTextSize(15);
        mEtCity.setSingleLine();
        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etParams.topMargin = ScreenUtils2.dpToPx(12);
        root.addView(mEtCity, etParams);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils2.dpToPx(44));
        buttonsParams.topMargin = ScreenUtils2.dpToPx(20);
        root.addView(buttons, buttonsParams);

        mTvReset = new TextView(activity);
        mTvReset.setText("重置");
        mTvReset.setTextSize(16);
        mTvReset.setTextColor(0xFF999999);
        mTvReset.setGravity(Gravity.CENTER);
        buttons.addView(mTvReset, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mTvReset.setOnClickListener(v -> {
            setSelectedType(-1);
            mEtCity.setText("");
        });

        mTvConfirm = new TextView(activity);
        mTvConfirm.setText("确定");
        mTvConfirm.setTextSize(16);
        mTvConfirm.setTextColor(0xFFFF5A7E);
        mTvConfirm.setGravity(Gravity.CENTER);
        buttons.addView(mTvConfirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mTvConfirm.setOnClickListener(v -> onConfirm());

        setSelectedType(filterType);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public final void onConfirm() {
        String city = mEtCity.getText().toString().trim();
        String keyword = city.isEmpty() ? null : city;
        dismiss();
        if (listener != null) {
            listener.onFilterChanged(filterType, keyword);
            listener.onFilterSelected(filterType, keyword);
        }
    }

    public void setSelectedType(int type) {
        filterType = type;
        for (int i = 0; i < typeRow.getChildCount(); i++) {
            TextView item = (TextView) typeRow.getChildAt(i);
            boolean selected = (int) item.getTag() == type;
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(ScreenUtils2.dpToPx(6));
            bg.setColor(selected ? 0xFFFF5A7E : 0xFFF2F2F2);
            item.setBackground(bg);
            item.setTextColor(selected ? Color.WHITE : 0xFF333333);
        }
    }

    public void setFilterType(int type) {
        setSelectedType(type);
    }

    public int getFilterType() {
        return filterType;
    }

    public void setOnFilterListener(FilterDialogListener listener) {
        this.listener = listener;
    }

    public void setFilterListener(FilterDialogListener listener) {
        this.listener = listener;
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

    /**
     * Both callbacks get the same values on confirm; a listener implements the one it uses.
     */
    public interface FilterDialogListener {
        default void onFilterChanged(int filterType, String keyword) {
        }

        default void onFilterSelected(int filterType, String keyword) {
        }
    }
}
