/*
 * Forwards a bitmap loaded from the cache, together with the thread owner's clip, to the gallery
 * adapter. It reaches the activity through the thread's owner.
 */
package com.google.android.apps.motionstills;

import android.graphics.Bitmap;
import com.google.android.libraries.motionstills.playback.BitmapCallback;

/**
 * Callback for when a bitmap has been loaded from cache.
 */
final class ThreadBitmapCallback implements BitmapCallback {

  private final BitmapUpdateThread thread;

  ThreadBitmapCallback(BitmapUpdateThread thread) {
    this.thread = thread;
  }

  @Override
  public final void onBitmapReady(Bitmap bitmap) {
    thread.owner.activity.galleryAdapter.onThumbnailLoaded(thread.owner.videoData, bitmap);
  }
}
