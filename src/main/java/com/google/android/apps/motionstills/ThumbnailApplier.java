/*
 * Runnable that onThumbnailLoaded posts to the UI thread. It paints one bitmap as the background
 * of both the holder's frame layout and its thumbnail view; the video is read only for its log
 * line.
 */
package com.google.android.apps.motionstills;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

/**
 * Sets thumbnail on the UI thread.
 */
final class ThumbnailApplier implements Runnable {
        private final VideoData video;
    private final VideoViewHolder holder;
    private final Bitmap thumbnail;

        @Override
        public final void run() {
            int position = video.getPosition();
            Log.d("MotionStillsAdapter", "Setting thumbnail for " + position);
            // Each view gets its own BitmapDrawable over the same bitmap, so the two views don't
            // share one drawable.
            holder.getFrameLayout().setBackground(new BitmapDrawable(thumbnail));
            holder.getThumbnailView().setBackground(new BitmapDrawable(thumbnail));
        }

    ThumbnailApplier(VideoData video, VideoViewHolder holder,
                     Bitmap thumbnail) {
      this.video = video;
      this.holder = holder;
      this.thumbnail = thumbnail;
    }
}
