/*
 * Reports whether a context can no longer host UI work: an activity counts as gone once it is
 * finishing or destroyed, and so does a null activity or any context that neither is nor directly
 * wraps one.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtils {

    public static boolean isContextActivityDestroyed(Context context) {
        if (context instanceof Activity) {
            return isActivityFinished(((Activity) context));
        } else if (context instanceof ContextWrapper) {
            // Only one level of wrapping is looked through, so an Application context or a wrapper
            // around another wrapper returns true.
            if (((ContextWrapper) context).getBaseContext() instanceof Activity) {
                return isActivityFinished(((Activity) ((ContextWrapper) context).getBaseContext()));
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public static boolean isActivityFinished(Activity activity) {
        if (activity == null) {
            return true;
        } else {
            return activity.isFinishing() || activity.isDestroyed();
        }
    }
}
