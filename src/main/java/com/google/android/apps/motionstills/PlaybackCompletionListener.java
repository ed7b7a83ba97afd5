package com.google.android.apps.motionstills;

import android.util.Log;

import com.google.android.libraries.motionstills.playback.VideoPlayer;

final class PlaybackCompletionListener implements VideoPlayer.PlaybackListener {
    final GalleryActivity activity;
    private final VideoData videoData;

    PlaybackCompletionListener(GalleryActivity context, VideoData mediaValue) {
        this.activity = context;
        this.videoData = mediaValue;
    }

    @Override
    public final void onPlaybackCompleted() {
        String tag = GalleryActivity.TAG;
        int position = videoData.getPosition();
        Log.d(tag, new StringBuilder(43).append("onHide: onPlaybackCompleted for ").append(position).toString());
        // Posting runs the deletion from the recycler view's message queue, after this callback
        // has returned.
        activity.recyclerView.post(new PlaybackCompletedRunnable(this, videoData));
    }

    @Override
    public final void onPlaybackError() {
        // Do nothing.
    }
}
