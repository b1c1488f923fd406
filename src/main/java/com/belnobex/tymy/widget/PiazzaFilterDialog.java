/*
 * Builds the plaza filter sheet in code with DialogViews: a title, a three-option row for the
 * gender value, a city field, and reset and confirm buttons. The chosen value lives in filterType,
 * and setSelectedType is the one path that both changes it and updates the marks on the row.
 * Confirm trims the city, closes the sheet, then passes filterType and the city to both listener
 * callbacks. show and dismiss are guarded so they do nothing while the activity is going away or
 * when the dialog is already in the wanted state.
 */
package com.belnobex.tymy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belnobex.tymy.R;

/**
 * Filter for the plaza (meet-up) list: the publisher's gender (-1 all, 0 men, 1 women, the values
 * fetchAppointmentList sends as gender) and a meeting city. Confirm reports both to the listener;
 * an empty city is reported as null.
 */
public class PiazzaFilterDialog extends Dialog {

    /**
     * TYPES and TYPE_NAMES are parallel arrays: the option at index i sends TYPES[i] and shows
     * TYPE_NAMES[i].
     */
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
        LinearLayout card = DialogViews.card(activity);
        DialogViews.add(card, DialogViews.text(activity, "筛选", 17f, DialogViews.TEXT_DARK), 0);
        typeRow = DialogViews.add(card, DialogViews.optionRow(activity, TYPES, TYPE_NAMES, this::setSelectedType), 16);
        mEtCity = DialogViews.add(card, DialogViews.input(activity, "约会城市（选填）"), 12);

        mTvReset = DialogViews.button(activity, "重置", false);
        mTvConfirm = DialogViews.button(activity, "确定", true);
        DialogViews.add(card, DialogViews.buttonRow(activity, mTvReset, mTvConfirm), 20);
        // Reset only clears the widgets; the listener hears nothing until confirm.
        mTvReset.setOnClickListener(v -> {
            setSelectedType(-1);
            mEtCity.setText("");
        });
        mTvConfirm.setOnClickListener(v -> onConfirm());

        // Runs after the row exists, so the starting value -1 is marked as chosen when the sheet
        // opens.
        setSelectedType(filterType);
        DialogViews.install(this, card, 0, Gravity.BOTTOM);
    }

    public final void onConfirm() {
        String city = mEtCity.getText().toString().trim();
        // A blank or spaces-only city, e.g. "  ", trims to "" and is reported as null.
        String keyword = city.isEmpty() ? null : city;
        // The sheet closes before the listener runs, so listener work happens with the sheet
        // already gone.
        dismiss();
        if (listener != null) {
            listener.onFilterChanged(filterType, keyword);
            listener.onFilterSelected(filterType, keyword);
        }
    }

    public void setSelectedType(int type) {
        filterType = type;
        DialogViews.markOptions(typeRow, type);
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
        // Unlike show, this does not check isFinishing, so a finishing activity can still close
        // the sheet, but a destroyed one cannot.
        if (activity != null && !activity.isDestroyed() && isShowing()) {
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
