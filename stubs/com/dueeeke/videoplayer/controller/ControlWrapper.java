// Stand-in for DKVideoPlayer 3.x, old package com.dueeeke (not on Maven Central; no decoding here):
// gives components one handle on both the player and the controller.
package com.dueeeke.videoplayer.controller;

public class ControlWrapper {

    private final MediaPlayerControl player;
    private final BaseVideoController controller;

    public ControlWrapper(MediaPlayerControl player, BaseVideoController controller) {
        this.player = player;
        this.controller = controller;
    }

    public void start() {
        player.start();
    }

    public void replay(boolean resetPosition) {
        player.replay(resetPosition);
    }

    public void togglePlay() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    public void toggleFullScreen() {
        if (player.isFullScreen()) {
            player.stopFullScreen();
        } else {
            player.startFullScreen();
        }
    }

    public void toggleShowState() {
        if (controller.isShowing()) {
            controller.hide();
        } else {
            controller.show();
        }
    }

    public void toggleLockState() {
        controller.setLocked(!controller.isLocked());
    }
}
