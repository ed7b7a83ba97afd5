/*
 * Re-enables the fragment's floating action button once the listened animation ends, so taps are
 * accepted only after it finishes.
 */
package com.google.android.apps.motionstills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class OneUpEnableOnEndListener extends AnimatorListenerAdapter {
  private final OneUpFragment fragment;

  OneUpEnableOnEndListener(OneUpFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    this.fragment.fab.setEnabled(true);
  }
}
