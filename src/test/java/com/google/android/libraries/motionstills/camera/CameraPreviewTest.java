/*
 * Drives CameraPreview against Robolectric's camera service, where addCamera registers cameras
 * with one list of PRIVATE-format output sizes each. CameraPreview reports each start through the
 * callback given in setUp, which puts true or false into results, so a poll with a timeout waits
 * for that report. Two shadow camera services cover the failure paths: a refused open must report
 * false and free the camera lock, and an unreadable camera must finish the activity with no
 * uncaught exception and no report. The last test checks which size chooseSize picks.
 */
package com.google.android.libraries.motionstills.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.util.Size;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

@RunWith(RobolectricTestRunner.class)
public class CameraPreviewTest {
  /**
   * add throws once four reports are queued; each test here expects at most one.
   */
  private final BlockingQueue<Boolean> results = new ArrayBlockingQueue<>(4);
  private Activity activity;
  private CameraPreview preview;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    // The preview size is 4:3, which decides which camera sizes chooseSize accepts below.
    preview = new CameraPreview(activity, new Size(1440, 1080), results::add);
  }

  private void addCamera(String id, Size... sizes) {
    StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
    for (Size size : sizes) {
      map.addOutputSize(ImageFormat.PRIVATE, size);
    }
    CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
    shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
    shadowOf((CameraManager) activity.getSystemService(Context.CAMERA_SERVICE))
        .addCamera(id, characteristics);
  }

  @Test
  public void opensBackCameraAndStartsPreview() throws Exception {
    addCamera("0", new Size(1440, 1080));

    preview.startPreview(new SurfaceTexture(0), CameraPreview.CameraType.REAR);

    assertTrue(results.poll(5, TimeUnit.SECONDS));
    preview.closeCamera();
    // The repeating request runs on the preview's own thread and starts no other.
    assertTrue(Thread.getAllStackTraces().keySet().stream()
        .noneMatch(thread -> thread.getName().equals("CameraPreview")));
  }

  @Test
  @Config(shadows = CameraRefusingOpen.class)
  public void refusedOpenReportsFailureAndLetsCameraClose() throws Exception {
    addCamera("0", new Size(1440, 1080));

    preview.startPreview(new SurfaceTexture(0), CameraPreview.CameraType.REAR);

    assertFalse(results.poll(5, TimeUnit.SECONDS));
    // The lock can be taken within 5 s only if the failed open gave it back.
    assertTrue(preview.cameraLock.tryAcquire(5, TimeUnit.SECONDS));
  }

  /** A camera service that refuses to open the camera it lists. */
  @Implements(CameraManager.class)
  public static class CameraRefusingOpen extends ShadowCameraManager {
    @Implementation
    @Override
    protected CameraDevice openCameraDeviceUserAsync(String cameraId,
        CameraDevice.StateCallback callback, Executor executor, int uid, int oomScoreOffset,
        int rotationOverride) {
      // Every attempt to open a listed camera fails here with this exception.
      throw new IllegalArgumentException("Camera " + cameraId + " cannot be opened");
    }
  }

  @Test
  @Config(shadows = CameraUnreadable.class)
  public void unreadableCameraClosesTheScreenWithoutACrash() throws Exception {
    List<Throwable> crashes = new CopyOnWriteArrayList<>();
    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    // Catches exceptions on any thread, including the preview's background threads, so a crash
    // there fails the test instead of going unseen; the previous handler is restored in finally.
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    try {
      preview.startPreview(new SurfaceTexture(0), CameraPreview.CameraType.REAR);
      // Waits up to 100 x 50 ms = 5 s for the screen to finish; no camera is added in this test.
      for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
        Thread.sleep(50);
      }
      assertTrue(activity.isFinishing());
      // The camera is not opened, so closing takes its lock at once and ends the opener's thread.
      preview.closeCamera();
    } finally {
      Thread.setDefaultUncaughtExceptionHandler(handler);
    }
    assertEquals(List.of(), crashes);
    // No report of either kind is expected when the camera cannot be read.
    assertTrue(results.isEmpty());
  }

  /** A camera service that cannot read any camera's characteristics. */
  @Implements(CameraManager.class)
  public static class CameraUnreadable extends ShadowCameraManager {
    @Implementation
    @Override
    protected CameraCharacteristics getCameraCharacteristics(String cameraId) {
      // The platform method declares CameraAccessException; this shadow's does not.
      return CameraUnreadable.<RuntimeException>raise(
          new CameraAccessException(CameraAccessException.CAMERA_ERROR));
    }

    /**
     * T is inferred as RuntimeException at the call, so the compiler lets a checked exception
     * through; the cast is erased at run time and the CameraAccessException itself is thrown.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> CameraCharacteristics raise(Throwable e) throws T {
      throw (T) e;
    }
  }

  @Test
  public void choosesSmallestCoveringSizeOfPreviewAspect() {
    // 16:9 is skipped; 4:3 sizes below the preview never replace the first match.
    addCamera("0", new Size(1920, 1080), new Size(4032, 3024), new Size(1280, 960),
        new Size(1440, 1080), new Size(2048, 1536));
    addCamera("1", new Size(1920, 1080), new Size(1280, 720));

    // Camera 0 trace: 1920 x 1080 is 16:9 and skipped, 4032 x 3024 is the first 4:3 size covering
    // 1440 x 1080, 1280 x 960 is too small, 1440 x 1080 also covers it with less area and wins,
    // and 2048 x 1536 is larger.
    assertEquals(new Size(1440, 1080),
        preview.chooseSize(CameraPreview.CameraType.REAR, SurfaceTexture.class));
    // Camera 1 offers only 16:9 sizes, and the FRONT lookup is expected to throw rather than
    // return one.
    assertThrows(RuntimeException.class,
        () -> preview.chooseSize(CameraPreview.CameraType.FRONT, SurfaceTexture.class));
  }
}
