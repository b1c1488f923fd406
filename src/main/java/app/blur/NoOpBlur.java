/*
 * Blur that does nothing: init always reports failure, blur leaves the output untouched and
 * release has nothing to free.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 不模糊
 */
public class NoOpBlur implements Blur {
    @Override
    public boolean init(Context context, Bitmap sample, float radius) {
        return false;
    }

    @Override
    public void blur(Bitmap input, Bitmap output) {

    }

    @Override
    public void release() {
    }
}
