package com.google.android.libraries.motionstills.encoder;

/**
 * Runs on the recorder's executor after each drawn frame. It first calls the surface provider's
 * updateFrame, then passes the frame count reached to the listener if one is set.
 */
final class NotifyTask implements Runnable {
    private final DrawTask drawTask;
    private final int frameIndex;

    NotifyTask(DrawTask drawTask, int frameIndex) {
        this.drawTask = drawTask;
        this.frameIndex = frameIndex;
    }

    @Override
    public final void run() {
        this.drawTask.recorder.surfaceProvider.updateFrame();
        if (this.drawTask.recorder.listener != null) {
            this.drawTask.recorder.listener.onFrame(this.frameIndex);
        }
    }
}
