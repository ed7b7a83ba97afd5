package com.google.android.apps.motionstills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Keeps the floating button disabled until its animation has finished.
 */
final class EnableOnEndListener2 extends AnimatorListenerAdapter {
  private final OneUpFragment fragment;

  EnableOnEndListener2(OneUpFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    this.fragment.fab.setEnabled(true);
  }
}
