package com.google.android.apps.motionstills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Sets the visibility of the view to GONE after completing the animation.
 */
final class HideAnimationListener extends AnimatorListenerAdapter {
  private final HideViewRunnable hideRunnable;
  HideAnimationListener(HideViewRunnable hideRunnable) {
    this.hideRunnable = hideRunnable;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    // GONE takes the fully faded curtain out of layout and touch handling.
    hideRunnable.thread.fragment.cameraCurtain.setVisibility(View.GONE);
  }
}
