/*
 * Receives a thumbnail that bindItem requested from the thumbnail cache, together with the
 * requested position and the views to paint. A non-null bitmap is posted to the UI thread as a
 * ThumbnailSetter, which repaints only if the holder still shows that position. For position 1,
 * the first real item after the spacer at 0, the bitmap also goes to the adapter's thumbnail
 * listener.
 */
package com.google.android.apps.motionstills;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.libraries.motionstills.playback.BitmapCallback;

/**
 * Thumbnail call back.
 */
final class ThumbnailCallback implements BitmapCallback {

    private final VideoStripAdapter adapter;
    /**
     * These fields are package-private so that ThumbnailSetter can read them when it runs.
     */
    int position;
    FrameLayout layout;
    VideoViewHolder holder;
    ImageView thumbnailView;

    public ThumbnailCallback(VideoStripAdapter adapter, int position,
                             FrameLayout layout, VideoViewHolder holder, ImageView thumbnailView) {
        this.adapter = adapter;
        this.position = position;
        this.layout = layout;
        this.holder = holder;
        this.thumbnailView = thumbnailView;
    }

        @Override
        public final void onBitmapReady(Bitmap thumb) {
            // A null bitmap is dropped, so the gray placeholder from bindItem stays in place.
            if (thumb != null) {
              adapter.activity.runOnUiThread(new ThumbnailSetter(this, thumb));
              // Pass first item's thumbnail to thumbnail listener.
              if (position == 1) {
                // This is called directly on the thread that delivered the bitmap, not posted like
                // the setter.
                adapter.thumbnailListener.onThumbnail(thumb);
              }
            }
        }
}
