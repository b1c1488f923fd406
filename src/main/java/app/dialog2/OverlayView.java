package app.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A full-size dimming layer that an OverlayDialog puts over its activity: it fades in while the
 * dialog's window is attached and fades out when it goes.
 */
public class OverlayView extends View {

    public static final int DIM_COLOR = Color.argb(0x99, 0, 0, 0);
    public static final long FADE_MS = 200;

    public OverlayView(Context context) {
        super(context);
    }

    /**
     * Sets the dim colour; the layer stays transparent until show.
     */
    public void create() {
        setBackgroundColor(DIM_COLOR);
    }

    public void show() {
        animate().cancel();
        animate().alpha(1f).setDuration(FADE_MS).start();
    }

    public void hide() {
        animate().cancel();
        animate().alpha(0f).setDuration(FADE_MS).start();
    }
}
