/*
 * Provides a static renderer volume setter that leaves the given renderer unchanged.
 */
package app.player.exo;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Renderer;

public final class RendererVolumes {

  // Intentionally does nothing.
  public static void setRendererVolume(Renderer renderer, float volume)
      throws ExoPlaybackException {
  }
}
