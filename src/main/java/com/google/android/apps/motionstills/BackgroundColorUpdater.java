/*
 * Sets the album overlay's background to each animated value as it changes. The animator must
 * produce Integer values, or the cast fails.
 */
package com.google.android.apps.motionstills;

import android.animation.ValueAnimator;

/**
 * Updates background color when an animation updates.
 */
final class BackgroundColorUpdater implements ValueAnimator.AnimatorUpdateListener {

  private final TrayDragCallback host;

  BackgroundColorUpdater(TrayDragCallback host) {
    this.host = host;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    host.activity.albumOverlay.setBackgroundColor(((Integer) animation.getAnimatedValue()).intValue());
  }
}
