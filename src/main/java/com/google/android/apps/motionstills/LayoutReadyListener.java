/*
 * Runs the fragment's layoutOneUp once, on the first global layout pass after this listener is
 * registered.
 */
package com.google.android.apps.motionstills;

import android.view.ViewTreeObserver;

final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
  private final OneUpFragment fragment;

  LayoutReadyListener(OneUpFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onGlobalLayout() {
    // Unregistering first stops later layout passes, including any that layoutOneUp triggers, from
    // calling it again.
    this.fragment.oneUpLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    this.fragment.layoutOneUp();
  }
}
