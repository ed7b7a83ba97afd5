package com.google.android.libraries.material.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.util.SimpleArrayMap;

/**
 * Subclass of {@link AnimatorListenerAdapter} that tracks whether an animation was canceled.
 */
public class CancelTrackingListener extends AnimatorListenerAdapter {
  // An {@link Animator} will call onAnimationCancel and onAnimationEnd, regardless of
  // whether or not it was canceled. So this tracks when the Animator was canceled
  // so we can distinguish between the two for implementations of onAnimationEnd.
  private SimpleArrayMap<Animator, Boolean> animatorStates = new SimpleArrayMap<>();

  @Override
  public void onAnimationStart(Animator animation) {
    // Each start resets the flag, so a restarted animator is not reported as canceled because of
    // an earlier run.
    animatorStates.put(animation, false);
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    animatorStates.put(animation, true);
  }

  /** Returns true if the animator was canceled. */
  protected final boolean wasCanceled(Animator animation) {
    // Unknown animators count as not canceled. Entries are never removed, so the map keeps every
    // animator it has seen.
    return animatorStates.containsKey(animation) && animatorStates.get(animation);
  }
}
