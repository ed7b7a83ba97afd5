package com.google.android.libraries.material.animation;

/**
 * A scheduler used to dispatch callbacks on a per-thread basis, synchronized with the display's
 * refresh rate.
 */
public abstract class FrameScheduler {

  private static final ThreadLocal<FrameScheduler> threadInstance = new SchedulerThreadLocal();

  /** Returns the frame scheduler associated with the current thread. */
  public static FrameScheduler get() {
    // Each thread has its own scheduler. A callback must be unscheduled on the thread that
    // scheduled it, and that thread needs a Looper for Choreographer.
    return threadInstance.get();
  }

  /** Schedules the given frame callback for the next frame. */
  public abstract void schedule(FrameTask callback);

  /** Unschedules the given frame callback. */
  public abstract void unschedule(FrameTask callback);
}
