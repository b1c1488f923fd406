// Stand-in for DKVideoPlayer 3.x, old package com.dueeeke (not on Maven Central; no decoding here):
// small helpers shared by the controller and its components.
package com.dueeeke.videoplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public final class PlayerUtils {

    private PlayerUtils() {
    }

    public static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The app's view id with this name (the library's layouts use these ids), or a fresh id if there is none. */
    public static int idNamed(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }
}
