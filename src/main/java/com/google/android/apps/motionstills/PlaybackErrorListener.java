/*
 * Handles a playback failure by logging it, clearing the fragment's player reference, then calling
 * the fragment's startPlayback; normal completion needs no action.
 */
package com.google.android.apps.motionstills;

import android.util.Log;

import com.google.android.libraries.motionstills.playback.VideoPlayer;

final class PlaybackErrorListener implements VideoPlayer.PlaybackListener {
  private final PlaybackRunnable task;

  PlaybackErrorListener(PlaybackRunnable task) {
    this.task = task;
  }

  @Override
  public void onPlaybackError() {
    Log.d(OneUpFragment.TAG, "Playback error!");
    this.task.fragment.videoPlayer = null;
    this.task.fragment.startPlayback();
  }

  @Override
  public void onPlaybackCompleted() {}
}
