/*
 * Static helpers that take an ExoPlayer Player.EventListener with one event's arguments.
 * notifyTimelineChanged is the only one with a body: it passes the timeline, a manifest and the
 * reason to the listener's three-argument onTimelineChanged. The manifest comes from the
 * timeline's only window when it has exactly one window; otherwise it is null. Both listener and
 * timeline must be non-null there, since neither is checked before use. Every other method has an
 * empty body and discards its arguments.
 */
package app.player.exo;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Static handlers for {@link com.google.android.exoplayer2.Player.EventListener} events;
 * only the timeline change is forwarded to the listener.
 */
public final class PlayerEventNotifier {

    public static void notifyTimelineChanged(
            Player.EventListener listener, Timeline timeline, int reason) {
        // Example: a timeline with one window gives getWindow(0, ...).manifest; a timeline with
        // zero or two windows gives null. A new Timeline.Window is allocated on each call as the
        // object that getWindow fills.
        listener.onTimelineChanged(
                timeline,
                timeline.getWindowCount() == 1
                        ? timeline.getWindow(0, new Timeline.Window()).manifest
                        : null,
                reason);
    }

    public static void notifyPlayerStateChanged(
            Player.EventListener listener, boolean playWhenReady, int playbackState) {
    }

    public static void notifyLoadingChanged(Player.EventListener listener, boolean isLoading) {
    }

    public static void notifyTracksChanged(
            Player.EventListener listener,
            TrackGroupArray trackGroups,
            TrackSelectionArray trackSelections) {
    }

    /**
     * This deprecated overload ignores the manifest it receives.
     */
    @Deprecated
    public static void notifyTimelineChangedLegacy(
            Player.EventListener listener,
            Timeline timeline,
            @Nullable Object manifest,
            int reason) {
    }

    public static void notifyShuffleModeEnabledChanged(
            Player.EventListener listener, boolean shuffleModeEnabled) {
    }

    public static void notifyRepeatModeChanged(Player.EventListener listener, int repeatMode) {
    }

    public static void notifyPlaybackParametersChanged(
            Player.EventListener listener, PlaybackParameters playbackParameters) {
    }

    public static void notifyIsPlayingChanged(Player.EventListener listener, boolean isPlaying) {
    }

    public static void notifyPlaybackStateChanged(Player.EventListener listener, int playbackState) {
    }

    public static void notifyPlayerError(
            Player.EventListener listener, ExoPlaybackException error) {
    }

    public static void notifyPositionDiscontinuity(Player.EventListener listener, int reason) {
    }

    public static void notifySeekProcessed(Player.EventListener listener) {
    }
}
