package com.google.android.apps.motionstills;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Blurs bitmaps with RenderScript's intrinsic blur. release() frees the script objects, and blur()
 * recreates them if needed.
 */
public final class BlurHelper {
    private final Context context;
    private RenderScript renderScript = null;
    private ScriptIntrinsicBlur blurScript = null;

    BlurHelper(Context context) {
        this.context = context;
        initRenderScript();
    }

    public final Bitmap blur(Bitmap bitmap, float f) {
        // The script was created for U8_4 elements, which match ARGB_8888, so any other config is
        // copied first.
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        // The blur writes into this new bitmap, leaving the input untouched.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (this.renderScript == null) {
            initRenderScript();
        }
        Allocation createFromBitmap = Allocation.createFromBitmap(this.renderScript, bitmap);
        Allocation createFromBitmap2 = Allocation.createFromBitmap(this.renderScript, copy);
        this.blurScript.setInput(createFromBitmap);
        // Radius is fixed at 8 pixels, within the intrinsic's limit of 25.
        this.blurScript.setRadius(8.0f);
        this.blurScript.forEach(createFromBitmap2);
        createFromBitmap2.copyTo(copy);
        // Allocations live for one call only, and only the script objects persist.
        createFromBitmap.destroy();
        createFromBitmap2.destroy();
        return copy;
    }

    public final void release() {
        this.blurScript.destroy();
        this.renderScript.destroy();
        this.renderScript = null;
        this.blurScript = null;
    }

    private final void initRenderScript() {
        RenderScript create = RenderScript.create(this.context);
        this.renderScript = create;
        this.blurScript = ScriptIntrinsicBlur.create(create, Element.U8_4(create));
    }
}
