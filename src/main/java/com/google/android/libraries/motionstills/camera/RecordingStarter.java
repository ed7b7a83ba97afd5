/*
 * Runs on the render thread, posted by startRecording, and creates the GL objects that recording
 * uses: the offscreen buffers, the optional preview renderer and the encoder renderer. It then
 * starts the encoder at the recording size and tells the listener whether it started.
 */
package com.google.android.libraries.motionstills.camera;

import android.opengl.GLES30;
import android.util.Log;

import com.google.android.libraries.motionstills.encoder.TextureRenderer;

final class RecordingStarter implements Runnable {
  private final GlVideoRecorder recorder;

  RecordingStarter(GlVideoRecorder recorder) {
    this.recorder = recorder;
  }

  @Override
  public final void run() {
    recorder.createBuffers();

    if (recorder.showPreview) {
      recorder.previewRenderer = new TextureRenderer(GLES30.GL_TEXTURE_2D);
      recorder.previewRenderer.createProgram();
    }

    // This is built before the encoder starts, because drawFrame, which the encoder calls, draws
    // through encoderRenderer.
    recorder.encoderRenderer = new TextureRenderer(GLES30.GL_TEXTURE_2D);
    recorder.encoderRenderer.createProgram();

    boolean started = recorder.encoder
        .start(recorder.recordWidth, recorder.recordHeight);

    if (started) {
      Log.d(GlVideoRecorder.TAG, "glSurfaceRecorder startRecording done!");
      if (recorder.listener != null) {
        recorder.listener.onStarted();
      }
    } else if (recorder.listener != null) {
      recorder.listener.onStartFailed();
    }
  }
}
