package com.google.android.apps.motionstills;

/**
 * Shows the tooltip bubble for placing ARs on the UI thread if the user is still in AR mode.
 */
final class ArModeRunnable implements Runnable {
  private final CameraFragment.CameraGestureListener listener;
  ArModeRunnable(CameraFragment.CameraGestureListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    // The mode is checked again when this runs, so a user who has left AR mode gets no bubble. UI
    // work is posted to the UI thread.
    if (listener.fragment.captureMode == CameraFragment.CaptureMode.AR) {
      listener.fragment.getActivity().runOnUiThread(new UiRefreshRunnable(listener));
    }
  }
}
