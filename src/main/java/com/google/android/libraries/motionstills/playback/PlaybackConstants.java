package com.google.android.libraries.motionstills.playback;

/** Settings shared by playback and export. */
public final class PlaybackConstants {
  /** Sample rate of exported audio, in Hz. */
  public static final int AUDIO_SAMPLE_RATE = 44100;
  /** Where a GIF is written unless another path is set. */
  public static final String DEFAULT_OUTPUT_PATH = ExportPaths.TEMP_GIF_PATH;
  /** Bit rate of exported video, in bits per second. */
  public static final int VIDEO_BITRATE = 10000000;

  private PlaybackConstants() {}
}
