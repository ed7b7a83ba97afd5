/*
 * Writes a thumbnail to the activity's thumbnail cache off the main thread, then asks the cache
 * for it back. A ThreadBitmapCallback forwards what the cache returns to the gallery adapter.
 */
package com.google.android.apps.motionstills;

import android.graphics.Bitmap;

/**
 * Thread that saves a thumbnail into the cache.
 */
final class BitmapUpdateThread extends Thread {

  final GalleryActivity.ThumbnailCallback owner;
  private final Bitmap bitmap;

  BitmapUpdateThread(GalleryActivity.ThumbnailCallback owner, Bitmap thumbnail) {
    this.owner = owner;
    this.bitmap = thumbnail;
  }

  @Override
  public final void run() {
    // Storing first means the request that follows is for the thumbnail just written.
    owner.activity.thumbnailCache.storeThumbnail(owner.videoData, bitmap);
    owner.activity.thumbnailCache.requestThumbnail(owner.videoData, new ThreadBitmapCallback(this));
  }
}
