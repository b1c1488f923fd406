/*
 * Full-width, content-height, focusable popup with a transparent background. Clipping is off, so
 * it may extend past the screen edges.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

public class SimplePopup extends PopupWindow {
    public SimplePopup(Context context) {
        super(context);
        setWidth(-1);
        setHeight(-2);
        setFocusable(true);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
