package com.google.android.libraries.motionstills.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Sets the view VISIBLE when the animation starts; repeat and end do nothing.
 */
final class ShowOnStartListener2 implements Animation.AnimationListener {
  private final View view;

  ShowOnStartListener2(View view) {
    this.view = view;
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    view.setVisibility(View.VISIBLE);
  }
  @Override
  public final void onAnimationRepeat(Animation animation) {}
  @Override
  public final void onAnimationEnd(Animation animation) {}
}
