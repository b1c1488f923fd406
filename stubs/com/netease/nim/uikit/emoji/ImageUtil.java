// Stand-in for the NetEase IM UIKit image helper (com.netease.nim.uikit.emoji.ImageUtil): display
// size of a thumbnail.
package com.netease.nim.uikit.emoji;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.netease.nim.uikit.NimUIKit;

public class ImageUtil {

    /**
     * Width and height ([0], [1]) for showing the image (a file path or a drawable resource id)
     * with its longer side at most maxSideLen, keeping its shape. With resizeToDefault a smaller
     * image is scaled up to maxSideLen too. An unreadable image gives a square.
     */
    public static int[] getBoundWithLength(int maxSideLen, Object imageObject, boolean resizeToDefault) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            if (imageObject instanceof Integer) {
                Context context = NimUIKit.getContext();
                if (context != null) {
                    BitmapFactory.decodeResource(context.getResources(), (Integer) imageObject, options);
                }
            } else if (imageObject instanceof String) {
                BitmapFactory.decodeFile((String) imageObject, options);
            }
        } catch (RuntimeException ignored) {
        }
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return new int[]{maxSideLen, maxSideLen};
        }
        int longer = Math.max(width, height);
        if (longer <= maxSideLen && !resizeToDefault) {
            return new int[]{width, height};
        }
        float scale = (float) maxSideLen / longer;
        return new int[]{Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale))};
    }
}
