package com.google.android.apps.motionstills;

final class ActivityRefreshTask implements Runnable {
    private final AlbumFragment activity;

    ActivityRefreshTask(AlbumFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Only the gallery refresh depends on Config. The exporter is updated in either case.
        if (Config.isEnabled()) {
            activity.galleryListener.refresh();
        }
        activity.exporter.restart();
    }
}
