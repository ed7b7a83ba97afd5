/*
 * Replacement for the EGL helper library: an EGL14 display, config and context, optionally shared.
 */
package com.media.gles.egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;

/** An EGL display and context; flag 1 asks for a recordable config, flag 2 tries GLES 3 first. */
public final class EglCore {
    public static final int FLAG_RECORDABLE = 1;
    public static final int FLAG_TRY_GLES3 = 2;
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    EGLDisplay display;
    EGLConfig config;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;

    public EglCore(EGLContext sharedContext, int flags) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw new RuntimeException("Unable to initialize EGL14");
        }
        if (sharedContext == null) {
            sharedContext = EGL14.EGL_NO_CONTEXT;
        }
        for (int glVersion = (flags & FLAG_TRY_GLES3) != 0 ? 3 : 2;
                glVersion >= 2 && context == EGL14.EGL_NO_CONTEXT; glVersion--) {
            config = chooseConfig(glVersion, (flags & FLAG_RECORDABLE) != 0);
            if (config != null) {
                int[] attributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, glVersion, EGL14.EGL_NONE};
                EGLContext created =
                        EGL14.eglCreateContext(display, config, sharedContext, attributes, 0);
                if (created != null) {
                    context = created;
                }
            }
        }
        if (context == EGL14.EGL_NO_CONTEXT) {
            throw new RuntimeException("Unable to create an EGL context");
        }
    }

    private EGLConfig chooseConfig(int glVersion, boolean recordable) {
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE,
                glVersion == 3 ? EGLExt.EGL_OPENGL_ES3_BIT_KHR : EGL14.EGL_OPENGL_ES2_BIT,
                recordable ? EGL_RECORDABLE_ANDROID : EGL14.EGL_NONE, 1,
                EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0)
                || count[0] == 0) {
            return null;
        }
        return configs[0];
    }

    public EGLContext getEglContext() {
        return context;
    }

    /** Makes the context current on this thread with the surface (EGL_NO_SURFACE: none). */
    public void makeCurrent(android.opengl.EGLSurface surface) {
        if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    /** Destroys the context; surfaces made from it must be released first. */
    public void release() {
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglReleaseThread();
        }
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
    }
}
