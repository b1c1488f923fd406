// Stand-in for DKVideoPlayer 3.x, old package com.dueeeke (not on Maven Central; no decoding here):
// the player calls a controller and its components may make.
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {
    void start();

    void pause();

    boolean isPlaying();

    void replay(boolean resetPosition);

    boolean isFullScreen();

    void startFullScreen();

    void stopFullScreen();
}
