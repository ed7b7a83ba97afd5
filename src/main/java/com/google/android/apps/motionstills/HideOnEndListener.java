/*
 * Takes the fragment's share tint out of view and layout when the listened animation ends, which
 * for an Animator also follows a cancel.
 */
package com.google.android.apps.motionstills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideOnEndListener extends AnimatorListenerAdapter {
  private final OneUpFragment fragment;

  HideOnEndListener(OneUpFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    this.fragment.shareTint.setVisibility(View.GONE);
  }
}
