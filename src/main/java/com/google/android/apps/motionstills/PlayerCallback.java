/*
 * Playback listener for one gallery video and its texture view. Both callbacks first move
 * themselves to the UI thread, then completion removes the texture view, and in single-clip mode
 * either callback clears playbackPending and calls onPlaybackStopped.
 */
package com.google.android.apps.motionstills;

import android.os.Looper;
import android.view.TextureView;

import com.google.android.libraries.motionstills.playback.VideoPlayer;

final class PlayerCallback implements VideoPlayer.PlaybackListener {
    private final GalleryActivity activity;
    private final VideoData video;
    private final TextureView textureView;

    PlayerCallback(GalleryActivity activity, VideoData video, TextureView textureView) {
        this.activity = activity;
        this.video = video;
        this.textureView = textureView;
    }

    @Override
    public final void onPlaybackCompleted() {
        // The player tells its listener on its own thread; views and playingPositions belong to
        // the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-enters this method on the UI thread, where the looper check passes and the work
            // below runs.
            activity.runOnUiThread(this::onPlaybackCompleted);
            return;
        }
        // The texture view is removed in every mode; only the steps below depend on single-clip
        // mode.
        GalleryActivity.removeTextureView(video, textureView);
        if (Config.isPlaySingleClip()) {
            activity.playbackPending = false;
            activity.onPlaybackStopped();
        }
    }

    @Override
    public final void onPlaybackError() {
        // The same hop to the UI thread as in onPlaybackCompleted.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(this::onPlaybackError);
            return;
        }
        if (Config.isPlaySingleClip()) {
            activity.playbackPending = false;
            // Unlike completion, the error path also removes this video's position from
            // playingPositions here before onPlaybackStopped.
            activity.playingPositions.remove(Integer.valueOf(video.getPosition()));
            activity.onPlaybackStopped();
        }
    }
}
