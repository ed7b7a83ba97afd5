/*
 * Applies rotation steps to the AR object in CameraFragment, only while arRenderer is set and
 * arObjectCount is above zero: each step is doubled, stamped, sent to the renderer and added to
 * arRotation. Any rotation also dismisses the gestures help bubble, clearing its flag in both
 * saved preferences and Config so it fades only once.
 */
package com.google.android.apps.motionstills;

import android.os.SystemClock;
import android.preference.PreferenceManager;

public class RotationHandler {
  final CameraFragment fragment;

  public void onRotation(RotationGestureDetector rotationGestureDetector) {
    if (this.fragment.arRenderer != null && this.fragment.arObjectCount > 0) {
      float angle = rotationGestureDetector.getAngle() * 2.0f;
      // The stamp is now minus 30 ms, raised under scaleLock to at least 2000 ns past the last
      // stamp so stamps strictly increase; e.g. last 5,000,000 and now-minus-30-ms 4,999,000 gives
      // 5,002,000.
      long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() - 30000000;
      synchronized (this.fragment.scaleLock) {
        this.fragment.arTimestamp = Math.max(elapsedRealtimeNanos, this.fragment.arTimestamp + 2000);
        elapsedRealtimeNanos = this.fragment.arTimestamp;
      }
      this.fragment.arRenderer.rotateVirtualObject(angle, elapsedRealtimeNanos, this.fragment.arRoiId);
      this.fragment.arRotation = this.fragment.arRotation + angle;
    }
    if (Config.isShowArGesturesHelp()) {
      Utils.fadeOut(this.fragment.getActivity(), this.fragment.arGesturesBubble);
      PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity()).edit().putBoolean("pref_show_ar_gestures_help", false).commit();
      Config.setShowArGesturesHelp(false);
    }
  }

  public RotationHandler(CameraFragment cameraFragment) {
    this.fragment = cameraFragment;
  }
}
