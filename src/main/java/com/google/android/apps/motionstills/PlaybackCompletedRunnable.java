package com.google.android.apps.motionstills;

final class PlaybackCompletedRunnable implements Runnable {
    private final PlaybackCompletionListener listener;
    private final VideoData video;

    PlaybackCompletedRunnable(PlaybackCompletionListener listener, VideoData video) {
        this.listener = listener;
        this.video = video;
    }

    @Override
    public final void run() {
        // The player has stopped; this listener took the place of the one that would have ended
        // the wait for it in single-clip mode.
        listener.activity.playbackPending = false;
        // Runs from the recycler view's queue, so the deletion happens on that view's thread.
        listener.activity.deleteVideo(video);
    }
}
