package com.google.android.libraries.motionstills.playback;

import com.google.android.apps.motionstills.Config;

/** Files that exports are written to before they are shared or saved, in the app's tmp folder. */
public final class ExportPaths {
  public static final String TEMP_VIDEO_PATH = Config.TMP_DIR + "/export.mp4";
  public static final String TEMP_GIF_PATH = Config.TMP_DIR + "/export.gif";

  private ExportPaths() {}
}
