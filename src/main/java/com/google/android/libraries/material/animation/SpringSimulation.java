package com.google.android.libraries.material.animation;

import java.util.concurrent.CopyOnWriteArrayList;

/** Implements a simple damped harmonic oscillator using Runge Kutta Order 4. */
public final class SpringSimulation {
  // Length of a single physics integration step.
  private static final double SPRING_ALGORITHM_TIME_STEP = 0.001d;

  // Current position and velocity of the spring.
  private double position;
  private double velocity;
  // Whether the simulation was at rest after the previous step; it starts out at rest.
  private boolean wasAtRest = true;
  // Thresholds to determine when the simulation is resting.
  private double velocityThreshold = 0.005;
  private double displacementThreshold = 0.005;
  private double finalPosition;
  // Flag indicating whether SpringSimulation should clamp the spring when it overshoots
  // the final position.
  private boolean overshootClampingEnabled = false;
  // Time accumulator used for resolving physics simulations after integressting
  // multiple physics steps.
  private double timeAccumulator = 0d;

  // The tension impacts the animation's spring velocity via Hooke's law.
  private double stiffness = 100d;
  // Friction value associated with a spring slows down the its movement.
  private double damping = 18d;
  // previousPosition and previousVelocity store the state from the previous physics
  // integration step.
  private double previousPosition;
  private double previousVelocity;
  // Last intermediate position computed during integration.
  private double intermediatePosition;
  // Stored lastValue, used by the overshoot clamping functionality to detect overshoot.
  private double lastValue;
  /**
   * Copy-on-write lets listeners be added during a notification loop without disturbing the
   * iteration.
   */
  private final CopyOnWriteArrayList<SpringListener> listeners =
      new CopyOnWriteArrayList<>();

  public SpringSimulation(double position, double velocity) {}

  /** Adds a SpringListener to this Spring. */
  public SpringSimulation addListener(SpringListener listener) {
    listeners.add(listener);
    return this;
  }

  /** Enables or disables overshoot clamping, depending on the given boolean value. */
  public SpringSimulation setOvershootClampingEnabled(boolean enabled) {
    overshootClampingEnabled = enabled;
    return this;
  }

  /** Sets the position of this SpringSimulation in the simulation. */
  public SpringSimulation setPosition(double position) {
    // The comparison is exact, so setting the same value sends no notification. lastValue becomes
    // the side from which overshoot is judged.
    if (position != this.position) {
      this.position = position;
      lastValue = this.position;
      for (SpringListener listener : listeners) {
        // onSpringChanged is what lets a SpringGroup make this spring active again.
        listener.onSpringChanged(this);
        listener.onValueChanged(position);
      }
    }
    return this;
  }

  /**
   * Sets the position this SpringSimulation should treat as the final one. If the given value
   * differs from the one currently set, the listeners are notified.
   */
  public SpringSimulation setFinalPosition(double finalPosition) {
    if (finalPosition != this.finalPosition) {
      this.finalPosition = finalPosition;
      // Overshoot is judged from the current position. Example: with position 0 and final 100,
      // overshoot starts once the position passes 100.
      lastValue = position;
      for (SpringListener listener : listeners) {
        listener.onSpringChanged(this);
      }
    }
    return this;
  }

  /**
   * Returns true if this simulation's position and velocity are within the defined thresholds for
   * being considered "at rest".
   */
  private boolean isAtRest() {
    // Both thresholds must hold; with stiffness 0 only velocity counts. Example: position 99.996
    // with target 100 and velocity 0.004 is at rest.
    return Math.abs(velocity) <= velocityThreshold
        && (Math.abs(finalPosition - position) <= displacementThreshold || stiffness == 0d);
  }

  @SuppressWarnings({"ParameterName", "OriginalSummary"}) // Rebound Spring
  private static boolean isOvershooting(double position, double stiffness, double lastValue,
      double finalPosition) {
    // Overshoot means crossing finalPosition away from the lastValue side. If lastValue equals
    // finalPosition, any position below it counts.
    return stiffness > 0
        && (lastValue < finalPosition ? position > finalPosition : position < finalPosition);
  }

