/*
 * Makes cameraCurtain visible and fully opaque at once; the alpha is reset because
 * HideViewRunnable leaves it at 0.
 */
package com.google.android.apps.motionstills;

import android.view.View;

/**
 * Show a view
 */
final class ShowViewRunnable implements Runnable {
  private final CameraFragment.CameraThread thread;
  ShowViewRunnable(CameraFragment.CameraThread thread) {
    this.thread = thread;
  }

  @Override
  public final void run() {
    thread.fragment.cameraCurtain.setVisibility(View.VISIBLE);
    thread.fragment.cameraCurtain.setAlpha(1.0f);
  }
}
