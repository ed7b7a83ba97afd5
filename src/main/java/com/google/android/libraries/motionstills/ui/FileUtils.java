package com.google.android.libraries.motionstills.ui;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies and deletes exported files.
 */
public class FileUtils {
  private static final String TAG = FileUtils.class.getSimpleName();

  /** Creates the parent directories of the file at the given path. */
  public static void prepareDestination(String path) {
    File parent = new File(path).getParentFile();
    if (parent != null) {
      parent.mkdirs();
    }
  }

  /**
   * Copies source to destination, replacing it, and deletes the source afterwards when
   * deleteSource is set. Failures are logged.
   */
  public static boolean copy(File source, File destination, boolean deleteSource) {
    try (InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(destination)) {
      byte[] buffer = new byte[8192];
      for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
        out.write(buffer, 0, read);
      }
    } catch (IOException e) {
      Log.e(TAG, "Failed to copy " + source + " to " + destination, e);
      return false;
    }
    return !deleteSource || source.delete();
  }

  /** Deletes the file at the given path if it exists. */
  public static boolean delete(String path) {
    return new File(path).delete();
  }
}
