/*
 * Frees the GL objects that RecordingStarter made: the renderers, each offscreen buffer and the
 * preview output target. stopRecording posts it to the render thread after stopping the encoder
 * and releasing the muxer.
 */
package com.google.android.libraries.motionstills.camera;

import com.google.android.libraries.motionstills.encoder.OffscreenTarget;

final class RecordingStopper implements Runnable {
  private final GlVideoRecorder recorder;

  RecordingStopper(GlVideoRecorder recorder) {
    this.recorder = recorder;
  }

  @Override
  public final void run() {
    // This runs on the render thread; previewRenderer and outputBuffer are null when showPreview is
    // off.
    recorder.encoderRenderer.release();
    if (recorder.previewRenderer != null) {
      recorder.previewRenderer.release();
    }

    if (recorder.buffers != null) {
      for (OffscreenTarget buffer : recorder.buffers) {
        if (buffer != null) {
          buffer.release();
        }
      }
    }

    if (recorder.outputBuffer != null) {
      recorder.outputBuffer.release();
    }
  }
}
