package com.google.android.libraries.material.animation;

import android.animation.Animator;

/** Plays a looping animation forever. */
public final class RepeatListener extends CancelTrackingListener {

  /** Plays the given {@code animator} repeatedly, ad infinitum. */
  public static void repeat(Animator animator) {
    // -1 means there is no repeat limit.
    attachListener(animator, -1 /* repeatCount */, null /* onRepeat */);
  }

  /**
   * Plays the given {@code animator} repeatedly, invoking the given {@code callback} before each
   * repetition.
   *
   * @param animator the animator to play repeatedly
   * @param callback the callback to execute before each repetition
   */
  public static void repeatWith(Animator animator, Runnable callback) {
    attachListener(animator, -1 /* repeatCount */, callback);
  }

  private static void attachListener(
      Animator animator, int repeatCount, Runnable onRepeat) {
    RepeatListener listener = new RepeatListener(animator, repeatCount, onRepeat);
    animator.addListener(listener);
  }

  /**
   * Incremented by RepeatFrameCallback once per non-canceled end.
   */
  int iterations;
  private FrameTask frameCallback = new RepeatFrameCallback(this);
  protected final Animator animator;
  private final int maxRepeats;
  final Runnable onRepeat;

  private RepeatListener(Animator animator, int maxRepeats, Runnable onRepeat) {
    this.animator = animator;
    this.maxRepeats = maxRepeats;
    this.onRepeat = onRepeat;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    if (!wasCanceled(animation)) {
      // The restart happens on the next frame, not inside this end callback.
      FrameScheduler.get().schedule(frameCallback);
    }
  }

  boolean isRepeatLimitReached() {
    // iterations is raised before this check. With maxRepeats 3, the third end brings it to 3 and
    // stops, so the animator plays three times in total.
    return maxRepeats != -1 && iterations >= maxRepeats;
  }
}
