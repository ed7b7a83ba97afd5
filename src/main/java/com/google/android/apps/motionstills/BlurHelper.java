/*
 * Blurs bitmaps with the RenderScript blur intrinsic. The constructor creates the RenderScript
 * context and the script. blur works on ARGB_8888 copies and returns a new bitmap, so the input
 * bitmap is left unchanged. release frees both objects, and a later blur creates them again.
 */
package com.google.android.apps.motionstills;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public final class BlurHelper {
    private final Context context;
    private RenderScript renderScript = null;
    private ScriptIntrinsicBlur blurScript = null;

    BlurHelper(Context context) {
        this.context = context;
        initRenderScript();
    }

    public final Bitmap blur(Bitmap bitmap, float radius) {
        // The script is created for U8_4, which is 4 bytes per pixel, so other configs such as
        // RGB_565 are converted first.
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        // This mutable copy backs the output allocation and is also the bitmap that blur returns.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Creates the context and script again if release() has run since.
        if (this.renderScript == null) {
            initRenderScript();
        }
        Allocation input = Allocation.createFromBitmap(this.renderScript, bitmap);
        Allocation output = Allocation.createFromBitmap(this.renderScript, copy);
        this.blurScript.setInput(input);
        // Radius is fixed at 8 pixels, within the intrinsic's limit of 25; the radius asked for is
        // not used.
        this.blurScript.setRadius(8.0f);
        this.blurScript.forEach(output);
        output.copyTo(copy);
        input.destroy();
        output.destroy();
        return copy;
    }

    public final void release() {
        this.blurScript.destroy();
        this.renderScript.destroy();
        this.renderScript = null;
        this.blurScript = null;
    }

    private final void initRenderScript() {
        this.renderScript = RenderScript.create(this.context);
        this.blurScript =
                ScriptIntrinsicBlur.create(this.renderScript, Element.U8_4(this.renderScript));
    }
}
