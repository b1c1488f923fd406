package ads.events;

import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * Every method ignores its arguments and never calls the listener. A null listener or error is
 * therefore accepted, and no ad event reaches anyone.
 */
public final class NoOpAdsEvents {

  /**
   * No-op.
   *
   * @param eventListener The {@link AdsLoader.EventListener}.
   */
  public static void notifyAdClicked(AdsLoader.EventListener eventListener) {
    // do nothing.
  }

  /**
   * No-op.
   *
   * @param eventListener The {@link AdsLoader.EventListener}.
   * @param playbackState The ad playback state.
   */
  public static void notifyAdPlaybackState(AdsLoader.EventListener eventListener,
                                           AdPlaybackState playbackState) {
    // do nothing.
  }

  /**
   * No-op.
   *
   * @param eventListener The {@link AdsLoader.EventListener}.
   * @param error         The load error.
   * @param dataSpec      The data specification associated with the load error.
   */
  public static void notifyAdLoadError(AdsLoader.EventListener eventListener,
                                       AdsMediaSource.AdLoadException error,
                                       DataSpec dataSpec) {
    // do nothing.
  }

  /**
   * No-op.
   *
   * @param eventListener The {@link AdsLoader.EventListener}.
   */
  public static void notifyAdFinished(AdsLoader.EventListener eventListener) {
    // do nothing.
  }
}
