/*
 * Callback interface with one method that receives a Bitmap when it is ready.
 */
package com.google.android.libraries.motionstills.playback;

import android.graphics.Bitmap;

/** Receives a bitmap. */
public interface BitmapCallback {
  void onBitmapReady(Bitmap bitmap);
}
