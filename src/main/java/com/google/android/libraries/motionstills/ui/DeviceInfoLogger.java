package com.google.android.libraries.motionstills.ui;

import android.os.Build;
import android.util.Log;
import android.view.View;

/**
 * Utility class for logging device information and setting the immersive mode.
 */
public class DeviceInfoLogger {

  private static final String TAG = DeviceInfoLogger.class.getSimpleName();

  public static void enterImmersiveMode(View decorView) {
    // Sticky mode lets swiped-in bars hide again; the layout flags stop content resizing when bars
    // appear.
    decorView.setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
  }

  /**
   * Logs detailed device information.
   */
  public static void logDeviceInfo() {
    logIfLoggable(TAG, "Manufacturer: %s", Build.MANUFACTURER);
    logIfLoggable(TAG, "Model: %s", Build.MODEL);
    logIfLoggable(TAG, "Device: %s", Build.DEVICE);
    logIfLoggable(TAG, "Product: %s", Build.PRODUCT);
  }

  /**
   * If the logger is turned on, constructs a debug log statement from the given format
   * string and params.
   */
  public static void logIfLoggable(String tag, String format, Object... args) {
    // This returns before String.format, so nothing is formatted unless DEBUG is enabled for this
    // tag.
    if (!Log.isLoggable(tag, Log.DEBUG)) {
      return;
    }
    Log.d(tag, String.format(format, args));
  }
}
