/*
 * Runnable that holds one activity and one video and calls activity.playVideo(video) only when
 * something runs it.
 */
package com.google.android.apps.motionstills;

final class LoadVideoTask implements Runnable {
    private final GalleryActivity activity;
    private final VideoData video;

    LoadVideoTask(GalleryActivity activity, VideoData video) {
        this.activity = activity;
        this.video = video;
    }

    @Override
    public final void run() {
        activity.playVideo(video);
    }
}
