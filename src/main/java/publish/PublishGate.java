package publish;

import android.app.Activity;

/**
 * The publish entry of a screen: which kind of content it publishes (0 posts) and the screen that
 * hosts it.
 */
public class PublishGate {

    public final int type;
    public final Activity activity;

    public PublishGate(int type, Activity activity) {
        this.type = type;
        this.activity = activity;
    }
}
