// Stand-in for DKVideoPlayer 3.x, old package com.dueeeke (not on Maven Central; no decoding here):
// the kind of player a VideoView would create; nothing is created here.
package com.dueeeke.videoplayer.player;

public abstract class PlayerFactory {
}
