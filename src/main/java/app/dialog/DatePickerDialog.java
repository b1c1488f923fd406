package app.dialog;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.Locale;

/**
 * Birthday picker of the profile screens (PerfectInfoActivity1, NewEditInfoActivity): the
 * platform date picker limited to adults (at least 18 years old, born 1940 or later). The
 * listener gets the text to show and the value to send, both "yyyy-MM-dd" (the profile shows the
 * stored birthday as it is).
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

    public interface OnDateSelectedListener {
        void onDateSelected(String text, String birthday);
    }

    private OnDateSelectedListener listener;

    public DatePickerDialog(@NonNull Context context) {
        super(context, null, 2000, 0, 1);
        Calendar max = Calendar.getInstance();
        max.add(Calendar.YEAR, -18);
        Calendar min = Calendar.getInstance();
        min.set(1940, 0, 1, 0, 0, 0);
        getDatePicker().setMinDate(min.getTimeInMillis());
        getDatePicker().setMaxDate(max.getTimeInMillis());
        setOnDateSetListener((view, year, month, dayOfMonth) -> {
            String date = String.format(Locale.ROOT, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
            if (listener != null) {
                listener.onDateSelected(date, date);
            }
        });
    }

    public DatePickerDialog setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Preselects a stored birthday ("yyyy-MM-dd") and reports it to the listener, as the other
     * pickers of the profile screen report a preselected value; other values are ignored.
     */
    public DatePickerDialog setBirthday(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return this;
        }
        String[] parts = birthday.trim().split("-");
        if (parts.length < 3) {
            return this;
        }
        try {
            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2].length() > 2 ? parts[2].substring(0, 2) : parts[2]);
            updateDate(year, month - 1, day);
            if (listener != null) {
                String date = String.format(Locale.ROOT, "%04d-%02d-%02d", year, month, day);
                listener.onDateSelected(date, date);
            }
        } catch (NumberFormatException ignored) {
            // not a date: keep the current selection
        }
        return this;
    }
}
