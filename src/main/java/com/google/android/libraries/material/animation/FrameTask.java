package com.google.android.libraries.material.animation;

import android.annotation.TargetApi;

/** Holds callback logic for animation frames. */
public abstract class FrameTask {
  private android.view.Choreographer.FrameCallback callback;

  /** Called for every animation frame. */
  public abstract void onFrame(long frameTimeNanos);

  @TargetApi(16)
  final android.view.Choreographer.FrameCallback getCallback() {
    // Created once and reused, so schedule and unschedule pass the same object and removal finds
    // it.
    if (callback == null) {
      callback = new FrameCallbackAdapter(this);
    }
    return callback;
  }
}
