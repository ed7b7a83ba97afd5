package com.google.android.libraries.material.animation;

import android.support.v4.util.SimpleArrayMap;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A manager for multiple animated {@link SpringSimulation}s, scheduling a single pass per frame to
 * ensure springs advance together synchronously.
 */
public final class SpringGroup {

  private final CopyOnWriteArrayList<SpringSimulation> springs;
  /**
   * activeCount must equal the number of true entries in activeState.
   */
  final SimpleArrayMap<SpringSimulation, Boolean> activeState;
  private final SpringListener springListener = new SpringGroupListener(this);
  private final FrameTask frameCallback = new SpringGroupFrameCallback(this);
  int activeCount;
  private boolean running;
  private long lastTime;
  private boolean callbackPending;

  public SpringGroup(SpringSimulation... springs) {
    this.springs = new CopyOnWriteArrayList<>(springs);
    this.activeState = new SimpleArrayMap<>(springs.length);
    this.activeCount = springs.length;

    for (SpringSimulation spring : springs) {
      spring.addListener(springListener);
      activeState.put(spring, true);
    }
  }

  /**
   * Starts this spring group if it isn't already running.
   */
  public void start() {
    if (!running) {
      running = true;
      // -1 marks that no frame has been seen yet, so the first frame advances by zero time.
      lastTime = -1;
      scheduleFrame();
    }
  }

  /** Stops this spring group. */
  public void stop() {
    if (running) {
      if (callbackPending) {
        callbackPending = false;
        FrameScheduler.get().unschedule(frameCallback);
      }
      running = false;
    }
  }

  void scheduleFrame() {
    // At most one frame callback is pending. Nothing is scheduled once every spring is at rest,
    // and SpringGroupListener reschedules when a spring changes.
    if (!callbackPending && running && activeCount != 0) {
      callbackPending = true;
      FrameScheduler.get().schedule(frameCallback);
    }
  }

  void onFrame(long frameTimeMillis) {
    callbackPending = false;

    // If this is the first time a callback has occurred, change the
    // default lastTime from -1.
    if (lastTime == -1) {
      lastTime = frameTimeMillis;
    }
    // Milliseconds divided by 1000: a 16 ms gap gives 0.016, in the same unit as the 0.001 step of
    // SpringSimulation.
    double timeDeltaSeconds = (double) (frameTimeMillis - lastTime) / 1000;
    lastTime = frameTimeMillis;

    if (activeCount == 0) {
      return;
    }

    // Cap the maximum time between frames at 4 frames' worth of time to avoid
    // introducing a jarring animation handoff between frames.
    if (timeDeltaSeconds > 0.064) {
      // Example: after a 200 ms gap without frames, the springs advance by only 0.064.
      timeDeltaSeconds = 0.064;
    }

    // If the Spring system is not empty we can advance each spring currently active in the system.
    for (SpringSimulation spring : springs) {
      Boolean active = activeState.get(spring);
      // Springs that are inactive or missing from activeState are skipped.
      if (active != null && active && !spring.advance(timeDeltaSeconds)) {
        // The spring has reached its resting state and should no longer be iterated over unless
        // its end point is changed. At that time, it will be added to the list of active springs.
        activeState.put(spring, false);
        activeCount--;
      }
    }

    // Schedules another frame only while some spring is still active.
    scheduleFrame();
  }
}
