/*
 * Passes each Choreographer frame time, in nanoseconds and unchanged, to the wrapped FrameTask.
 */
package com.google.android.libraries.material.animation;

final class FrameCallbackAdapter implements android.view.Choreographer.FrameCallback {
  private final FrameTask task;

  FrameCallbackAdapter(FrameTask task) {
    this.task = task;
  }

  @Override
  public void doFrame(long frameTimeNanos) {
    task.onFrame(frameTimeNanos);
  }
}
