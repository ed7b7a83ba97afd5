/*
 * Posts and removes each task's single cached FrameCallback on the Choreographer of the thread
 * that built this scheduler, so an unschedule matches the earlier schedule.
 */
package com.google.android.libraries.material.animation;

import android.annotation.TargetApi;
import android.view.Choreographer;

@TargetApi(16)
final class ChoreographerScheduler extends FrameScheduler {
  private Choreographer choreographer = Choreographer.getInstance();

  public ChoreographerScheduler() {}

  @Override
  public void schedule(FrameTask frameTask) {
    choreographer.postFrameCallback(frameTask.getCallback());
  }

  @Override
  public void unschedule(FrameTask frameTask) {
    choreographer.removeFrameCallback(frameTask.getCallback());
  }
}
