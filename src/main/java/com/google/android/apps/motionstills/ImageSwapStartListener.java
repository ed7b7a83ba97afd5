/*
 * Puts the close icon on the fragment's floating action button as the listened animation starts;
 * its counterpart restores the share icon when one ends.
 */
package com.google.android.apps.motionstills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ImageSwapStartListener extends AnimatorListenerAdapter {
  private final OneUpFragment fragment;

  ImageSwapStartListener(OneUpFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    this.fragment.fab.setImageResource(OneUpFragment.CLOSE_ICON);
  }
}
