// Stand-in for the NetEase IM UIKit thumbnail view (com.netease.nim.uikit.common.MsgThumbImageView):
// an ImageView for message thumbnails; the mask drawable gives the bubble shape as background.
package com.netease.nim.uikit.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MsgThumbImageView extends ImageView {

    public MsgThumbImageView(Context context) {
        super(context);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadAsResource(int resId, int maskId) {
        if (maskId != 0) {
            setBackgroundResource(maskId);
        }
        setScaleType(ScaleType.CENTER_CROP);
        setImageResource(resId);
    }
}
