/*
 * Converts nanoseconds to milliseconds by truncating division, so 16,700,000 ns becomes 16 ms,
 * before the group advances.
 */
package com.google.android.libraries.material.animation;

final class SpringGroupFrameCallback extends FrameTask {
  private final SpringGroup group;

  SpringGroupFrameCallback(SpringGroup group) {
    this.group = group;
  }

  @Override
  public void onFrame(long frameTimeNanos) {
    long frameTimeMillis = frameTimeNanos / 1000000L;
    group.onFrame(frameTimeMillis);
  }
}
