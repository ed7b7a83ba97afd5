/*
 * When the first video frame has rendered, runs the fragment's fadeInVideo on the activity's UI
 * thread, where views may be changed.
 */
package com.google.android.apps.motionstills;

import com.google.android.libraries.motionstills.playback.TextureViewFilter;

final class PlaybackFinishedAdapter implements TextureViewFilter.FirstFrameListener {
  private final OneUpFragment fragment;

  PlaybackFinishedAdapter(OneUpFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFirstFrameRendered() {
    fragment.getActivity().runOnUiThread(() -> {
      fragment.fadeInVideo();
    });
  }
}
