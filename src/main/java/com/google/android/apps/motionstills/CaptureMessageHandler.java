/*
 * Runs camera-thread messages by their what value: 1 starts the camera session, 2 stops it and 3
 * stops then starts it again, and other values are logged. It returns true for every message, so
 * each one counts as handled.
 */
package com.google.android.apps.motionstills;

import android.os.Handler;
import android.os.Message;

import com.google.android.libraries.motionstills.ui.DeviceInfoLogger;

/**
 * Handles messages for the {@link CameraFragment.CameraThread}.
 */
final class CaptureMessageHandler implements Handler.Callback {
  private final CameraFragment.CameraThread thread;
  CaptureMessageHandler(CameraFragment.CameraThread thread) {
    this.thread = thread;
  }

  @Override
  public final boolean handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        thread.startCameraSession();
        break;
      case 2:
        thread.stopCameraSession();
        break;
      case 3:
        thread.stopCameraSession();
        thread.startCameraSession();
        break;
      default:
        DeviceInfoLogger.logIfLoggable(CameraFragment.TAG, "Message not recognized: %s", msg.what);
    }
    return true;
  }
}
