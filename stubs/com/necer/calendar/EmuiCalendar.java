// Stand-in for NCalendar (com.necer.calendar.EmuiCalendar): the EMUI-styled month calendar; here
// the plain BaseCalendar month grid.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

public class EmuiCalendar extends BaseCalendar {

    public EmuiCalendar(Context context) {
        super(context);
    }

    public EmuiCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
