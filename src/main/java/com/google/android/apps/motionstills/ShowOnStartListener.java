/*
 * Makes the fragment's share tint visible as the listened animation starts; a matching listener
 * hides it when one ends.
 */
package com.google.android.apps.motionstills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowOnStartListener extends AnimatorListenerAdapter {
  private final OneUpFragment fragment;

  ShowOnStartListener(OneUpFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    this.fragment.shareTint.setVisibility(View.VISIBLE);
  }
}
