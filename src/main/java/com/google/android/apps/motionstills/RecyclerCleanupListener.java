/*
 * Clears a video's link to its view holder when the RecyclerView recycles that holder, using the
 * video list shared with the strip adapter.
 */
package com.google.android.apps.motionstills;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Cleans up frame cache associated with item view.
 */
final class RecyclerCleanupListener implements RecyclerView.RecyclerListener {
        private final List<VideoData> videos;

        @Override
        public final void onViewRecycled(RecyclerView.ViewHolder holder) {
            // A recycled holder can report NO_POSITION (-1) or a position past a shrunken list,
            // and such holders are skipped.
            if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() <
                videos.size()) {
                videos.get(holder.getAdapterPosition()).setFrameCache(null);
            }
        }

  RecyclerCleanupListener(List<VideoData> videos) {
    this.videos = videos;
  }
    }
