package com.google.android.libraries.motionstills.encoder;

import android.opengl.GLES20;

import com.google.android.flexbox.GlTexture;

/**
 * Runs on the recorder's handler thread and renders one frame into the encoder's window surface.
 * It makes that surface current, stamps a presentation time, clears it and lets the recorder's
 * renderer draw before swapping buffers. It then raises the shared frame count and passes a
 * NotifyTask to the executor. When the window surface is null, the task does nothing at all.
 */
final class DrawTask implements Runnable {
    final VideoRecorder recorder;
    private final long timestamp;
    private final GlTexture frame;

    DrawTask(VideoRecorder recorder, long timestamp, GlTexture frame) {
        this.recorder = recorder;
        this.timestamp = timestamp;
        this.frame = frame;
    }

    @Override
    public final void run() {
        if (this.recorder.windowSurface != null) {
            this.recorder.windowSurface.makeCurrent();
            // The offset is scaled by 1000 before nanosecond times are added, so an offset of 500
            // contributes 500000.
            long presentationTimeNs = this.recorder.timeOffset * 1000;
            // A timestamp of -1 comes from recordFrame and means the time is derived from the
            // frame count, e.g. frame 3 gives 100000000.
            if (this.timestamp == -1) {
                presentationTimeNs += VideoRecorder.frameTimestamp(this.recorder.frameCount);
            } else {
                presentationTimeNs += this.timestamp;
            }
            this.recorder.windowSurface.setPresentationTime(presentationTimeNs);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            // Clearing to opaque black keeps pixels from the previous frame out of areas the
            // renderer leaves untouched.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glViewport(0, 0, this.recorder.width, this.recorder.height);
            if (this.recorder.renderer != null) {
                this.recorder.renderer.drawFrame(this.frame);
            }
            this.recorder.windowSurface.swapBuffers();
            // Wakes a recordFrameAt call that is blocked because a stop was requested.
            if (this.recorder.pendingStop) {
                this.recorder.signalFrame();
            }
            // The count is raised before notifying, so the listener receives the number of frames
            // drawn so far, starting at 1.
            this.recorder.frameCount++;
            // The notification runs on the three-thread pool, off the GL thread, so notifications
            // for consecutive frames may run at the same time.
            this.recorder.executor.execute(new NotifyTask(this, this.recorder.frameCount));
        }
    }
}
