package com.google.android.libraries.motionstills.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.widget.Toast;


import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * Handles camera (Capture Request/Session) interactions.
 *
 * The class uses the camera2 API in its implementation.
 */
public class CameraPreview {

  static final String TAG = CameraPreview.class.getSimpleName();

  /**
   * Camera states.
   */
  Semaphore cameraLock = new Semaphore(1 /* permits */);
  CameraCaptureSession captureSession;
  CameraDevice cameraDevice;
  /**
   * Until onOpened, onDisconnected or onError releases it, this callback holds the cameraLock
   * permit taken in CameraOpener.
   */
  CameraDevice.StateCallback stateCallback = new PreviewStateCallback(this);
  /**
   * Reference to a container activity.
   */
  Activity activity;

  private CaptureRequest.Builder requestBuilder;

  /**
   * Callback to report the result of any asynchronous operations.
   */
  public interface ResultCallback {
    /**
     * Reports the result of an operation.
     *
     * @param ok whether the operation has been successful.
     */
    void onResult(boolean ok);
  }

  /**
   * Callback used to report operation results.
   */
  final ResultCallback callback;

  /**
   * Surface and its size for the preview.
   */
  private SurfaceTexture surfaceTexture;
  private Surface surface;
  private int previewWidth;
  private int previewHeight;

  /**
   * The threading used by the camera preview.
   */
  private Handler backgroundHandler;
  private HandlerThread backgroundThread;

  /**
   * Camera type/FoV selection.
   */
  public enum CameraType {
    // Strings represent the camera ids.
    REAR("0"),  // Back-facing camera
    FRONT("1"); // Front-facing camera

    private final String cameraId;

    /**
     * The id goes unchanged to CameraManager, so REAR and FRONT use whatever cameras the device
     * numbers "0" and "1".
     */
    CameraType(String cameraId) {
      this.cameraId = cameraId;
    }

    public final String getCameraId() {
      return cameraId;
    }
  }

  /**
   * The preview size sets the aspect ratio and the minimum size that selectSize looks for.
   */
  public CameraPreview(Activity activity, Size previewSize, ResultCallback callback) {
    this.activity = activity;
    this.previewWidth = previewSize.getWidth();
    this.previewHeight = previewSize.getHeight();
    this.callback = callback;
  }

  /**
   * Starts a camera preview session on the given surface.
   *
   * @param surfaceTexture Rendering surface for the preview.
   * @param cameraType type of camera (front/back facing) to use.
   */
  public final void startPreview(SurfaceTexture surfaceTexture, CameraType cameraType) {
    // This returns without invoking the callback, so callers get no result in this case.
    if (activity == null || activity.isFinishing()) {
      // The activity is gone or finishing.
      return;
    }
    this.surfaceTexture = surfaceTexture;

    // Setup the surface for the TextureView.
    SurfaceConfigurer surfaceSetup = new SurfaceConfigurer(this, cameraType);
    // This must run before the post, because backgroundHandler is created here and is null before
    // the first call.
    startBackgroundThread();
    // On the background thread, CameraOpener configures the surface first and then opens the
    // camera.
    backgroundHandler.post(new CameraOpener(this, surfaceSetup, cameraType));
  }

  /**
   * Disconnects the active camera, closes the configuration and frees up resources.
   */
  public final void closeCamera() {
    try {
      // This waits while an open is in progress, because the permit is held until a
      // PreviewStateCallback method gives it back.
      cameraLock.acquire();
      closeCaptureSession();
      if (cameraDevice != null) {
        cameraDevice.close();
        cameraDevice = null;
      }
      // The background thread is joined here, so no camera work queued on it runs after
      // closeCamera returns.
      stopBackgroundThread();
    } catch (InterruptedException e) {
      throw new RuntimeException("Interrupted while trying to lock camera closing.");
    } finally {
      cameraLock.release();
    }
  }

  /**
   * Attempts to find an appropriate camera size for the container.
   *
   * @param cameraType type of camera to use.
   * @param targetClass the target layer Java class (e.g. SurfaceTexture)
   * @return a supported size with the aspect ratio of the preview, or null if the camera cannot
   *     be read.
   */
  public final Size chooseSize(CameraType cameraType, Class<?> targetClass) {
    return selectSize(cameraType, new SizeSelector(targetClass));
  }

