/*
 * Stand-in for the stabilization engine run on a finished clip: it feeds the stabilizer one frame per
 * 33333 us of the clip's duration on a worker thread, computing no motion.
 */
package com.google.android.libraries.motionstills.stabilizer;

import android.content.Context;
import android.net.Uri;

import java.util.TreeMap;

/** Stand-in stabilizer for a clip on disk; null grids mean the run failed. */
public class VideoStabilizer extends Stabilizer {
  private static final long FRAME_INTERVAL_US = 33333;

  private final int width;
  private final int height;
  private final long durationUs;
  private final StabilizerListener listener;
  private Thread worker;

  public VideoStabilizer(Context context, Uri uri, int width, int height, int rotation,
      int durationMs, StabilizerListener listener) {
    super(context, width, height, false);
    this.width = width;
    this.height = height;
    this.durationUs = durationMs * 1000L;
    this.listener = listener;
  }

  @Override
  public boolean start() {
    worker = new Thread(() -> {
      for (long t = 0; t + FRAME_INTERVAL_US <= durationUs; t += FRAME_INTERVAL_US) {
        addFrame(width, height, null, t);
        listener.onStabilizationProgress();
      }
      finish();
      if (getProcessedFrameCount() == 0) {
        listener.onStabilizationError();
      }
    }, "video_stabilizer");
    worker.start();
    return true;
  }

  /** Blocks until the run is over; false when it gave no grids. */
  public boolean awaitCompletion() {
    try {
      worker.join();
    } catch (InterruptedException e) {
      return false;
    }
    return getProcessedFrameCount() > 0;
  }

  @Override
  public synchronized TreeMap<Long, CompactWarpGrid> getWarpGrids() {
    return getProcessedFrameCount() > 0 ? super.getWarpGrids() : null;
  }
}
