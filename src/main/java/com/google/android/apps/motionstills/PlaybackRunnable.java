/*
 * Starts the fragment's video player only while the fragment is resumed and a player exists,
 * attaching the failure listener before start.
 */
package com.google.android.apps.motionstills;

final class PlaybackRunnable implements Runnable {
  final OneUpFragment fragment;

  PlaybackRunnable(OneUpFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    if (this.fragment.resumed && this.fragment.videoPlayer != null) {
      this.fragment.videoPlayer.setPlaybackListener(new PlaybackErrorListener(this));
      this.fragment.videoPlayer.start();
    }
  }
}
