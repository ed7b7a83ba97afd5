/*
 * Stand-in for the stabilization engine: it computes no motion and gives an identity warp grid for
 * every frame it is given, keyed by the frame's timestamp.
 */
package com.google.android.libraries.motionstills.stabilizer;

import android.content.Context;

import java.nio.ByteBuffer;
import java.util.TreeMap;

/** Stand-in stabilizer fed the recorded frames one by one. */
public class Stabilizer {
  private static final int GRID_COLUMNS = 8;
  private static final int GRID_ROWS = 8;
  /** The recorder hands over frames down-scaled by this factor. */
  private static final float DOWN_SCALE = 4f;

  private final TreeMap<Long, CompactWarpGrid> warpGrids = new TreeMap<>();
  private int processedFrameCount;

  public Stabilizer(Context context, int width, int height, boolean frontCamera) {
  }

  public boolean start() {
    return true;
  }

  /** Counts the frame once and gives it an identity grid under its timestamp in microseconds. */
  public synchronized void addFrame(int width, int height, ByteBuffer rgba, long timestampUs) {
    warpGrids.put(timestampUs, CompactWarpGrid.identity(GRID_COLUMNS, GRID_ROWS));
    processedFrameCount++;
  }

  public synchronized int getProcessedFrameCount() {
    return processedFrameCount;
  }

  public void finish() {
  }

  public synchronized TreeMap<Long, CompactWarpGrid> getWarpGrids() {
    return warpGrids;
  }

  /** The factor the recorder divides the frame size by before handing frames over. */
  public float getAspectRatio() {
    return DOWN_SCALE;
  }

  /** The stand-in holds no engine resources; the grids stay with whoever took them. */
  public void release() {
  }
}