  /**
   * Closes existing session and creates a new one.
   */
  final void createCaptureSession() {
    // With no open device there is nothing to configure, and no result is reported.
    if (cameraDevice == null) {
      return;
    }
    try {
      // Only one session is kept; the old one is closed before requestBuilder is replaced.
      closeCaptureSession();

      // surface must already be set by SurfaceConfigurer.configureSurface, which CameraOpener runs
      // before opening the camera.
      requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);

      // Set up Surface for the camera preview
      requestBuilder.addTarget(surface);

      // Create the configuration object and a new session asynchronously.
      List<Surface> surfaces = Arrays.asList(surface);
      // The outcome arrives in PreviewSessionCallback on backgroundHandler, which starts the
      // repeating request.
      cameraDevice.createCaptureSession(surfaces, new PreviewSessionCallback(this),
          backgroundHandler);
    } catch (Exception e) {
      // Any failure while building the session is reported as onResult(false) instead of being
      // thrown.
      Log.e(TAG, "createCaptureSession caught error: ", e);
      if (callback != null) {
        callback.onResult(false);
      }
    }
  }

  /**
   * Closes existing session.
   */
  private void closeCaptureSession() {
    if (captureSession != null) {
      captureSession.close();
      captureSession = null;
    }
  }

  /**
   * Starts/restarts a repeating (preview) request.
   */
  final void startRepeatingRequest() {
    // This is called from onConfigured after captureSession is set; requestBuilder comes from
    // createCaptureSession.
    if (cameraDevice == null) {
      return;
    }

    try {
      // Continuous auto focus.
      requestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
          CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

      // Video stabilization off.
      requestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
          CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
      // No capture callback is passed, so per-frame results are not delivered; the request repeats
      // until the session closes.
      captureSession.setRepeatingRequest(requestBuilder.build(), /* callback */ null,
          backgroundHandler);
    } catch (CameraAccessException e) {
      com.google.a.a.a.a.a.ThrowableExtension.printStackTrace(e);
    }
  }

  /**
   * For convert to target surface dimensions, pass the surface Java class.
   */
  static class SizeSelector {
    final Class targetClass;

    /**
     * Returns the output sizes supported for the target class.
     */
    public Size[] getOutputSizes(StreamConfigurationMap map) {
      return map.getOutputSizes(targetClass);
    }

    SizeSelector(Class targetClass) {
      this.targetClass = targetClass;
    }
  }

  /**
   * This returns a supported output size with the preview's aspect ratio, and throws if the camera
   * has none. A camera that cannot be read closes the screen and gives null.
   */
  private Size selectSize(CameraType cameraType, SizeSelector sizeSelector) {
    CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);

    String cameraId = cameraType.getCameraId();
    CameraCharacteristics characteristics = null;
    try {
      characteristics = manager.getCameraCharacteristics(cameraId);
    } catch (CameraAccessException e) {
      Toast.makeText(activity, "Cannot access the camera.", Toast.LENGTH_SHORT).show();
      activity.finish();
      return null;
    }

    StreamConfigurationMap map = characteristics
        .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

    Size[] supportedSizes = sizeSelector.getOutputSizes(map);
    // For a 1920x1080 preview the target ratio is about 1.778, and sizes within 0.001 of it count
    // as matching.
    float targetRatio = (float) previewWidth / previewHeight;

    int width = previewWidth;
    int height = previewHeight;
    int best_width = -1;
    int best_height = -1;
    // Among sizes with the target aspect ratio, prefer smaller ones that still cover the preview.
    for (Size size : supportedSizes) {
      int currentWidth = size.getWidth();
      int currentHeight = size.getHeight();
      float ratio = (float) currentWidth / currentHeight;
      // The first matching size is taken as is; a later one replaces it if it covers the preview
      // and is no larger, or the one taken does not cover it. With 4032x2268 then 1920x1080, the
      // result is 1920x1080.
      boolean bestCovers = best_width >= width && best_height >= height;
      if (Math.abs(ratio - targetRatio) < .001f && (best_width == -1 && best_height == -1
          || currentWidth >= width && currentHeight >= height
          && (!bestCovers || currentWidth <= best_width && currentHeight <= best_height))) {
        best_width = currentWidth;
        best_height = currentHeight;
      }
    }

    // No supported size had a matching ratio.
    if (best_width == -1 || best_height == -1) {
      throw new RuntimeException("Unable to create camera with appropriate dimensions");
    }

    Log.d(TAG, "Selected size: " + best_width + ", " + best_height);
    return new Size(best_width, best_height);
  }

  /**
   * Repeated calls reuse the running thread and handler.
   */
  private synchronized void startBackgroundThread() {
    if (backgroundThread == null) {
      backgroundThread = new HandlerThread("CameraBackground");
      backgroundThread.start();
      backgroundHandler = new Handler(backgroundThread.getLooper());
    }
  }

  private synchronized void stopBackgroundThread() {
    if (backgroundThread != null) {
      // quitSafely lets messages that are already due run before the thread exits, so join returns
      // once they finish.
      backgroundThread.quitSafely();
      try {
        backgroundThread.join();
        // The fields are cleared only after a successful join, so a later startPreview creates a
        // fresh thread.
        backgroundThread = null;
        backgroundHandler = null;
      } catch (InterruptedException e) {
        com.google.a.a.a.a.a.ThrowableExtension.printStackTrace(e);
      }
    }
  }

  class SurfaceConfigurer {
    final CameraType cameraType;

    SurfaceConfigurer(CameraPreview cameraPreview, CameraType cameraType) {
      this.cameraType = cameraType;
    }

    /**
     * This runs on the background thread, before openCamera, so surface exists by the time
     * onOpened creates the session. It returns false, with no surface, for a camera that cannot be
     * read.
     */
    public boolean configureSurface() {
      // Select and apply an appropriate SurfaceTexture/screen configuration.
      Size previewSize = chooseSize(cameraType, SurfaceTexture.class);
      // A camera that cannot be read has closed the screen.
      if (previewSize == null) {
        return false;
      }
      // The camera writes frames at the chosen size, not at the view's size.
      surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
      surface = new Surface(surfaceTexture);
      return true;
    }
  }
}
