/*
 * Shows a calendar dialog that only lets the user land on today or a later date, and reports each
 * accepted pick. initViews fills the header with today's date, wires five buttons to onClick and
 * routes calendar changes to onCalendarChanged. A change to a date before today sends the calendar
 * back with toToday. Any other change rewrites the header texts and, if a DateSelectListener is
 * set, passes it the shown text and a zero-padded year-month-day string. Confirm and cancel only
 * dismiss, so the listener has already heard every accepted date before the dialog closes.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.necer.calendar.BaseCalendar;
import com.necer.calendar.EmuiCalendar;
import com.belnobex.tymy.R;

import org.joda.time.LocalDate;
import app.listener.ViewClickHandler;
import app.util2.DateUtil;

public class CalendarDialog2 extends BaseDialog implements ViewClickHandler {
    private EmuiCalendar calendarView;

    private DateSelectListener dateListener;

    public CalendarDialog2(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rili_dilaog;
    }

    @Override
    public void initViews() {
        viewHelper.setText(R.id.nianfen_tv, DateUtil.getCurrentYear() + "");

        viewHelper.setText(R.id.time_tv, DateUtil.getCurrentMonth() + "月" + DateUtil.getCurrentDayOfMonth() + "日" + DateUtil.getTodayWeekday());
        calendarView = viewHelper.findView(R.id.liri_view);
        viewHelper.setOnClickListeners(this, R.id.queding_tv, R.id.quxiao_tv, R.id.alltime_tv, R.id.shangyige_img, R.id.xiayige_img);

        // The second int from the calendar is passed on as localDate, which onCalendarChanged
        // compares with the current month and pads as the month part.
        calendarView.setOnCalendarChangedListener((baseCalendar, year, localDate, localDate2) -> onCalendarChanged(baseCalendar, year, localDate, localDate2));

    }

    // Dates before today are rejected by jumping back; otherwise the picked date is shown and reported
    private void onCalendarChanged(BaseCalendar baseCalendar, int year, int localDate, LocalDate localDate2) {
        // The checks run from coarse to fine: an earlier year, then an earlier month of this year,
        // then an earlier day of this month. Each check returns right after toToday, so nothing is
        // shown or reported.
        if (year < DateUtil.getCurrentYear()) {
            calendarView.toToday();
            return;
        }

        if (year == DateUtil.getCurrentYear() && localDate < DateUtil.getCurrentMonth()) {
            calendarView.toToday();
            return;
        }

        // Joda LocalDate orders its fields year, month, day, so index 2 is the day of month and
        // index 1 further down is the month.
        int day = localDate2.getValue(2);
        if (year == DateUtil.getCurrentYear() && localDate == DateUtil.getCurrentMonth() && day < DateUtil.getCurrentDayOfMonth()) {
            calendarView.toToday();
            return;
        }

        viewHelper.setText(R.id.nianfen_tv, year + "");
        int month = localDate2.getValue(1);
        viewHelper.setText(R.id.tv_time, year + "年" + month + "月");
        viewHelper.setText(R.id.time_tv, month + "月" + day + "日" + DateUtil.weekdayName(localDate2.getDayOfWeek()));

        // The padded string takes its month from localDate, not from localDate2. For example, year
        // Y with localDate 3 and day 7 gives Y-03-07, and tips is the time_tv text written just
        // above.
        if (null != dateListener) {
            String yy = localDate + "";
            if (localDate < 10) {
                yy = "0" + yy;
            }

            String dd = day + "";
            if (day < 10) {
                dd = "0" + dd;
            }

            String dateStr = year + "-" + yy + "-" + dd;
            dateListener.onDateSelected(viewHelper.getText(R.id.time_tv), dateStr);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shangyige_img:
                calendarView.toLastPager();
                break;
            case R.id.xiayige_img:
                try {
                    calendarView.toNextPager();
                } catch (Exception e) {

                }
                break;
            // Confirm and cancel both only close the dialog, because accepted dates were already
            // reported from onCalendarChanged.
            case R.id.queding_tv:
                dismiss();
                break;
            case R.id.quxiao_tv:
                dismiss();
                break;
            // Sends the same fixed text 不限时间 as both the display text and the date string, then
            // closes.
            case R.id.alltime_tv:
                dateListener.onDateSelected("不限时间", "不限时间");
                dismiss();
                break;

        }
    }

    public void setDateListener(DateSelectListener dateListener) {
        this.dateListener = dateListener;
    }

    /**
     * tips carries the text shown in time_tv; realTime is a year-month-day string with dashes, or
     * the fixed no-limit text.
     */
    public interface DateSelectListener {
        void onDateSelected(String tips, String realTime);

    }

}
