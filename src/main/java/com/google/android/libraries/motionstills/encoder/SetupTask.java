package com.google.android.libraries.motionstills.encoder;

import android.opengl.EGLContext;
import android.util.Log;

import com.media.gles.egl.EglCore;
import com.media.gles.egl.WindowSurface;

/**
 * Runs on the recorder's handler thread to prepare encoding. It creates an EGL core sharing the
 * context that start captured, asks the surface provider for an input surface with the recorder's
 * size, bit rate and frame rate, and wraps that surface for GL drawing. The recording flag reports
 * success or failure. signalFrame runs on both paths, so start stops waiting either way.
 */
final class SetupTask implements Runnable {
    private final VideoRecorder recorder;
    private final EGLContext context;

    SetupTask(VideoRecorder recorder, EGLContext context) {
        this.recorder = recorder;
        this.context = context;
    }

    @Override
    public final void run() {
        // ReleaseTask nulls the core, so after a stop this creates a fresh one; a core left from
        // an earlier setup is reused.
        if (this.recorder.eglCore == null) {
            this.recorder.eglCore = new EglCore(this.context,
                    EglCore.FLAG_RECORDABLE | EglCore.FLAG_TRY_GLES3);
        }
        this.recorder.surface = this.recorder.surfaceProvider.createSurface(this.recorder.width,
                this.recorder.height, this.recorder.bitRate, 0, this.recorder.frameRate);
        // A null surface leaves recording false, which start then returns as failure.
        if (this.recorder.surface == null) {
            this.recorder.recording = false;
        } else {
            this.recorder.windowSurface =
                    new WindowSurface(this.recorder.eglCore, this.recorder.surface, false);
            this.recorder.recording = true;
            Log.d(VideoRecorder.TAG, "Set up encoder.");
        }
        this.recorder.signalFrame();
    }
}
