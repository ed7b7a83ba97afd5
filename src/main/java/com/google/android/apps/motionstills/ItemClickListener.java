package com.google.android.apps.motionstills;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

/**
 * Launches the video processing if the item is unprocessed, or one-up if the video is processed.
 */
final class ItemClickListener implements View.OnClickListener {
    private final VideoStripAdapter adapter;

    public ItemClickListener(VideoStripAdapter adapter) {
        this.adapter = adapter;
    }

        @Override
        public final void onClick(View view) {
            Log.d("MotionStillsAdapter", "onAssetClicked");
            // Clicks are ignored while the listener reports busy; with no listener they always go
            // through.
            if (adapter.thumbnailListener == null || !adapter.thumbnailListener.isBusy()) {
                // A click may come from the thumbnail view or a child view. Only the item root
                // tagged in onCreateViewHolder has a position in the strip.
                while(view.getTag() == null || !view.getTag().equals("BaseLayout")) {
                    View parent = (View) view.getParent();
                    if (parent == null) {
                        Log.d("MotionStillsAdapter", "Couldn't find base layout, can't handle the click.");
                        return;
                    }

                    view = parent;
                }

                int pos = adapter.recyclerView.getChildAdapterPosition(view);
                VideoData video = adapter.videos.get(pos);
                if (video != null) {
                    // Videos with neither AR nor warp grids are unprocessed. A tap queues them for
                    // stabilization, but clips already being stabilized are ignored, and so are
                    // items whose holder is no longer bound.
                    if (!video.isArEnabled() && !video.hasWarpGrids()) {
                      if (!video.isStabilizing()) {
                            VideoViewHolder holder = video.getFrameCache();
                            if (holder != null) {
                                holder.getTapToProcessText().setText(R.string.processing);
                                adapter.processor.enqueue(video);
                            }
                        }
                    } else {
                        Log.d("MotionStillsAdapter",
                                "Launching one-up for video: " + video.getUriString());
                        Bundle args = new Bundle();
                        // One-up indexes skip the leading spacer, so strip position 1 opens index
                        // 0.
                        args.putInt("StartIndex", video.getPosition() - 1);
                        Intent intent = new Intent(adapter.activity, OneUpActivity.class);
                        intent.putExtras(args);
                        adapter.activity.startActivity(intent);
                    }

                }
            }
        }
}
