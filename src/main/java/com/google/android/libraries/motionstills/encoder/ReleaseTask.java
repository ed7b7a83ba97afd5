package com.google.android.libraries.motionstills.encoder;

import android.util.Log;

final class ReleaseTask implements Runnable {
    private final VideoRecorder recorder;

    ReleaseTask(VideoRecorder videoRecorder) {
        this.recorder = videoRecorder;
    }

    @Override
    public final void run() {
        // Runs on the handler thread. The window surface is released before the EGL core it was
        // created from. signalFrame then wakes the waiting stop().
        this.recorder.recording = false;
        if (this.recorder.encoder != null) {
            this.recorder.encoder.release();
            this.recorder.encoder = null;
        }
        if (this.recorder.eglCore != null) {
            this.recorder.eglCore.release();
            this.recorder.eglCore = null;
        }
        Log.d(VideoRecorder.TAG, "Released encoder and GL context.");
        this.recorder.signalFrame();
    }
}
