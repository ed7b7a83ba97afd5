package com.google.android.apps.motionstills;

import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.motionstills.playback.AlbumPlayer;

final class ActivityRefreshTask implements Runnable {
    private final AlbumFragment activity;
    private final AlbumPlayer player;

    ActivityRefreshTask(AlbumFragment activity) {
        this.activity = activity;
        this.player = activity.exporter;
    }

    @Override
    public final void run() {
        // Only the gallery refresh depends on Config. The exporter is restarted in either case, on
        // the UI thread, unless stopVideo has dropped it meanwhile.
        if (Config.isPlaySingleClip()) {
            activity.galleryListener.refresh();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity.exporter == player) {
                player.restart();
            }
        });
    }
}
