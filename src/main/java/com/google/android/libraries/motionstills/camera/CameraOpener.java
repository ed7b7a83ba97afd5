package com.google.android.libraries.motionstills.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.util.Log;
import android.widget.Toast;

import java.util.concurrent.TimeUnit;

final class CameraOpener implements Runnable {
  private final CameraPreview preview;
  private final CameraPreview.SurfaceConfigurer surfaceSetup;
  private final CameraPreview.CameraType cameraType;

  CameraOpener(CameraPreview preview, CameraPreview.SurfaceConfigurer surfaceSetup,
      CameraPreview.CameraType type) {
    this.preview = preview;
    this.surfaceSetup = surfaceSetup;
    this.cameraType = type;
  }

  @Override
  public final void run() {
    CameraManager manager = (CameraManager) preview.activity
        .getSystemService(Context.CAMERA_SERVICE);
    if (surfaceSetup != null) {
      // The surface is configured before the camera opens, because onOpened builds the session on
      // it.
      if (!surfaceSetup.configureSurface()) {
        // A camera that cannot be read is not opened.
        return;
      }
    }

    try {
      Log.d(CameraPreview.TAG, "tryAcquire");
      // The permit is taken here and released in PreviewStateCallback, or below if the open is
      // refused; after 2.5 s without it, the open fails.
      if (!preview.cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
        throw new RuntimeException("Time out waiting to lock camera opening.");
      }
      // With a null handler, callbacks arrive on this thread's looper, which is the preview's
      // background thread.
      manager.openCamera(cameraType.getCameraId(), preview.stateCallback, /* handler= */ null);
    } catch (CameraAccessException e) {
      preview.cameraLock.release();
      Toast.makeText(preview.activity, "Cannot access the camera.", Toast.LENGTH_SHORT).show();
      preview.activity.finish();
    } catch (NullPointerException e) {
      // A NPE is thrown when the device does not support Camera2 API.
      throw new RuntimeException("Camera2 is not supported on this device.");
    } catch (InterruptedException e) {
      throw new RuntimeException("Interrupted while trying to lock camera opening.");
    } catch (IllegalArgumentException e) {
      Log.e(CameraPreview.TAG,
          "Illegal argument exception encountered while trying to open camera: ", e);
      preview.cameraLock.release();
      if (preview.callback != null) {
        // A rejected camera id is reported as failure without ending the activity.
        preview.callback.onResult(false);
      }
    }
  }
}
