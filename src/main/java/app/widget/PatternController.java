/*
 * Bridges LockPatternView callbacks to an optional DetectListener. A finished, non-null pattern is
 * forwarded to the listener if one is set. Reset and abort remove any pending clearRunnable from
 * the view's queue, and reset also calls resetState. getView is the static accessor that the
 * runnable and callbacks use to reach the view given at construction.
 */
package app.widget;

import com.belnobex.tymy.widget.LockPatternView;

import java.util.List;

public class PatternController implements LockPatternView.PatternCallback {

    public LockPatternView patternView;
    public DetectListener listener;

    /**
     * When run, it clears the drawn pattern on the view; reset and abort remove it from the view's
     * queue so a pending clear cannot fire afterwards.
     */
    public Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            getView(PatternController.this).clearPattern();
        }
    };

    public void setListener(DetectListener listener) {
        this.listener = listener;
    }

    public PatternController(LockPatternView patternView) {
        this.patternView = patternView;
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {

    }

    @Override
    public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
        // A null pattern is ignored, so the listener never receives null.
        if (pattern == null)
            return;

        // The listener is optional and is set through setListener; without one, detection has no
        // effect.
        if (listener != null) {
            listener.onDetected(pattern);
        }
    }

    @Override
    public void onPatternReset() {
        // The pending clear is cancelled before resetState runs.
        getView(PatternController.this).removeCallbacks(clearRunnable);
        resetState();
    }

    @Override
    public void onPatternAborted() {
        getView(PatternController.this).removeCallbacks(clearRunnable);
    }

    public final void resetState() {

    }

    public interface DetectListener {
        void onDetected(List<LockPatternView.PatternCell> patterns);
    }

    public static LockPatternView getView(PatternController controller) {
        return controller.patternView;
    }

}
