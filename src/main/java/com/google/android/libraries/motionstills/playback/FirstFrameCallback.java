package com.google.android.libraries.motionstills.playback;

/** Told by a VideoPlaybackFilter when it starts drawing its first frame. */
public interface FirstFrameCallback {
  void onFirstFrame();
}
