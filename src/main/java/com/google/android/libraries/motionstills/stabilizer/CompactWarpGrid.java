package com.google.android.libraries.motionstills.stabilizer;

import java.io.Serializable;

/**
 * The warp mesh of one video frame: a regular grid of columns x rows cells laid over the output,
 * whose vertices each sample the input frame at a point in normalized [0, 1] coordinates. Grids are
 * keyed by frame timestamp in microseconds and stored with Java serialization, so the fields are the
 * stored form.
 */
public class CompactWarpGrid implements Serializable {
  private static final long serialVersionUID = 1L;

  private final int columns;
  private final int rows;
  /** x, y pairs of the (columns + 1) * (rows + 1) vertices, row by row from the top left. */
  private final float[] sourcePoints;

  private CompactWarpGrid(int columns, int rows, float[] sourcePoints) {
    this.columns = columns;
    this.rows = rows;
    this.sourcePoints = sourcePoints;
  }

  /** A grid that leaves the frame as it is: every vertex samples its own position. */
  static CompactWarpGrid identity(int columns, int rows) {
    float[] points = new float[(columns + 1) * (rows + 1) * 2];
    int i = 0;
    for (int r = 0; r <= rows; r++) {
      for (int c = 0; c <= columns; c++) {
        points[i++] = (float) c / columns;
        points[i++] = (float) r / rows;
      }
    }
    return new CompactWarpGrid(columns, rows, points);
  }

  public final int getColumns() {
    return columns;
  }

  public final int getRows() {
    return rows;
  }

  public final float[] getSourcePoints() {
    return sourcePoints;
  }
}
