/*
 * Playback listener for one video that, on completion, posts PlaybackCompletedRunnable to the list
 * view's message queue. That runnable clears playbackPending and deletes the video on the UI
 * thread; playback errors are ignored.
 */
package com.google.android.apps.motionstills;

import android.util.Log;

import com.google.android.libraries.motionstills.playback.VideoPlayer;

final class PlaybackCompletionListener implements VideoPlayer.PlaybackListener {
    /**
     * Package-visible because PlaybackCompletedRunnable reads the activity through this listener.
     */
    final GalleryActivity activity;
    private final VideoData videoData;

    PlaybackCompletionListener(GalleryActivity activity, VideoData videoData) {
        this.activity = activity;
        this.videoData = videoData;
    }

    @Override
    public final void onPlaybackCompleted() {
        Log.d(GalleryActivity.TAG, "onHide: onPlaybackCompleted for " + videoData.getPosition());
        activity.recyclerView.post(new PlaybackCompletedRunnable(this, videoData));
    }

    @Override
    public final void onPlaybackError() {
        // Do nothing.
    }
}
