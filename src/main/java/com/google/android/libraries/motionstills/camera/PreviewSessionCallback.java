/*
 * Handles the capture session requested by createCaptureSession. On success it stores the session
 * and starts the repeating preview; both outcomes go to the preview's callback.
 */
package com.google.android.libraries.motionstills.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.widget.Toast;

final class PreviewSessionCallback extends CameraCaptureSession.StateCallback {
  private final CameraPreview preview;

  PreviewSessionCallback(CameraPreview preview) {
    this.preview = preview;
  }

  @Override
  public final void onConfigured(CameraCaptureSession session) {
    // The session must be stored first, since startRepeatingRequest sends its request through
    // captureSession.
    preview.captureSession = session;
    preview.startRepeatingRequest();
    if (preview.callback != null) {
      preview.callback.onResult(true);
    }
  }

  @Override
  public final void onConfigureFailed(CameraCaptureSession session) {
    if (preview.activity != null) {
      Toast.makeText(preview.activity, "Failed", Toast.LENGTH_SHORT).show();
    }
    if (preview.callback != null) {
      preview.callback.onResult(false);
    }
  }
}
