// Stand-in for the cncoderx WheelView library (com.cncoderx.wheelview.OnWheelChangedListener):
// told each time the wheel's selected index changes.
package com.cncoderx.wheelview;

public interface OnWheelChangedListener {
    void onChanged(WheelView view, int oldIndex, int newIndex);
}
