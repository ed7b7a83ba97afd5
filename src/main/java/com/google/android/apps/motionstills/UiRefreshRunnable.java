/*
 * ArModeRunnable posts this to the UI thread: it shows the AR placement bubble, then fades in the
 * AR gestures bubble of the same fragment.
 */
package com.google.android.apps.motionstills;

/**
 * Refreshes the UI.
 */
final class UiRefreshRunnable implements Runnable {
  private final CameraFragment.CameraGestureListener listener;
  UiRefreshRunnable(CameraFragment.CameraGestureListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    listener.fragment.showArPlacementBubble();
    Utils.fadeIn(listener.fragment.getActivity(), listener.fragment.arGesturesBubble);
  }
}
