/*
 * Replacement for the media filter framework's context. Filters are made in one; the GL
 * environment a graph draws in is set up by GraphRunner on its own thread for each run.
 */
package androidx.media.filterfw;

import android.content.Context;

/** The setting that filters are made in. */
public class MffContext {
  /** Options for a context. */
  public static class Config {
    /** Whether graphs of this context stream from the camera; this replacement has no camera. */
    public boolean requireCamera = true;
  }

  public MffContext(Context context, Config config) {
  }
}
