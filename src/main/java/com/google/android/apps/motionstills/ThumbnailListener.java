package com.google.android.apps.motionstills;

import android.graphics.Bitmap;

/**
 * Listener for event chain related to the display of the first thumbnail.
 */
public interface ThumbnailListener {
  void onThumbnail(Bitmap thumbnail);
  void onFirstItemBound();
  /**
   * While true, ItemClickListener ignores item clicks.
   */
  boolean isBusy();
}
