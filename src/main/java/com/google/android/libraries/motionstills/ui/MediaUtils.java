package com.google.android.libraries.motionstills.ui;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Bitmap scaling and storage helpers for media files.
 */
public class MediaUtils {
  private static final String TAG = MediaUtils.class.getSimpleName();

  /**
   * Scales the bitmap down so that its longer side is at most maxDimension, keeping its aspect
   * ratio. A smaller bitmap, or null, is returned as it is.
   */
  public static Bitmap scaleBitmap(Bitmap bitmap, int maxDimension) {
    if (bitmap == null) {
      return null;
    }
    int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
    if (longSide <= maxDimension) {
      return bitmap;
    }
    float scale = (float) maxDimension / longSide;
    return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
  }

  /** Creates the directory and its missing parents. */
  public static boolean makeDirs(String path) {
    File dir = new File(path);
    return dir.isDirectory() || dir.mkdirs();
  }

  /** Creates an empty file unless one exists; failures are logged. */
  public static void createFile(String path) {
    try {
      File file = new File(path);
      makeDirs(file.getParent());
      file.createNewFile();
    } catch (IOException e) {
      Log.e(TAG, "Failed to create " + path, e);
    }
  }
}
