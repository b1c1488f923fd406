/*
 * Does the same forwarding as the platform ListenerFragment, but extends the androidx Fragment:
 * start, stop, view-destroy and destroy reach an attached LifecycleListener after super runs, and
 * start and destroy are logged.
 */
package com.app.hubert.guide.lifecycle;

import androidx.fragment.app.Fragment;

import app.lifecycle.LifecycleListener;

import app.util.Logger;

public class V4ListenerFragment extends Fragment {
    /**
     * This class never sets this public field. While it is null, every callback skips the
     * listener, so events that arrive before it is assigned are lost.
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
