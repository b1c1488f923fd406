/*
 * Date-picker dialog around an EmuiCalendar view. initViews shows today's year and date, routes
 * the header buttons to onClick and listens for calendar changes. Each change rewrites the year
 * and date labels and, if a DateSelectListener is set, reports the date label text and a
 * year-MM-dd string. The all-time button reports one fixed text as both values and closes; confirm
 * and cancel only dismiss.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.listener.ViewClickHandler;
import app.util2.DateUtil;

import com.necer.calendar.EmuiCalendar;
import com.belnobex.tymy.R;

public class CalendarDialog extends BaseDialog  implements ViewClickHandler {
    /**
     * Must be set before the all-time button is tapped, because that branch calls it without a
     * null check; calendar changes skip it when null.
     */
    public DateSelectListener listener;
    public CalendarDialog(@NonNull Context context) {
        super(context);
    }
    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rili_dilaog;
    }
    public EmuiCalendar calendarView;

    public interface DateSelectListener {
        void onDateSelected(String displayText, String date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm and cancel both just close, since each calendar change has already reported
            // its date.
            case R.id.queding_tv:
                dismiss();
                break;
            case R.id.quxiao_tv:
                dismiss();
                break;
            case R.id.alltime_tv:
                listener.onDateSelected("不限时间","不限时间");
                dismiss();
                break;
            case R.id.shangyige_img:  //上一个
                // Moves one page back from the page on screen.
                calendarView.toLastPager();
                break;
            case R.id.xiayige_img:  //下一个
                // Only the forward move is wrapped; an exception from toNextPager is dropped.
                try {
                    calendarView.toNextPager();
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    public void initViews() {
        viewHelper.setTextOf(R.id.nianfen_tv, "" + DateUtil.getCurrentYear());
        viewHelper.setTextOf(R.id.time_tv, DateUtil.getCurrentMonth()+"月" + DateUtil.getCurrentDayOfMonth() + "日" + DateUtil.getTodayWeekday());
        // Looked up here before the change listener is attached below; onClick also uses it for
        // paging.
        calendarView = (EmuiCalendar) viewHelper.findView(R.id.liri_view);
        viewHelper.setClickListener(this, R.id.queding_tv, R.id.quxiao_tv, R.id.alltime_tv, R.id.shangyige_img, R.id.xiayige_img);
        calendarView.setOnCalendarChangedListener((base, year, month, localDate) -> {
            viewHelper.setTextOf(R.id.nianfen_tv, "" + year);
            int MM = localDate.getValue(1);//获取月数
            int dd = localDate.getValue(2);//获取天数
            viewHelper.setTextOf(R.id.tv_time, year + "年" + MM + "月");
            viewHelper.setTextOf(R.id.time_tv, MM + "月" + dd + "日" + DateUtil.weekdayName(localDate.getDayOfWeek()));
            if (listener != null) {
                // The date string uses the month passed to the callback, while the labels use MM
                // read from localDate.
                String strMonth = month + "";
                // Month and day are zero-padded, e.g. month 3 and day 7 become "03" and "07",
                // giving year-03-07.
                if(month < 10){
                    strMonth = "0" + month;
                }
                String strDay = dd + "";
                if(dd < 10){
                    strDay = "0" + dd;
                }

                String date = year + "-" + strMonth + "-" + strDay;
                // The first value is read back from the label set just above, so it matches the
                // shown month, day and weekday text.
                listener.onDateSelected(viewHelper.getTextOf(R.id.time_tv), date);
            }
        });
    }
}
