/*
 * Blurs bitmaps with the AndroidX RenderScript intrinsic Gaussian blur. init creates the
 * RenderScript context and script once, sets the radius and allocates input and output buffers
 * shaped like the sample bitmap. blur copies a bitmap in, runs the script and copies the result
 * out, so input and output must match the sample's size and config. release destroys everything,
 * and a later init then starts over.
 */
package app.blur;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import androidx.renderscript.RSRuntimeException;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

public class AndroidXBlur implements Blur {

    public static Boolean debuggable;

    public static boolean isAppDebuggable(Context context) {
        // Computed once from the first non-null context and cached in a static shared by all
        // instances; until then the method reports false.
        if (debuggable == null && context != null) {
            debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        }
        return debuggable == Boolean.TRUE;
    }

    public RenderScript renderScript;
    public ScriptIntrinsicBlur blurScript;
    public Allocation inAllocation;
    public Allocation outAllocation;

    @Override
    public boolean init(Context context, Bitmap sample, float radius) {
        if(renderScript == null) {
            try {
                renderScript = RenderScript.create(context);
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            } catch (RSRuntimeException e) {
                // Debug builds rethrow the failure, while other builds free any partial state and
                // report false.
                if(isAppDebuggable(context)) {
                    throw e;
                } else {
                    release();
                    return false;
                }
            }
        }
        // ScriptIntrinsicBlur rejects radii that are not above 0 or that exceed 25.
        blurScript.setRadius(radius);
        inAllocation = Allocation.createFromBitmap(renderScript, sample, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        outAllocation = Allocation.createTyped(renderScript, inAllocation.getType());
        return true;
    }

    @Override
    public void blur(Bitmap input, Bitmap output) {
        inAllocation.copyFrom(input);
        blurScript.setInput(inAllocation);
        blurScript.forEach(outAllocation);
        outAllocation.copyTo(output);
    }

    @Override
    public void release() {
        if (inAllocation != null) {
            inAllocation.destroy();
            inAllocation = null;
        }
        if (outAllocation != null) {
            outAllocation.destroy();
            outAllocation = null;
        }
        if (blurScript != null) {
            blurScript.destroy();
            blurScript = null;
        }
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
    }
}
