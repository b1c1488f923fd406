/*
 * Context-based component whose only behavior is setting the inherited mode field to 0.
 */
package app.immersion.base;

import android.content.Context;

import app.base.ContextComponent;

public class ImmersionFragment extends ContextComponent {
    public ImmersionFragment(Context context) {
        super(context);
        mode = 0;
    }
}
