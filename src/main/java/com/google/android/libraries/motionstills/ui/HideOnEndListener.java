/*
 * Sets its view to GONE when the animation ends, so hideWithAnimation hides the view only after
 * the animation has played; start and repeat do nothing.
 */
package com.google.android.libraries.motionstills.ui;

import android.view.View;
import android.view.animation.Animation;

final class HideOnEndListener implements Animation.AnimationListener {
  private final View view;

  HideOnEndListener(View view) {
    this.view = view;
  }

  @Override
  public final void onAnimationStart(Animation animation) {}
  @Override
  public final void onAnimationRepeat(Animation animation) {}
  @Override
  public final void onAnimationEnd(Animation animation) {
    view.setVisibility(View.GONE);
  }
}