  /**
   * Advances the simulation by the given time step.
   *
   * @return false when the Spring is "at rest" and no longer needs further
   *     integration. Returns true otherwise.
   */
  @SuppressWarnings({"ParameterName", "OriginalSummary"}) // Rebound Spring
  public boolean advance(double dt) {

    // All work, including listener calls, is skipped only when the spring was at rest on the
    // previous call and still is.
    boolean isAtRest = isAtRest();
    if (isAtRest && wasAtRest) {
      return false;
    }

    // step the system through a number of discrete time steps to  maintain a constant simulation
    // speed.
    // If the amount of time that passed since the last update was less than
    // that of a single physics time step, store the time in an accumulator until
    // there is enough to run a full physics update. This case can happen if the device framerate
    // exceeds the physics simulation framerate.
    timeAccumulator += (dt);

    double position = this.position;
    double velocity = this.velocity;

    double tempPosition = this.intermediatePosition;
    double previousPosition = this.previousPosition;
    double previousVelocity = this.previousVelocity;

    double aVelocity;
    double aAcceleration;
    double bVelocity;
    double bAcceleration;
    double cVelocity;
    double cAcceleration;
    double dVelocity;
    double dAcceleration;
    double dxdt;
    double dvdt;

    // This is the Runge-Kutta Order-4 summation used to calculate displacement.
    while (timeAccumulator >= SPRING_ALGORITHM_TIME_STEP) {
      timeAccumulator = timeAccumulator - SPRING_ALGORITHM_TIME_STEP;

      // These all implement a Runge-Kutta solution of order 4.

      aVelocity = velocity;
      // The acceleration is stiffness times the distance to the target, minus damping times
      // velocity, with unit mass.
      aAcceleration = (stiffness * (finalPosition - position)) - damping * aVelocity;

      tempPosition = position + aVelocity * SPRING_ALGORITHM_TIME_STEP * 0.5d;
      bVelocity = velocity + aAcceleration * SPRING_ALGORITHM_TIME_STEP * 0.5d;
      bAcceleration = (stiffness * (finalPosition - tempPosition)) - damping * bVelocity;

      tempPosition = position + bVelocity * SPRING_ALGORITHM_TIME_STEP * 0.5d;
      cVelocity = velocity + bAcceleration * SPRING_ALGORITHM_TIME_STEP * 0.5d;
      cAcceleration = (stiffness * (finalPosition - tempPosition)) - damping * cVelocity;

      tempPosition = position + cVelocity * SPRING_ALGORITHM_TIME_STEP;
      dVelocity = velocity + cAcceleration * SPRING_ALGORITHM_TIME_STEP;
      dAcceleration = (stiffness * (finalPosition - tempPosition)) - damping * dVelocity;

      // RK4 weighted average: the midpoint samples b and c count twice, and a and d count once.
      dxdt = ((bVelocity + cVelocity) * 2d + aVelocity + dVelocity) / 6d;
      dvdt = (aAcceleration + (bAcceleration + cAcceleration) * 2d + dAcceleration) / 6d;

      // Keep the state of this step for interpolation should the frame time fall
      // in between physics updates.
      previousPosition = position;
      previousVelocity = velocity;

      position = position + dxdt * SPRING_ALGORITHM_TIME_STEP;
      velocity = velocity + dvdt * SPRING_ALGORITHM_TIME_STEP;

      // The overshooting case defined below only applies when the SpringSimulation's
      // overshootClampingEnabled variable is enabled.
      if (overshootClampingEnabled && isOvershooting(position, stiffness, lastValue, finalPosition)) {
        // Stop stepping; the spring is settled at its final position below.
        timeAccumulator = 0d;
      }
    }

    // Written back so the next call resumes from this state.
    this.intermediatePosition = tempPosition;
    this.position = position;
    this.velocity = velocity;
    this.previousPosition = previousPosition;
    this.previousVelocity = previousVelocity;

    if (timeAccumulator > 0d) {
      // alpha is the fraction of a step left over. Example: 0.0004 left gives alpha 0.4, so the
      // reported state is 40% current and 60% previous.
      final double alpha = timeAccumulator / SPRING_ALGORITHM_TIME_STEP;

      // Linearly interpolate between the previous and the current physics
      // state to provide more accurate physics when the current frame time
      // is in between physics updates.
      this.position = this.position * alpha + this.previousPosition * (1d - alpha);
      this.velocity = this.velocity * alpha + this.previousVelocity * (1d - alpha);
    }

    if (overshootClampingEnabled
            && isOvershooting(this.position, stiffness, lastValue, finalPosition)
        || isAtRest()) {
      // Since the spring is at rest, set the current position to the final position and
      // the velocity to zero.
      if (stiffness > 0) {
        // With stiffness, the spring snaps onto its target.
        this.position = finalPosition;
        lastValue = finalPosition;
      } else {
        // Without stiffness nothing pulls toward the target, so the target moves to where the
        // spring stopped.
        finalPosition = this.position;
        lastValue = finalPosition;
      }
      this.velocity = 0.d;

      // Reset the accumulator
      timeAccumulator = 0d;
      // Clamping on overshoot also ends the motion, even when velocity is still above the
      // threshold.
      isAtRest = true;
    }

    // store the value of wasAtRest from the previous frame.
    boolean wasAtRestPreviously = this.wasAtRest;

    // Set wasAtRest on this frame so it can be checked next frame.
    this.wasAtRest = isAtRest;

    for (SpringListener listener : listeners) {
      // onStart fires on the first advance after rest, before the value is reported; onEnd fires
      // after the last value.
      if (wasAtRestPreviously) {
        listener.onStart();
      }

      listener.onValueChanged(this.position);

      if (isAtRest) {
        listener.onEnd();
      }
    }

    return !isAtRest;
  }
}
