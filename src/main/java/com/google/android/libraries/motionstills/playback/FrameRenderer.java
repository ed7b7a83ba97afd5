package com.google.android.libraries.motionstills.playback;

/** Callbacks of the renderer that shows a player's frames. */
public interface FrameRenderer {
  /** Told when the first frame was shown; a player passes it to its view filter. */
  interface FirstFrameListener extends TextureViewFilter.FirstFrameListener {}
}
