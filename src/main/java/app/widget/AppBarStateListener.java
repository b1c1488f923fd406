/*
 * Turns AppBarLayout offset changes into three states. An offset of 0 is EXPANDED, an absolute
 * offset at or beyond collapseThreshold is COLLAPSED, and anything in between is INTERNEDIATE.
 * onStateChanged fires only when the state differs from the stored one, while onScrollProgress
 * gets the absolute offset on every callback.
 */
package app.widget;

import com.google.android.material.appbar.AppBarLayout;

import app.util.ScreenUtils2;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Defaults to 80 dp in pixels; the constructor replaces it only with a positive value, so
     * passing 0 or a negative number keeps 80 dp.
     */
    public int collapseThreshold = ScreenUtils2.dpToPx(80f);

    public enum State {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * Null until the first offset arrives, so the first callback always reports a state. With a
     * threshold of 200, an offset of -250 gives COLLAPSED and -100 gives INTERNEDIATE.
     */
    public State state;

    public AppBarStateListener(int collaspedThreshold) {
        if (collaspedThreshold > 0) {
            this.collapseThreshold = collaspedThreshold;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            if (state != State.EXPANDED) {
                state = State.EXPANDED;
                onStateChanged(State.EXPANDED);
            }
        } else if (Math.abs(i) >= collapseThreshold) {
            if (state != State.COLLAPSED) {
                state = State.COLLAPSED;
                onStateChanged(State.COLLAPSED);
            }
        } else {
            if (state != State.INTERNEDIATE) {
                state = State.INTERNEDIATE;
                onStateChanged(State.INTERNEDIATE);
            }
        }
        onScrollProgress(Math.abs(i));
    }

    public abstract void onStateChanged(State state);
    public abstract void onScrollProgress(int value);

}
