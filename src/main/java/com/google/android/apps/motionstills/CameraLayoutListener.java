/*
 * Waits for the first global layout pass of the fragment's cameraLayout, then calls layoutPreview.
 * It removes itself first, so later layout passes do not call layoutPreview again.
 */
package com.google.android.apps.motionstills;

import android.view.ViewTreeObserver;

/**
 * Called when the camera layout has been laid out.
 */
final class CameraLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  private final CameraFragment fragment;

  CameraLayoutListener(CameraFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onGlobalLayout() {
    fragment.cameraLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    fragment.layoutPreview();
  }
}
