/*
 * Puts the share icon on the fragment's floating action button when the listened animation ends;
 * its counterpart sets the close icon at the start.
 */
package com.google.android.apps.motionstills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ImageSwapEndListener extends AnimatorListenerAdapter {
  private final OneUpFragment fragment;

  ImageSwapEndListener(OneUpFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    this.fragment.fab.setImageResource(OneUpFragment.SHARE_ICON);
  }
}
