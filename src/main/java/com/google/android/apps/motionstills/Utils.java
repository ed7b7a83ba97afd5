package com.google.android.apps.motionstills;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.GoogleSignatureVerifier;
import com.google.android.libraries.motionstills.ui.AnimationHelper;
import com.google.android.libraries.motionstills.ui.DeviceInfoLogger;
import com.google.android.libraries.motionstills.ui.MediaUtils;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Utility functions and enums.
 */
public class Utils {
  private static final String TAG = Utils.class.getSimpleName();

  /**
   * Defines the font used in the app.
   */
  public enum Font {
    ROBOTO_LIGHT("Roboto-Light.ttf"),
    ROBOTO_CONDENSED_REGULAR("RobotoCondensed-Regular.ttf"),
    ;

    private final String fileName;

    Font(String fileName) {
      this.fileName = fileName;
    }

    public final Typeface createTypeface(Context context) {
      return Typeface.createFromAsset(context.getAssets(), fileName);
    }
  }

  /** The maximum allowable dimension of a valid video. */
  private static final int MAX_VALID_VIDEO_DIM = 1920;
  /** The maximum allowable duration (in milliseconds) of a valid video. */
  private static final int MAX_VALID_VIDEO_MILLIS = 60000;
  /** The minimum allowable duration (in milliseconds) of a valid video. */
  private static final int MIN_VALID_VIDEO_MILLIS = 100;

  /** Tests whether the video is valid. Only the first failing check is logged. */
  public static boolean isValidVideo(VideoData v) {
    boolean validWidth = v.getWidth() >= 0 && v.getWidth() <= MAX_VALID_VIDEO_DIM;
    if (!validWidth) {
      Log.e(TAG, String.format("video width %d is invalid", v.getWidth()));
      return false;
    }
    boolean validHeight = v.getHeight() >= 0 && v.getHeight() <= MAX_VALID_VIDEO_DIM;
    if (!validHeight) {
      Log.e(TAG, String.format("video height %d is invalid", v.getHeight()));
      return false;
    }
    boolean validDuration = v.getDurationMs() >= MIN_VALID_VIDEO_MILLIS &&
        v.getDurationMs() <= MAX_VALID_VIDEO_MILLIS;
    if (!validDuration) {
      Log.e(TAG, String.format("video duration %d is invalid", v.getDurationMs()));
    }
    return validDuration;
  }

  public static void slideUp(Context context, View v) {
    AnimationHelper.showWithAnimation(context, v, R.anim.slide_up);
  }

  public static void slideDown(Context context, View v) {
    AnimationHelper.hideWithAnimation(context, v, R.anim.slide_down);
  }

  public static void fadeIn(Context context, View v) {
    AnimationHelper.showWithAlternateAnimation(context, v, R.anim.abc_fade_in);
  }

  public static void fadeOut(Context context, View v) {
    AnimationHelper.hideWithAlternateAnimation(context, v, R.anim.abc_fade_out);
  }

  public static void fadeInView(View v, int duration) {
    AnimationHelper.crossFade(v, duration);
  }

  public static void fadeInViewDefault(View v) {
    AnimationHelper.crossFade(v, /*duration=*/500);
  }

  /**
   * Matches Build.MODEL exactly and case-sensitively against each resource list. The first match
   * sets the flag and stops the loop. No match leaves the flags untouched rather than clearing
   * them.
   */
  public static void loadDeviceConfig(Context context) {
    DeviceInfoLogger.logDeviceInfo();

    TypedArray singleMotionModels
        = context.getResources().obtainTypedArray(IntegerResources.single_motion_still_playback);
    for (int i = 0; i < singleMotionModels.length(); ++i) {
      if (singleMotionModels.getString(i).equals(Build.MODEL)) {
        Log.d(TAG, "Play single motion still: ON");
        Config.setPlaySingleClip(true);
        break;
      }
    }
    singleMotionModels.recycle();

    TypedArray lowResModels = context.getResources().obtainTypedArray(IntegerResources.low_res_export);
    for (int i = 0; i < lowResModels.length(); ++i) {
      if (lowResModels.getString(i).equals(Build.MODEL)) {
        Log.d(TAG, "Low resolution exports: ON");
        Config.setLowResExport(true);
        break;
      }
    }
    lowResModels.recycle();
  }

  /**
   * The first field is (seconds % 3600) / 60 and the second is seconds % 60. Example: 3725000 ms
   * is 3725 s, which gives 125 / 60 = 2 and 3725 % 60 = 5, so "02:05". Whole hours are dropped.
   */
  public static String formatTimestamp(int millis) {
    int minutes = (millis / 1000) % 3600 / 60;
    int seconds = (millis / 1000) % 60;
    return String.format("%02d:%02d", minutes, seconds);
  }

  /**
   * Construct a file path.
   *
   * @param root directory name
   * @param prefix file name prefix
   * @param middle a middle string to be appended to the filename
   * @param extension file name extension
   */
  private static String buildFilePath(String root, String prefix, String middle, String extension) {
    // The three parts are joined with no separator, so extension must carry its own dot, e.g.
    // ".mp4".
    return new File(new File(root),
        TextUtils.concat(prefix, middle, extension).toString()).getAbsolutePath();
  }

