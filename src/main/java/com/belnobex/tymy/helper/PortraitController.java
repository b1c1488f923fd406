/*
 * A standard video controller built without attributes. Once a player is attached, it clears the
 * orientation helper's listener so orientation changes from that helper are not acted on.
 */
package com.belnobex.tymy.helper;

import android.content.Context;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;

public class PortraitController extends StandardVideoController {

    @Override
    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        super.setMediaPlayer(mediaPlayer);
        mOrientationHelper.setOnOrientationChangeListener(null);
    }

    protected PortraitController(Context context) {
        super(context, null, 0);
    }
}
