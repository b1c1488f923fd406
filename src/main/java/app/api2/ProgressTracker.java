package app.api2;

/**
 * Progress reporting for transfers whose body is wrapped in ProgressResponseBody.
 */
public class ProgressTracker {

    /**
     * Told the share of the body read so far, as a whole percent (0-100), on the main thread.
     */
    public interface ProgressListener {
        void onProgress(int progress);
    }
}
