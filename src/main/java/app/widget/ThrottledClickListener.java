/*
 * Passes a click to onThrottledClick unless ClickThrottle finds the same view id was accepted
 * within the last second.
 */
package app.widget;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {

    public ThrottledClickListener() {

    }

    @Override
    public void onClick(View v) {
        if(ClickThrottle.isRapidClick(v.getId()))
            return;
        onThrottledClick(v);
    }

    public abstract void onThrottledClick(View v);

}
