/*
 * Static methods, one for each DownloadManager.Listener event, that take the listener, the manager
 * and the event data but have empty bodies. Calling any of them does not forward the event to the
 * listener and changes no state.
 */
package app.download;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;

/** No-op handlers for {@link DownloadManager.Listener} events. */
public final class DownloadListenerNotifier {

    /**
     * The waiting flag is not acted on; a listener that needs the event must be called directly.
     */
    public static void notifyWaitingChanged(DownloadManager.Listener listener, DownloadManager downloadManager,
                                            boolean waitingForRequirements) {
    }

    public static void notifyDownloadChanged(
            DownloadManager.Listener listener, DownloadManager downloadManager, Download download) {
    }

    /**
     * The requirements and reason values are accepted and nothing is done with them.
     */
    public static void notifyRequirementsChanged(
            DownloadManager.Listener listener, DownloadManager downloadManager, Requirements requirements, int reason) {
    }

    public static void notifyDownloadsPausedChanged(
            DownloadManager.Listener listener, DownloadManager downloadManager, boolean downloadsPaused) {
    }

    public static void notifyDownloadRemoved(
            DownloadManager.Listener listener, DownloadManager downloadManager, Download download) {
    }

    public static void notifyIdle(DownloadManager.Listener listener, DownloadManager downloadManager) {
    }

    /**
     * Returns at once like the others; initialization is not reported to the listener.
     */
    public static void notifyInitialized(DownloadManager.Listener listener, DownloadManager downloadManager) {
    }
}
