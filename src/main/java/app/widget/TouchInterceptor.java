/*
 * Lets an implementer decide, for each MotionEvent, whether to intercept the touch.
 */
package app.widget;

import android.view.MotionEvent;

public interface TouchInterceptor {

     boolean interceptTouchEvent(MotionEvent event);

}
