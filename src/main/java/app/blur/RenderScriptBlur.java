/*
 * Blurs bitmaps with the framework android.renderscript Gaussian blur intrinsic, which first
 * appeared in API 17, hence the target annotation. The first init creates the context and script,
 * and every init applies the radius and allocates input and output buffers matching the sample
 * bitmap. blur copies the input into those buffers, runs the intrinsic and copies the result to
 * output, so both bitmaps must fit the sample's shape. release frees the buffers, script and
 * context, and leaves the fields null for a later init.
 */
package app.blur;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

@TargetApi(17)
public class RenderScriptBlur implements Blur {

    public static Boolean debuggable;

    public static boolean isAppDebuggable(Context context) {
        // The flag is cached in a static after the first lookup with a non-null context; before
        // that it reads as false.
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
                // Failures in creating RenderScript propagate in debuggable apps; elsewhere
                // partial state is destroyed and init returns false.
                if(isAppDebuggable(context)) {
                    throw e;
                } else {
                    release();
                    return false;
                }
            }
        }
        // ScriptIntrinsicBlur throws for a radius that is not above 0 or that exceeds 25.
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
