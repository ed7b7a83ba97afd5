/*
 * When the listened animation ends, takes the fragment's menu layout out of view and layout, then
 * re-enables its floating action button.
 */
package com.google.android.apps.motionstills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class OneUpHideAndEnableListener extends AnimatorListenerAdapter {
  private final OneUpFragment fragment;

  OneUpHideAndEnableListener(OneUpFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    this.fragment.menuLayout.setVisibility(View.GONE);
    this.fragment.fab.setEnabled(true);
  }
}
