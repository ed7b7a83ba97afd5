/*
 * Paints the fragment's one-up layout with each animated value as its background color; the
 * animator must yield Integer values or the cast fails.
 */
package com.google.android.apps.motionstills;

import android.animation.ValueAnimator;

final class BackgroundColorListener implements ValueAnimator.AnimatorUpdateListener {
  private final OneUpFragment fragment;

  BackgroundColorListener(OneUpFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    this.fragment.oneUpLayout.setBackgroundColor(((Integer) animation.getAnimatedValue()).intValue());
  }
}
