// Stand-in for NCalendar (com.necer.listener.OnCalendarChangedListener): told when the calendar's
// month page or selected day changes, with the shown year and month (1-12) and the selected date.
package com.necer.listener;

import com.necer.calendar.BaseCalendar;

import org.joda.time.LocalDate;

public interface OnCalendarChangedListener {
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate);
}
