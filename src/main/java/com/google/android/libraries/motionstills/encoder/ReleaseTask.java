package com.google.android.libraries.motionstills.encoder;

import android.util.Log;

/**
 * Runs on the handler thread to end recording. It clears the recording flag, then releases the
 * window surface before the EGL core it was built on, nulling each so the next setup rebuilds
 * them. Its final step signals the recorder so the waiting stop call can return.
 */
final class ReleaseTask implements Runnable {
    private final VideoRecorder recorder;

    ReleaseTask(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        this.recorder.recording = false;
        if (this.recorder.windowSurface != null) {
            this.recorder.windowSurface.release();
            this.recorder.windowSurface = null;
        }
        if (this.recorder.eglCore != null) {
            this.recorder.eglCore.release();
            this.recorder.eglCore = null;
        }
        Log.d(VideoRecorder.TAG, "Released encoder and GL context.");
        this.recorder.signalFrame();
    }
}
