/*
 * Runs on the UI thread for a ThumbnailCallback and paints its bitmap onto the captured frame
 * layout and thumbnail view. It does so only if the holder's current adapter position still equals
 * the position the thumbnail was requested for.
 */
package com.google.android.apps.motionstills;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

/**
 * Sets thumbnail if the holder still shows the requested position.
 */
final class ThumbnailSetter implements Runnable {

        @Override
        public final void run() {
          int adapterPosition = this.callback.holder.getAdapterPosition();
          int requestPosition = this.callback.position;
            Log.i("MotionStillsAdapter", "onThumbnailReceived: adapter position: " +
                adapterPosition + " request position: " + requestPosition);
            // A holder rebound while the load was pending fails this test. For example, if it was
            // requested for 3 but now shows 7, or it is unbound and reports -1, the late bitmap
            // never lands on another video.
            if (this.callback.holder.getAdapterPosition() == this.callback.position) {
              this.callback.layout.setBackground(new BitmapDrawable(this.thumbnail));
              this.callback.thumbnailView.setBackground(new BitmapDrawable(this.thumbnail));
            }
        }

    ThumbnailSetter(ThumbnailCallback callback, Bitmap thumbnail) {
      this.callback = callback;
      this.thumbnail = thumbnail;
    }

  private final ThumbnailCallback callback;
  private final Bitmap thumbnail;
}
