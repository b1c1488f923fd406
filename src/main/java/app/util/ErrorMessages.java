package app.util;

import androidx.annotation.StringRes;

import com.belnobex.tymy.R;

import java.io.IOException;

/**
 * Picks the message shown for a failure: network trouble (an IOException anywhere in the cause
 * chain) gets the network hint, anything else the generic playback failure text.
 */
public class ErrorMessages {

    @StringRes
    public static int getErrorMessageRes(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof IOException) {
                return R.string.network_is_not_available;
            }
            if (t.getCause() == t) {
                break;
            }
        }
        return R.string.audio_play_error;
    }
}
