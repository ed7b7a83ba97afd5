/*
 * Fades the fragment's cameraCurtain to transparent over 300 ms after a 200 ms delay.
 * HideAnimationListener then sets it to GONE, and ShowViewRunnable reverses both steps.
 */
package com.google.android.apps.motionstills;

import android.view.ViewPropertyAnimator;

/**
 * Hide the view with a short delay and fade animation.
 */
final class HideViewRunnable implements Runnable {
  final CameraFragment.CameraThread thread;
  HideViewRunnable(CameraFragment.CameraThread thread) {
    this.thread = thread;
  }

  @Override
  public final void run() {
    ViewPropertyAnimator animator = thread.fragment.cameraCurtain.animate();
    animator.alpha(0f).setDuration(300);
    animator.setListener(new HideAnimationListener(this));
    animator.setStartDelay(200); // Milliseconds.
    animator.start();
  }
}