  /**
   * Construct a file path, using a filename that's timestamped with current ms.
   *
   * @param root root path for the file
   * @param prefix file name prefix
   * @param extension file name extension
   */
  private static String buildTimestampedFilePath(String root, String prefix, String extension) {
    return buildFilePath(root, prefix,
        Config.FILENAME_TIME_FORMAT_ALT.print(System.currentTimeMillis()), extension);
  }

  public static String getFilePath(String prefix, String middle, String extension) {
    return buildFilePath(Config.MOTIONSTILLS_DIR, prefix, middle, extension);
  }

  public static String getTimestampedPath(String prefix, String extension) {
    return buildTimestampedFilePath(Config.MOTIONSTILLS_DIR, prefix, extension);
  }

  /**
   * Same naming as getTimestampedPath, but placed under APP_DIR.
   */
  public static String getCachePath(String prefix, String extension) {
    return buildTimestampedFilePath(Config.APP_DIR, prefix, extension);
  }

  public static void createStorageDirs() {
    MediaUtils.makeDirs(Config.MOTIONSTILLS_DIR);
    MediaUtils.makeDirs(Config.TMP_DIR);
    // Keep the media scanner from indexing files cached by the app.
    MediaUtils.createFile(TextUtils.concat(Config.APP_DIR, "/", ".nomedia").toString());
  }

  /**
  * Verify the package that's trying to access the data. Only packages named like Motion Stills or
  * com.google.android.inputmethod.latin and signed by Google are allowed.
  */
  public static void verifyCallerPackage(Context context, String packageName) {
    if (TextUtils.isEmpty(packageName)) {
      throw new SecurityException("Package info missing for accessing motion stills.");
    }
    if (!(packageName.startsWith("com.google.android.inputmethod.latin")
        || packageName.startsWith("com.google.android.apps.motionstills"))) {
      throw new SecurityException("Motion Stills components is not allowed to access from:"
          + packageName);
    }

    // Second, verify that the signature is signed by google.
    GoogleSignatureVerifier googleSig = GoogleSignatureVerifier.getInstance(context);
    PackageManager pm = context.getPackageManager();
    if (googleSig == null || !googleSig.isPackageGoogleSigned(pm, packageName)) {
      throw new SecurityException("Package is not allowed to access from:" + packageName);
    }
    Log.d(TAG, "Access allowed from " + packageName);
  }

  /**
   * inScaled false keeps the resource's pixel size whatever the screen density. inPremultiplied
   * false keeps colour channels unmultiplied by alpha. Android refuses to draw such bitmaps on a
   * Canvas.
   */
  public static Bitmap decodeBitmapUnscaled(Resources resources, int resId) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inScaled = false;
    options.inDither = false;
    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    options.inPremultiplied = false;
    return BitmapFactory.decodeResource(resources, resId, options);
  }

  /**
   * Checks of the device supports AR Motion Stills.
   *
   * We require that the device has both a rotation vector sensor and a gyroscope. The result is
   * stored in the shared preferences.
   */
  public static boolean isArCapable(Context context) {
    final String preferencesName = "MotionstillsDeviceCapability";
    SharedPreferences preferences =
        context.getApplicationContext().getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    boolean supported;
    String arSupport = preferences.getString("ar_capable", null);
    if (arSupport == null) {
      SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      if (manager == null) {
        Log.e(TAG, "Cannot get sensor service");
        supported = false;
      } else {
        boolean hasRotationVector = manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null;
        if (!hasRotationVector) {
          Log.w(TAG, "Rotation vector sensor does not exist");
        } else {
          Log.i(TAG, "Rotation vector sensor exists!");
        }
        boolean hasGyroscope = manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
        if (!hasGyroscope) {
          Log.w(TAG, "Gyroscope sensor does not exist");
        } else {
          Log.i(TAG, "Gyroscope sensor exists!");
        }

        supported = hasRotationVector && hasGyroscope;
      }
      SharedPreferences.Editor editor = preferences.edit();
      editor.putString("ar_capable", supported ? "capable" : "not_capable");
      // commit writes synchronously, so the value is on disk before returning.
      editor.commit();
    } else {
      supported = arSupport.equals("capable");
    }
    return supported;
  }

  /**
   * Selects every video track, so samples from several video tracks are mixed in. Samples come in
   * file order, which can differ from presentation order, hence the sort. On error, the timestamps
   * read so far are returned, possibly none.
   */
  public static List<Long> getFrameTimestamps(String videoPath) {
    List<Long> times = new ArrayList<>();

    MediaExtractor extractor = new MediaExtractor();
    try {
      extractor.setDataSource(videoPath);
      // Select the video tracks.
      int numTracks = extractor.getTrackCount();
      for (int i = 0; i < numTracks; ++i) {
        MediaFormat format = extractor.getTrackFormat(i);
        String mime = format.getString(MediaFormat.KEY_MIME);
        if (mime.startsWith("video/")) {
          extractor.selectTrack(i);
        }
      }

      // 4 MB buffer for reading the samples.
      ByteBuffer buf = ByteBuffer.allocate(4 << 20);
      // A negative return means no more samples.
      while (extractor.readSampleData(buf, 0 /* offset */) >= 0) {
        times.add(extractor.getSampleTime());
        extractor.advance();
      }
      ((Buffer) buf).clear();

    } catch (IllegalArgumentException | IOException e) {
      Log.e(TAG, "Error getting timestamps for " + videoPath + "\n" + Log.getStackTraceString(e));
    } finally {
      extractor.release();
    }
    Collections.sort(times);
    return times;
  }
}
