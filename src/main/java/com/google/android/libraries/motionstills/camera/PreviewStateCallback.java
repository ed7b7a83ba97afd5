/*
 * Tracks the camera device opened by CameraOpener. Every event returns the cameraLock permit taken
 * before openCamera. An opened device gets a capture session, and a lost or failed one is closed
 * and cleared.
 */
package com.google.android.libraries.motionstills.camera;

import android.hardware.camera2.CameraDevice;

final class PreviewStateCallback extends CameraDevice.StateCallback {
  private final CameraPreview preview;

  PreviewStateCallback(CameraPreview preview) {
    this.preview = preview;
  }

  @Override
  public final void onOpened(CameraDevice cameraDevice) {
    preview.cameraDevice = cameraDevice;
    preview.createCaptureSession();
    // The permit is released only after the session request, so closeCamera, which waits on this
    // permit, cannot close the device mid-setup.
    preview.cameraLock.release();
  }

  @Override
  public final void onDisconnected(CameraDevice cameraDevice) {
    preview.cameraLock.release();
    cameraDevice.close();
    preview.cameraDevice = null;
  }

  @Override
  public final void onError(CameraDevice cameraDevice, int error) {
    preview.cameraLock.release();
    cameraDevice.close();
    preview.cameraDevice = null;

    // Notify failure & quit.
    if (preview.callback != null) {
      preview.callback.onResult(false);
    }
    if (preview.activity != null) {
      preview.activity.finish();
    }
  }
}
