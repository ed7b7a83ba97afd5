package com.google.android.libraries.motionstills.playback;

/** Defaults of exported albums. */
public final class Defaults {
  /** The file an album made for export is written to; the one-up screen shares it from there. */
  public static final String EXPORT_PATH = ExportPaths.TEMP_VIDEO_PATH;

  private Defaults() {}
}
