package com.google.android.libraries.motionstills.encoder;

import android.opengl.GLES20;

import com.google.android.flexbox.GlTexture;

final class DrawTask implements Runnable {
    final VideoRecorder recorder;
    private final long timestamp;
    private final GlTexture frame;

    DrawTask(VideoRecorder videoRecorder, long j, GlTexture externalTexture) {
        this.recorder = videoRecorder;
        this.timestamp = j;
        this.frame = externalTexture;
    }

    @Override
    public final void run() {
        // Skipped when there is no encoder surface, because setup failed or it was already
        // released.
        if (this.recorder.encoder != null) {
            this.recorder.encoder.makeCurrent();
            // timeOffset is scaled by 1000 into nanoseconds. For example, an offset of 2000 plus
            // frame 30 (1,000,000,000 ns) gives 1,002,000,000 ns.
            long j = this.recorder.timeOffset * 1000;
            if (this.timestamp == -1) {
                j += VideoRecorder.frameTimestamp(this.recorder.frameCount);
            } else {
                j += this.timestamp;
            }
            this.recorder.encoder.setPresentationTime(j);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            // 16384 is GL_COLOR_BUFFER_BIT. Clearing to opaque black keeps pixels from the
            // previous frame out of areas the renderer leaves untouched.
            GLES20.glClear(16384);
            GLES20.glViewport(0, 0, this.recorder.width, this.recorder.height);
            if (this.recorder.renderer != null) {
                this.recorder.renderer.drawFrame(this.frame);
            }
            this.recorder.encoder.swapBuffers();
            if (this.recorder.pendingStop) {
                this.recorder.signalFrame();
            }
            // Counted after the swap, so the index passed on is 1-based: the first frame reports
            // 1.
            this.recorder.frameCount++;
            int i = this.recorder.frameCount;
            this.recorder.executor.execute(new NotifyTask(this, i));
        }
    }
}
