/*
 * Runs a Gaussian blur through the AndroidX RenderScript support library. The blur intrinsic is
 * created lazily on the first init, and each init then sets the radius and sizes the input and
 * output allocations to the sample bitmap. blur reuses those allocations, so every bitmap passed
 * to it must have the sample's dimensions and config. release tears down the allocations, script
 * and context in that order, leaving the object ready for a fresh init.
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

public class AndroidXRenderScriptBlur implements Blur {

    public static Boolean debuggable;

    public static boolean isAppDebuggable(Context context) {
        // The debuggable flag is read once from the first non-null context and stored in a static;
        // a null context before that yields false.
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
                // A RenderScript failure is rethrown only in debuggable apps; otherwise state is
                // released and init returns false.
                if(isAppDebuggable(context)) {
                    throw e;
                } else {
                    release();
                    return false;
                }
            }
        }
        // The radius must lie above 0 and at most 25, or ScriptIntrinsicBlur throws.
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
