/*
 * Runs one frame after a repeating animator ends, counts an iteration, and restarts it, after
 * running onRepeat, unless it was canceled, already restarted or at its repeat limit.
 */
package com.google.android.libraries.material.animation;

final class RepeatFrameCallback extends FrameTask {
  private final RepeatListener owner;

  RepeatFrameCallback(RepeatListener owner) {
    this.owner = owner;
  }

  @Override
  public void onFrame(long frameTimeNanos) {
    owner.iterations++;
    if (!owner.wasCanceled(owner.animator)
        && !owner.animator.isStarted()
        && !owner.isRepeatLimitReached()) {
      if (owner.onRepeat != null) {
        owner.onRepeat.run();
      }
      owner.animator.start();
    }
  }
}
