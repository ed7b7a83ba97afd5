/*
 * When the listened view animation ends, sets the fragment's stabilizer button to the rotation and
 * image given at construction.
 */
package com.google.android.apps.motionstills;

import android.view.animation.Animation;

final class RotateAndImageListener implements Animation.AnimationListener {
  private final OneUpFragment fragment;
  private final float rotation;
  private final int imageResource;

  RotateAndImageListener(OneUpFragment fragment, float rotation, int imageResource) {
    this.fragment = fragment;
    this.rotation = rotation;
    this.imageResource = imageResource;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // A view Animation only alters drawing, so the final rotation must be written to the button
    // itself or it snaps back.
    this.fragment.stabilizerButton.setRotation(this.rotation);
    this.fragment.stabilizerButton.setImageResource(this.imageResource);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {}

  @Override
  public void onAnimationStart(Animation animation) {}
}
