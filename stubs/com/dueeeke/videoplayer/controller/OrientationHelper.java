// Stand-in for DKVideoPlayer 3.x, old package com.dueeeke (not on Maven Central; no decoding here):
// passes device orientation changes to a listener. There is no orientation sensor here, so it never fires.
package com.dueeeke.videoplayer.controller;

public class OrientationHelper {

    private OnOrientationChangeListener listener;

    public void setOnOrientationChangeListener(OnOrientationChangeListener listener) {
        this.listener = listener;
    }

    public interface OnOrientationChangeListener {
    }
}
