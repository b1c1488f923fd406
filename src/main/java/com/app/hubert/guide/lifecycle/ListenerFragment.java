/*
 * Forwards the start, stop, view-destroy and destroy callbacks of this platform Fragment to an
 * attached LifecycleListener. Each override calls super first, and onStart and onDestroy also log
 * at debug level.
 */
package com.app.hubert.guide.lifecycle;

import android.app.Fragment;

import app.lifecycle.LifecycleListener;

import app.util.Logger;

public class ListenerFragment extends Fragment {
    /**
     * This class never assigns this public field. While it is null, each callback is dropped, so
     * events that arrive before it is set never reach a listener.
     */
    public LifecycleListener 〇Ooo;

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logDebug(getClass().getSimpleName(), "onDestroy: ");
        if (〇Ooo != null) {
            〇Ooo.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (〇Ooo != null) {
            〇Ooo.onDestroyView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.logDebug(getClass().getSimpleName(), "onStart: ");
        if (〇Ooo != null) {
            〇Ooo.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (〇Ooo != null) {
            〇Ooo.onStop();
        }
    }
}
