package com.google.android.apps.motionstills;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Updates device orientation in {@link CameraFragment}.
 */
final class DeviceOrientationListener extends OrientationEventListener {
  private final CameraFragment fragment;

  DeviceOrientationListener(CameraFragment fragment, Context context, int rate) {
    super(context, rate);
    this.fragment = fragment;
  }

  @Override
  public final void onOrientationChanged(int degrees) {
    // Each reading maps to the nearest of 0, 90, 180 and 270, for example 300 to 270. An unknown
    // reading of -1 (device flat) passes degrees < 45 and maps to 0.
    if (degrees >= 315 || degrees < 45) {
      fragment.recordingRotation = 0;
      fragment.orientation = CameraFragment.Orientation.PORTRAIT;
    } else if (Math.abs(degrees - 90) <= 45) {
      fragment.recordingRotation = 90;
      fragment.orientation = CameraFragment.Orientation.LANDSCAPE;
    } else if (Math.abs(degrees - 180) <= 45) {
      fragment.recordingRotation = 180;
      fragment.orientation = CameraFragment.Orientation.PORTRAIT;
    } else {
      fragment.recordingRotation = 270;
      fragment.orientation = CameraFragment.Orientation.LANDSCAPE;
    }
  }
}
