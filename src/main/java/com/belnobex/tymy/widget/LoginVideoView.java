/*
 * Extends the player library's VideoView. Only subclasses or code in this package can construct
 * it.
 */
package com.belnobex.tymy.widget;

import xyz.doikki.videoplayer.player.VideoView;

public class LoginVideoView extends VideoView {

    protected LoginVideoView() {
        super(null);
    }
}
