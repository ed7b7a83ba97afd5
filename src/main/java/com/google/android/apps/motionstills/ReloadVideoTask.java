/*
 * Runnable that holds one activity and one video and calls activity.playVideo(video) when run,
 * just as LoadVideoTask does.
 */
package com.google.android.apps.motionstills;

final class ReloadVideoTask implements Runnable {
    private final GalleryActivity activity;
    private final VideoData video;

    ReloadVideoTask(GalleryActivity activity, VideoData video) {
        this.activity = activity;
        this.video = video;
    }

    @Override
    public final void run() {
        activity.playVideo(video);
    }
}
