/*
 * Gives each thread its own lazily created Choreographer-backed frame scheduler.
 */
package com.google.android.libraries.material.animation;

final class SchedulerThreadLocal extends ThreadLocal<FrameScheduler> {
  @Override
  protected FrameScheduler initialValue() {
    return new ChoreographerScheduler();
  }
}
