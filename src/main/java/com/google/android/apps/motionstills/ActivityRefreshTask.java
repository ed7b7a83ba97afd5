package com.google.android.apps.motionstills;

import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.motionstills.playback.AlbumPlayer;

final class ActivityRefreshTask implements Runnable {
    private final AlbumFragment fragment;
    private final AlbumPlayer player;

    ActivityRefreshTask(AlbumFragment fragment) {
        this.fragment = fragment;
        this.player = fragment.player;
    }

    @Override
    public final void run() {
        // Only the gallery refresh depends on Config. The player is restarted in either case, on
        // the UI thread, unless stopVideo has dropped it meanwhile.
        if (Config.isPlaySingleClip()) {
            fragment.galleryListener.refresh();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fragment.player == player) {
                player.restart();
            }
        });
    }
}
