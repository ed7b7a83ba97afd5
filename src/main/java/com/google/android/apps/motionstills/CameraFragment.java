/*
 * Runs the camera screen: it opens and closes the camera on a background HandlerThread, shows the
 * preview through a TextureView renderer, and records clips in MotionStill, time-lapse or AR mode.
 * A capture tap calls beginRecording, which moves recordingState from STOPPED to STARTING under
 * stateLock and hands the requested state to a StateUpdater task. The recorder's onStarted then
 * applies pendingRecordingState, and stopRecording moves to STOPPING before a FinishRecordingTask
 * finishes the clip with the stabilizer. Non-AR frames reach the stabilizer in onFrame, and
 * frameLock lets finishStabilization wait for all of them. In AR mode, camera buffers go to the
 * PursuitTracker in onBufferReady, and its rendered frames come back in onFrameReceived.
 * layoutPreview must run before the mode list, curtains and recording glow exist.
 */
package com.google.android.apps.motionstills;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Size;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.libraries.material.progress.MaterialProgressBar;
import com.google.android.libraries.motionstills.camera.CameraPreview;
import com.google.android.libraries.motionstills.camera.CameraPreview.CameraType;
import com.google.android.libraries.motionstills.camera.GlVideoRecorder;
import com.google.android.libraries.motionstills.camera.SurfaceTextureRenderer;
import com.google.android.libraries.motionstills.camera.TextureViewRenderer;
import com.google.android.libraries.motionstills.encoder.OffscreenTarget;
import com.google.android.libraries.motionstills.playback.PlaybackConstants;
import com.google.android.libraries.motionstills.stabilizer.Stabilizer;
import com.google.android.libraries.motionstills.ui.DeviceInfoLogger;
import com.google.android.libraries.pursuit.PursuitTracker;
import com.google.research.drishti.framework.SimpleTextureFrame;
import com.google.research.drishti.framework.TextureFrame;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraFragment extends Fragment
    implements View.OnClickListener, View.OnTouchListener,
        PursuitTracker.Listener, GlVideoRecorder.Listener,
        SurfaceTextureRenderer.BufferReadyListener {

  /**
   * Used as the log tag and, in startPreviewSession, as the analytics screen name.
   */
  static final String TAG = CameraFragment.class.getSimpleName();

  /**
   * Landscape 4:3 capture size. Width and height are swapped for portrait use, so the AR renderer
   * and a portrait recording both get 1080 x 1440.
   */
  private static final Size PREVIEW_SIZE = new Size(1440, 1080);

  /**
   * Order here is the order of the AR asset carousel; arAssetIndex indexes into it, and the item's
   * name is what arRenderer.setAnimatedAsset receives.
   */
  private static final List<ArAssetItem> AR_ASSETS = Arrays.asList(
      new ArAssetItem("dino", R.drawable.dino_round, false),
      new ArAssetItem("gingerbread", R.drawable.gingerbread_round, false),
      new ArAssetItem("alien", R.drawable.alien_round, false),
      new ArAssetItem("robot", R.drawable.robot_round, false),
      new ArAssetItem("hen", R.drawable.hen_round, false),
      new ArAssetItem("earth", R.drawable.earth_round, false)
  );

  /**
   * Normalized box 0.3 wide and 0.3 tall, the same size a tap builds in trackTouchRoi with size
   * 0.3. It is passed to trackRoi as is, without the vertical flip that trackTouchRoi applies.
   */
  private static final RectF CENTER_ROI = new RectF(0.35f, 0.049999997f, 0.65f, 0.35000002f);

  /**
   * Both uses in this class check for null first.
   */
  CameraCallbacks callbacks;
  /**
   * When null, startPreviewSession always resumes the camera.
   */
  private ResumeCondition resumeCondition;

  // UI elements
  TextView timelapseTimer;
  RelativeLayout cameraCurtain;
  private RelativeLayout modesCurtain;
  private ImageView modeIcon;
  GlowView recordingGlow;
  /**
   * Set in onViewCreated. It decides whether AR appears in the mode list, shifts every mode
   * position in getModePosition, and makes startArMode throw when false.
   */
  private boolean arCapable;
  private SnappingRecyclerView arAssetsList;
  private SelectableAdapter<ArAssetItem, AssetViewHolder> arAssetAdapter;
  private RelativeLayout arAssetsBubble;
  RelativeLayout arGesturesBubble;
  private ImageView arAssetHighlight;
  private ImageView touchView;
  private SurfaceView transparentView;
  private SurfaceHolder transparentHolder;
  private TextureView previewView;
  private ImageView galleryImage;
  private CardView galleryCard;
  private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private SnappingRecyclerView modesList;
  private SelectableAdapter<NamedToggleItem, ModeViewHolder> modesAdapter;
  private ImageButton settingsButton;
  private RelativeLayout captureButtonLayout;
  ImageView captureFill;
  RelativeLayout cameraLayout;
  /**
   * Computed in layoutPreview: the resource size, scaled by controlScale when the controls grew,
   * then capped at the maximum thumbnail size.
   */
  int arThumbnailSize;
  int msGreen;
  int msRed;

  private ScaleGestureDetector scaleDetector;
  private GestureDetector gestureDetector;
  private RotationGestureDetector rotationDetector;
  /**
   * Replaced on every startArMode, so the rate covers only the current AR session. It gets
   * markStart in onBufferReady and markEnd in onFrameReceived, both in microseconds.
   */
  FrameTimingTracker frameRateTracker;

  /**
   * Toggled by the switch button. It is read when the camera is opened, for the stabilizer's
   * front-camera flag, and for analytics.
   */
  private CameraType cameraType = CameraType.REAR;

  ImageButton switchCameraButton;

  /**
   * Replaced on every createCountdown call, and cancelled in stopRecording.
   */
  private CountDownTimer countDownTimer;
  MaterialProgressBar progressRing;

  /** View layout currently has a curtain covering it. */
  private boolean modesCurtainShown = false;

  /**
   * Set in selectArAsset; sent to analytics when an AR recording starts.
   */
  private ArAssetItem selectedArAsset = null;

  // Notified whenever the stabilizer has received a new frame.
  private final Object frameLock = new Object();

  /**
   * Number of objects placed in this AR session; trackRoi also uses it as the id for the next
   * object.
   */
  int arObjectCount = 0;
  // ID for AR feature tracking.
  int arRoiId = -1;

  // Whether an ROI has been set for tracking since AR mode was started.
  private boolean roiTracking = false;

  /**
   * Kept across AR sessions, so startArMode re-selects the same asset.
   */
  private int arAssetIndex = 0;

  // Timestamp of the most recent pose update, in nanoseconds.
  private long lastTimestamp = -1;
  /**
   * Guards lastTimestamp, which is written by pose callbacks and read by UI-thread taps.
   */
  private final Object timestampLock = new Object();

  /**
   * Reset to 35 by startArMode, and reapplied to each newly placed object in trackRoi.
   */
  float arRotation = 35;
  private float arScale = 1.0f;

  /**
   * Last timestamp given to a scale update. It is guarded by scaleLock and grows by at least 2000
   * ns per update.
   */
  long arTimestamp = 1;
  /**
   * Guards arTimestamp between gesture callbacks.
   */
  final Object scaleLock = new Object();

  // Contains the current recording state - whether we are recording, stopped, etc.
  RecordingState recordingState = RecordingState.STOPPED;
  /**
   * State that onStarted applies once the recorder reports that it has started.
   */
  RecordingState pendingRecordingState;
  /**
   * Guards the recordingState transitions in beginRecording, stopRecording and setRecordingState.
   * onStarted also notifies it so that waiters wake.
   */
  final Object stateLock = new Object();

  // State of the recording that was last stopped.
  RecordingState previousRecordingState;

  // Tracks mode based on which mode is toggled on; default is MotionStills
  CaptureMode captureMode = CaptureMode.MOTIONSTILL;

  // Indicates that whether the camera is ready to start recording
  boolean cameraReady = false;
  /**
   * The camera thread waits on this in startCameraSession; the open callback notifies it only
   * after a successful open, once cameraReady is true.
   */
  final Object cameraOpenLock = new Object();
  /**
   * Notified after failed opens too, so a waiter learns that an attempt ended but must read
   * cameraReady for the outcome.
   */
  final Object cameraOpenResultLock = new Object();

  /**
   * A new recorder is built for every clip in startRecording.
   */
  GlVideoRecorder recorder;
  String outputPath;
  /**
   * Created in onViewCreated. Its EGL context is shared with the AR renderer, and it is the frame
   * source passed to each GlVideoRecorder.
   */
  SurfaceTextureRenderer previewRenderer;
  /**
   * Created lazily on the first startCamera2 call and reused for every later open.
   */
  CameraPreview cameraPreview;

  /**
   * A new one per non-AR clip and null for AR clips; the finishing task receives the instance that
   * was current at stop time.
   */
  private Stabilizer stabilizer;

  // UI elements that dynamically size when preview creation completes
  float controlScale = 1.0f;
  /**
   * Padding chosen by layoutPreview, truncated to whole pixels.
   */
  int modesSpacing;

  private OrientationEventListener orientationListener;

  /**
   * Passed to recorder.setRotation when a clip starts.
   */
  int recordingRotation = 0;
  /**
   * PORTRAIT makes startRecording swap the recording width and height.
   */
  int orientation = CameraFragment.Orientation.PORTRAIT;

  /**
   * Wall-clock time taken at the end of startRecording.
   */
  long recordingStartTimeMillis;

  private CameraThread cameraThread;
  // Whether the camera is currently open
  private boolean cameraOpen;

  /**
   * Stabilized clips store their warp grids here, keyed by the video file path.
   */
  DiskCache diskCache = DiskCache.getInstance();

  /**
   * Added to the mode list while recording so that its items ignore touches; removed again when
   * stopped.
   */
  private final RecyclerView.OnItemTouchListener modesTouchBlocker = new InterceptAllTouchListener();

  /**
   * Initialized anew on each startArMode and released in stopArMode.
   */
  PursuitTracker arRenderer = new PursuitTracker();

  // Opens and closes the camera off the UI thread.
  final class CameraThread extends HandlerThread {
    final CameraFragment fragment = CameraFragment.this;
    /**
     * Stays null until initHandler runs; each request method posts to it.
     */
    private Handler handler;

    public CameraThread() {
      // Background priority, so camera open and close work does not compete with the UI thread.
      super("CameraStartStopThread", Process.THREAD_PRIORITY_BACKGROUND);
    }

    /**
     * Must be called after start(): getLooper waits for the thread's looper to exist and returns
     * null if the thread never started. Messages are handled by a CaptureMessageHandler.
     */
    public final void initHandler() {
      handler = new Handler(getLooper(), new CaptureMessageHandler(this));
    }

    /**
     * stopCamera2 also stops any recording in progress before closing the camera.
     */
    final void stopCameraSession() {
      if (cameraOpen) {
        stopCamera2();
        cameraOpen = false;
      }
    }

    /**
     * Blocks the camera thread, not the UI thread, until the camera reports open. The views are
     * shown before opening and hidden after, both on the UI thread.
     */
    final void startCameraSession() {
      if (!cameraOpen) {
        getActivity().runOnUiThread(new ShowViewRunnable(this));
        startCamera2();
        // Set before the open completes, so a second start request during the wait does nothing.
        cameraOpen = true;

        // Wait for camera to be ready
        synchronized (cameraOpenLock) {
          // The loop rechecks cameraReady after every wake, and the open callback sets it before
          // notifying. An interrupt is logged and the wait continues.
          while (!cameraReady) {
            DeviceInfoLogger.logIfLoggable(TAG, "Waiting for camera to be opened.");
            try {
              // Wait for the camera to be opened.
              cameraOpenLock.wait();
            } catch (InterruptedException ex) {
              DeviceInfoLogger.logIfLoggable(TAG, "Camera open wait interrupted. %s", ex.getMessage());
            }
          }
        }
        getActivity().runOnUiThread(new HideViewRunnable(this));
      }
    }

    /**
     * Drops any request that has not run yet, so only the newest one runs; a stop followed quickly
     * by a start leaves just the start.
     */
    private void requestStart() {
      handler.removeCallbacksAndMessages(null);
      handler.sendEmptyMessage(1);
    }

    private void requestStop() {
      handler.removeCallbacksAndMessages(null);
      handler.sendEmptyMessage(2);
    }

    /**
     * Used by the camera switch button so the camera restarts with the new cameraType.
     */
    private void requestRelease() {
      handler.removeCallbacksAndMessages(null);
      handler.sendEmptyMessage(3);
    }
  }

  // Used to track recording state and pass back to the UI
  public interface CameraCallbacks {
    VideoData loadVideo(String filepath);
    void addVideo(VideoData video);
    void onRecordingStopped();
    void openGallery();
  }

  /**
   * Consulted by startPreviewSession before the camera is started.
   */
  public interface ResumeCondition {
    boolean isResumable();
  }

  /**
   * The host activity implements this; onAttach hands it the fragment.
   */
  public interface AttachListener {
    void onAttached(CameraFragment fragment);
  }

  /**
   * View holders report the clicked adapter position through this.
   */
  interface ItemClickListener {
    void onItemSelected(int position);
  }

  public CameraFragment() {
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setColor(Color.GREEN);
    strokePaint.setStrokeWidth(3);
  }

  public final void setCallbacks(CameraCallbacks callbacks) {
    this.callbacks = callbacks;
  }

  public final void setResumeCondition(ResumeCondition resumeCondition) {
    this.resumeCondition = resumeCondition;
  }

  /**
   * Safe to call from any thread because the work is posted to the UI thread. It does nothing
   * before onViewCreated has found the gallery views. A null thumbnail hides the card; a non-null
   * one shows it with a bounce.
   */
  public final void showGalleryThumbnail(Bitmap thumbnail) {
    if (galleryImage != null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (thumbnail != null) {
            galleryCard.setVisibility(View.VISIBLE);
            galleryImage.setBackground(new BitmapDrawable(thumbnail));
            galleryCard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_out));
          } else {
            galleryCard.setVisibility(View.GONE);
            galleryImage.setBackground(null);
          }
        }
      });
    }
  }

  /** Passes a recorded frame to the stabilizer and unblocks frameLock. */
  @Override
  public final void onFrame(int width, int height, ByteBuffer data, long timestampNs) {
    // AR frames reach the tracker through onBufferReady, so only non-AR frames feed the
    // stabilizer here.
    if (captureMode == CaptureMode.AR) {
      Log.e(TAG, "Trying to process recorded AR frames on the CPU.");
    } else {
      synchronized (frameLock) { // Wake if waiting for new frame.
        // notifyAll wakes finishStabilization, which then compares getProcessedFrameCount with the
        // clip's frame total again.
        stabilizer.addFrame(width, height, data, timestampNs);
        frameLock.notifyAll();
      }
    }
  }

  /**
   * Int constants used for the orientation field.
   */
  static final class Orientation {
    public static final int PORTRAIT = 1;
    public static final int LANDSCAPE = 2;
    private static final int[] VALUES = {PORTRAIT, LANDSCAPE};
  }

  /**
   * Grows the capture fill from nothing to full size about its centre in 300 ms with an overshoot;
   * fillAfter keeps it at full size. stopRecording plays the reverse for time-lapse and AR clips.
   */
  final void showCaptureFill() {
    ScaleAnimation expandAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,
      0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    expandAnimation.setDuration(300);
    expandAnimation.setInterpolator(new OvershootInterpolator());
    expandAnimation.setFillAfter(true);

    expandAnimation.setAnimationListener(new ShowOverlayAnimationListener(this));
    captureFill.startAnimation(expandAnimation);
  }

  /**
   * Needs the views from onViewCreated and arAssetAdapter from layoutPreview. The switch to the
   * rear camera happens first, then AR state is reset, and only then is the renderer started and
   * the asset selected.
   */
  final void startArMode() {
    if (!arCapable) {
      throw new RuntimeException("Not AR capable. Cannot start AR mode!");
    }

    // Disable the camera switch button; AR uses the rear camera only.
    switchCameraButton.setAlpha(0.2f);
    switchCameraButton.setEnabled(false);

    // Calls onClick directly because the button was just disabled; this toggles cameraType and
    // requests a camera restart.
    if (cameraType == CameraType.FRONT) {
      onClick(switchCameraButton);
    }

    // Reset state
    arObjectCount = 0;
    arRoiId = -1;
    roiTracking = false;
    synchronized (timestampLock) {
      lastTimestamp = -1;
    }
    arScale = 1;
    arRotation = 35;
    arTimestamp = 1;
    // A new tracker, so the reported frame rate covers only this session.
    frameRateTracker = new FrameTimingTracker();

    previewRenderer.addRenderedFrame((TextureFrame) null);

    if (arRenderer != null) {
      // Set GL context and video size in the AR renderer. Width and height are swapped to match
      // the portrait preview.
      long sharedContext = previewRenderer.getEglContext().getNativeHandle();
      // Sharing the preview's EGL context lets the tracker read the camera texture that
      // onBufferReady passes by id.
      arRenderer.init(getActivity(), sharedContext, null,
          new Size(PREVIEW_SIZE.getHeight(), PREVIEW_SIZE.getWidth()));
      arRenderer.setListener(this);
      arRenderer.start();

      // From here on, camera frames arrive in onBufferReady and the preview shows the frames from
      // onFrameReceived. stopArMode turns direct rendering back on.
      previewRenderer.setBufferListener(this);
      previewRenderer.setDirectRender(false);

      Utils.fadeIn(getActivity(), arAssetsList);
      Utils.fadeIn(getActivity(), arAssetHighlight);

      // Set active AR asset.
      selectArAsset(arAssetIndex, true);

      previewView.setContentDescription(
          getResources().getString(StringResIds.tap_on_any_surface_to_place_this_object));
    }

    // Show appropriate tooltip. Don't show both at the same time.
    if (Config.isShowArPlacementHelp()) {
      BubbleDrawable bubble = new BubbleDrawable(getActivity(),
          BubbleDrawable.PointerAlignment.BOTTOM_CENTER, getResources().getColor(ColorResources.white));
      bubble.setPointerWidth((int) getResources().getDimension(ResourceIds.ar_bubble_pointer_width));
      bubble.setPointerHeight((int) getResources().getDimension(ResourceIds.ar_bubble_pointer_height));
      bubble.setPadding(getResources().getDimensionPixelSize(ResourceIds.bubble_padding));
      arAssetsBubble.setBackground(bubble);

      Utils.fadeIn(getActivity(), arAssetsBubble);
    } else if (Config.isShowArGesturesHelp()) {
      showArPlacementBubble();
      Utils.fadeIn(getActivity(), arGesturesBubble);
    }
  }

  /**
   * Styles arGesturesBubble with a white bubble without a pointer, using bubble padding.
   */
  final void showArPlacementBubble() {
    BubbleDrawable bubble = new BubbleDrawable(getActivity(),
        BubbleDrawable.PointerAlignment.BOTTOM_CENTER, getResources().getColor(ColorResources.white));
    bubble.setPointerWidth(0);
    bubble.setPointerHeight(0);
    bubble.setPadding(getResources().getDimensionPixelSize(ResourceIds.bubble_padding));

    arGesturesBubble.setBackground(bubble);
  }

  /**
   * Undoes startArMode. selectItem(-1) clears the asset selection, and the tracker is stopped and
   * direct preview rendering restored before the tracker is released. The buffer listener stays
   * set, but onBufferReady returns early once captureMode is no longer AR.
   */
  final void stopArMode() {
    arAssetsBubble.setVisibility(View.GONE);
    arGesturesBubble.setVisibility(View.GONE);
    switchCameraButton.setAlpha(1.0f);
    switchCameraButton.setEnabled(true);
    arAssetAdapter.selectItem(-1);
    arAssetsList.setVisibility(View.GONE);
    arAssetHighlight.setVisibility(View.GONE);
    arRenderer.stop();
    previewRenderer.setDirectRender(true);
    arRenderer.release();

    previewView.setContentDescription("");
  }

  /**
   * Builds a box of size times the preview dimensions, centred on the tap. Example: a 1080 x 1440
   * preview, a tap at (540, 216) and size 0.3 give roiW 324, roiH 432, x 378 and y 0. That makes
   * (0.35, 0, 0.65, 0.3), which flips to (0.35, 0.7, 0.65, 1.0). The box is not clamped, so a tap
   * at x 0 gives left -0.15.
   */
  private final void trackTouchRoi(int x, int y, float size) {
    // Convert the touch point into a bounding box relative to the preview, in the format
    // (left, top, right, bottom).
    int w = previewView.getWidth();
    int h = previewView.getHeight();
    int roiW = (int) (w * size);
    int roiH = (int) (h * size);
    x -= roiW / 2;
    y -= roiH / 2;
    RectF roi =
        new RectF((float) x / w, (float) y / h, (float) (roiW + x) / w, (float) (roiH + y) / h);
    // Flip the box vertically.
    roi = new RectF(roi.left, 1f - roi.bottom, roi.right, 1f - roi.top);

    // Read under timestampLock because onPoseUpdated writes lastTimestamp from the tracker's
    // callbacks.
    long timestamp;
    synchronized (timestampLock) {
      // If no pose timestamp is known yet, take 180ms before the current time.
      timestamp = lastTimestamp >= 0 ? lastTimestamp
          : SystemClock.elapsedRealtimeNanos() - 180000000L;
    }
    trackRoi(roi, timestamp);
  }

  /**
   * Runs for UI-thread taps and for pose callbacks, so it is synchronized on the fragment. Each
   * call cancels the previous object, if any, and takes the running count as the new id, so ids go
   * 0, 1, 2 and so on. arObjectCount > 0 therefore means an object has been placed.
   */
  private synchronized final void trackRoi(RectF roi, long timestamp) {
    if (arRenderer != null) {
      Log.d(TAG, "image roi to track: " + roi.toString());
      if (arObjectCount > 0) {
        // Cancels the previous object at the same timestamp at which the new one starts.
        arRenderer.cancelObjectToTrack(timestamp, arRoiId);
      }
      arRoiId = arObjectCount;
      // Once set, later pose updates no longer place the centre box.
      roiTracking = true;
      arRenderer.setStartPosition(roi, timestamp, arRoiId);

      // Reapply the current gesture scale and rotation to the new object.
      arRenderer.scaleVirtualObject(arScale, timestamp, arRoiId);
      // Rotation is timed 2000 ns after the scale so the two updates carry distinct timestamps.
      arRenderer.rotateVirtualObject(arRotation, timestamp + 2000, arRoiId);

      arObjectCount++;
    }
  }

  /**
   * Returns true in every mode, so previewView takes all touches. Outside AR mode they are
   * dropped; in AR mode all three detectors see every event.
   */
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // All touch events are passed to the gesture detectors in AR mode.
    if (captureMode == CaptureMode.AR) {
      scaleDetector.onTouchEvent(event);
      gestureDetector.onTouchEvent(event);
      rotationDetector.onTouchEvent(event);
    }
    return true;
  }

  final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public ScaleListener() {}

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
      // Scaling applies only after an object has been placed, to the object with the current
      // arRoiId.
      if (arRenderer != null && arObjectCount > 0) {
        // Finds how much the scale has changed between the last and this frame.
        float scaleFactor = detector.getScaleFactor();
        // Keep timestamps of successive updates distinct.
        long now = SystemClock.elapsedRealtimeNanos() - 30000000L;
        long timestamp;
        synchronized (scaleLock) {
          // Keeps timestamps strictly increasing. Example: if now is 1,000,000 and arTimestamp is
          // 1,000,500, the update gets 1,002,500.
          arTimestamp = Math.max(now,  arTimestamp + 2000);
          timestamp = arTimestamp;
        }
        // Send update to renderer
        arRenderer.scaleVirtualObject(scaleFactor, timestamp, arRoiId);
        // Record scale for animation
        arScale *= scaleFactor;
      }
      // Make sure scaling gesture tutorial fades out.
      if (Config.isShowArGesturesHelp()) {
        // The help is turned off both in the stored preference and in Config, so it stays hidden
        // after a restart; commit writes it synchronously.
        Utils.fadeOut(getActivity(), arGesturesBubble);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        prefs.edit().putBoolean("pref_show_ar_gestures_help", false).commit();
        Config.setShowArGesturesHelp(false);
      }
      return true;
    }
  }

  /**
   * Only onSingleTapUp acts; scrolls, flings and presses are ignored.
   */
  final class CameraGestureListener implements GestureDetector.OnGestureListener {
    final CameraFragment fragment = CameraFragment.this;
    public CameraGestureListener() {}

    @Override
    public final boolean onDown(MotionEvent e) {
      return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
      // Centres the touch indicator on the tap, dismisses the placement help on its first tap,
      // then places a new object in a box 0.3 of the preview in size around the tap.
      Log.d(TAG, "single tap up at " + e.getX() + ", " + e.getY());
      // Animate focus element
      touchView.setX(e.getX() - touchView.getWidth() / 2);
      touchView.setY(e.getY() - touchView.getHeight() / 2);
      Utils.fadeInView(touchView, 100);
      if (Config.isShowArPlacementHelp()) {
        Utils.fadeOut(getActivity(), arAssetsBubble);
        // Make sure tap gesture tutorial fades out.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        prefs.edit().putBoolean("pref_show_ar_placement_help", false).commit();
        Config.setShowArPlacementHelp(false);
        if (Config.isShowArGesturesHelp()) {
          // Delays the follow-up help by 2 s on the UI thread's looper.
          new Handler().postDelayed(new ArModeRunnable(this), 2000);
        }
      }
      // Send to AR renderer.
      int touchX = (int) e.getX();
      int touchY = (int) e.getY();
      trackTouchRoi(touchX, touchY, 0.3f);
      return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2,
        float distanceX, float distanceY) {
      return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) { }

    @Override
    public final void onLongPress(MotionEvent e) { }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2,
        float velocityX, float velocityY) { return false; }
  }

  // Callback to receive a camera frame, which is passed on to the AR renderer.
  @Override
  public final void onBufferReady(OffscreenTarget target) {
    if (captureMode != CaptureMode.AR || arRenderer == null) {
      return;
    }
    // Now minus 30 ms; the scale updates and asset selection use the same offset, so all AR inputs
    // share one time base.
    long timestamp = SystemClock.elapsedRealtimeNanos() - 30000000L;
    if (frameRateTracker != null) {
      frameRateTracker.markStart(timestamp / 1000); // Pass micros.
    }
    int texId = target.getTexture().getTextureId();
    arRenderer.addFrame(new SimpleTextureFrame(
        texId, target.getWidth(), target.getHeight()), timestamp);
  }

  // Callback for frames rendered by the AR renderer; these are shown in the preview.
  @Override
  public final void onFrameReceived(TextureFrame frame, long timestampNanos) {
    // Pairs with markStart in onBufferReady so the tracker can time each frame.
    if (frameRateTracker != null) {
      frameRateTracker.markEnd(timestampNanos / 1000); // Pass micros.
    }
    // With direct rendering off, these frames are what the preview shows.
    previewRenderer.addRenderedFrame(frame);
  }

  /**
   * Runs on the tracker's callbacks. The first pose after startArMode places the centre box,
   * because roiTracking is still false at that point.
   */
  @Override
  public final void onPoseUpdated(long timestamp) {
    synchronized (timestampLock) {
      // Keep the last timestamp we got a pose for.
      lastTimestamp = timestamp;
    }
    if (!roiTracking) {
      // Track for the center region on the first frame after enabling tracking.
      trackRoi(CENTER_ROI, timestamp);
    }
  }

  @Override
  public final void onTrackingEnded() {}

  /**
   * Capture taps in MotionStill mode only start a clip, and the countdown ends it; in time-lapse
   * and AR modes a tap toggles between start and stop. beginRecording ignores taps while a clip is
   * starting or stopping.
   */
  @Override
  public void onClick(View v) {
    if (v.getId() == ViewIds.capture_button_layout) {
      if (captureMode == CaptureMode.MOTIONSTILL) {
        // If we are not already recording, start the MotionStills recording.
        if (recordingState != RecordingState.RECORDING_MOTIONSTILL) {
          beginRecording(RecordingState.RECORDING_MOTIONSTILL);
        }
      } else if (captureMode == CaptureMode.TIMELAPSE) {
        // Trying to stop recording.
        if (recordingState == RecordingState.RECORDING_TIMELAPSE) {
          tryStopRecording();
        } else {
          // Start recording.
          beginRecording(RecordingState.RECORDING_TIMELAPSE);
        }
      } else if (captureMode == CaptureMode.AR) {
        // Trying to stop recording.
        if (recordingState == RecordingState.RECORDING_AR) {
          tryStopRecording();
        } else {
          // Start recording.
          beginRecording(RecordingState.RECORDING_AR);
        }
      }
    } else if (v.getId() == ViewIds.switch_camera) {
      // Switch the capturing camera and preview direction
      cameraType = (cameraType == CameraType.FRONT) ? CameraType.REAR : CameraType.FRONT;
      // The description names the camera the next tap switches to.
      int stringId = (cameraType == CameraType.REAR) ? StringResIds.switch_to_front_camera :
          StringResIds.switch_to_back_camera;
      switchCameraButton.setContentDescription(getResources().getString(stringId));
      // Restart with new camera type.
      cameraThread.requestRelease();
      // Animate flip
      ObjectAnimator switchFlip = ObjectAnimator.ofFloat(switchCameraButton, "rotationY", 0f, 180f);
      // A 200 ms flip of the button about its vertical axis.
      switchFlip.setDuration(200);
      switchFlip.setInterpolator(new AccelerateDecelerateInterpolator());
      switchFlip.start();
    } else if (v.getId() == ViewIds.gallery_card) {
      // Open gallery, if callbacks are defined
      if (callbacks != null) {
        callbacks.openGallery();
      }
    } else if (v.getId() != ViewIds.camera_layout && v.getId() == ViewIds.settings) {
      // Open settings menu
      startActivity(new Intent(getActivity(), SettingsActivity.class));
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(LayoutIds.fragment_camera2_video, container, false);
  }

  @Override
  public void onAttach(Activity activity) {
    // The host activity must implement AttachListener; if it does not, an error is logged and the
    // fragment carries on.
    super.onAttach(getActivity());

    try {
      AttachListener listener = (AttachListener) activity;
      listener.onAttached(this);
    } catch (ClassCastException ex) {
      Log.e(TAG, "Activity attached to CameraFragment does not implement onAttachedListener.\n"
          + Log.getStackTraceString(ex));
    }
  }

  /**
   * Ignores INVALID_POSITION and the position already selected. Any position other than AR or
   * MotionStill becomes TIMELAPSE. Leaving AR calls stopArMode before captureMode changes.
   */
  protected final void setMode(int newModePos) {
    if (newModePos != ListView.INVALID_POSITION && newModePos != modesAdapter.getSelectedPosition()) {
      modesAdapter.selectItem(newModePos);
      if (newModePos == getModePosition(CaptureMode.AR)) {
        captureMode = CaptureMode.AR;
        startArMode();
        captureButtonLayout.setContentDescription(
            getResources().getString(StringResIds.capture_ar));
        modeIcon.setBackgroundResource(R.drawable.ar);
      } else if (newModePos == getModePosition(CaptureMode.MOTIONSTILL)) {
        // Leave AR mode if it was active.
        if (captureMode == CaptureMode.AR) {
          stopArMode();
        }
        captureMode = CaptureMode.MOTIONSTILL;
        captureButtonLayout.setContentDescription(
            getResources().getString(StringResIds.capture_motionstill));
        modeIcon.setBackgroundResource(R.drawable.ms);
      } else {
        // Leave AR mode if it was active.
        if (captureMode == CaptureMode.AR) {
          stopArMode();
        }
        captureMode = CaptureMode.TIMELAPSE;
        captureButtonLayout.setContentDescription(
            getResources().getString(StringResIds.capture_fastforward));
        modeIcon.setBackgroundResource(R.drawable.ff);
      }

      // UI transitioning code.
      if (modesCurtainShown) {
        Utils.fadeInView(modesCurtain, 250);
      }
      modesCurtainShown = true;

      // Set content description.
      modesList.setContentDescription(
          getResources().getString(captureMode.getModeStringResource())
          + getResources().getString(StringResIds.mode_selected_for_capture));
    }
  }

  /**
   * Called with force false by the carousel's snap listener and with force true by startArMode.
   * The asset is sent to the tracker stamped with now minus 30 ms.
   */
  protected final void selectArAsset(int newAssetPos, boolean force) {
    if (newAssetPos != ListView.INVALID_POSITION
        && (newAssetPos != arAssetAdapter.getSelectedPosition() || force)) {
      arAssetIndex = newAssetPos;
      arAssetAdapter.selectItem(newAssetPos);
      long now = SystemClock.elapsedRealtimeNanos() - 30000000L;
      selectedArAsset = arAssetAdapter.getItem(newAssetPos);
      arRenderer.setAnimatedAsset(selectedArAsset.getName(), now);
      // Set content description.
      arAssetsList.setContentDescription(
          selectedArAsset.getName()
              + getResources().getString(StringResIds.selected_for_AR_environment));
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    DeviceInfoLogger.logIfLoggable(TAG, "onViewCreated");

    // Enters immersive mode before anything else is set up.
    DeviceInfoLogger.enterImmersiveMode(view);

    // Check AR compatibility.
    arCapable = Utils.isArCapable(getActivity());
    if (!arCapable) {
      Log.w(TAG, "This device is not AR capable.");
    }

    // The thread and its handler must exist before onResume calls startPreviewSession, which posts
    // to it.
    cameraThread = new CameraThread();
    cameraThread.start();
    cameraThread.initHandler();

    // Grab views
    previewView = (TextureView) view.findViewById(ViewIds.preview);
    cameraCurtain = (RelativeLayout) view.findViewById(ViewIds.camera_curtain);

    // The renderer gets the landscape PREVIEW_SIZE.
    previewRenderer = new TextureViewRenderer(previewView,
        PREVIEW_SIZE.getWidth(), PREVIEW_SIZE.getHeight());
    // Transparent surface over the TextureView used for the camera preview.
    transparentView = (SurfaceView) view.findViewById(ViewIds.transparent_view);
    // Puts the transparent surface above the TextureView, with a transparent pixel format so the
    // preview shows through.
    transparentView.setZOrderOnTop(true);
    transparentHolder = transparentView.getHolder();
    transparentHolder.setFormat(PixelFormat.TRANSPARENT);

    settingsButton = (ImageButton) view.findViewById(ViewIds.settings);
    settingsButton.setOnClickListener(this);

    modesList = (SnappingRecyclerView) view.findViewById(ViewIds.modes);
    modesCurtain = (RelativeLayout) view.findViewById(ViewIds.modes_curtain);
    modeIcon = (ImageView) view.findViewById(ViewIds.mode_icon);

    // Setup the scale and rotation gesture detectors for manipulating AR objects
    scaleDetector = new ScaleGestureDetector(getActivity(), new ScaleListener());
    gestureDetector = new GestureDetector(getActivity(), new CameraGestureListener());
    rotationDetector = new RotationGestureDetector(new RotationHandler(this));
    previewView.setOnTouchListener(this);

    timelapseTimer = (TextView) view.findViewById(ViewIds.timelapse_timer);
    timelapseTimer.setTypeface(Utils.Font.ROBOTO_CONDENSED_REGULAR.createTypeface(getActivity()));

    captureButtonLayout =
        (RelativeLayout) view.findViewById(ViewIds.capture_button_layout);
    captureButtonLayout.setOnClickListener(this);

    arAssetsList = (SnappingRecyclerView) view.findViewById(ViewIds.ar_assets);
    arAssetsList.setVisibility(View.GONE);
    arAssetHighlight = (ImageView) view.findViewById(ViewIds.ar_asset_highlight);
    arAssetsBubble = (RelativeLayout) view.findViewById(ViewIds.ar_assets_bubble);
    arGesturesBubble = (RelativeLayout) view.findViewById(ViewIds.ar_gestures_bubble);

    touchView = (ImageView) view.findViewById(ViewIds.touch_view);
    captureFill = (ImageView) view.findViewById(ViewIds.capture_fill);

    progressRing = (MaterialProgressBar) view.findViewById(ViewIds.motionstill_progress_ring);
    progressRing.setIndeterminate(false);
    // Range 0 to 300; updateCaptureUi resets the progress to 0 on every state change.
    progressRing.setMax(300);
    progressRing.setProgress(0);
    progressRing.reset();
    progressRing.setVisibility(View.GONE);

    switchCameraButton = (ImageButton) view.findViewById(ViewIds.switch_camera);
    switchCameraButton.setOnClickListener(this);

    galleryCard = (CardView) view.findViewById(ViewIds.gallery_card);
    galleryImage = (ImageView) view.findViewById(ViewIds.gallery);
    galleryCard.setOnClickListener(this);
    // Makes countDownTimer non-null before any recording can start or stop.
    createCountdown(3000L);
    msGreen = getActivity().getResources().getColor(ColorResources.ms_green);
    msRed = getActivity().getResources().getColor(ColorResources.ms_red);

    // Set up opening preview session on layout completion.
    cameraLayout = (RelativeLayout) view.findViewById(ViewIds.camera_layout);
    cameraLayout.setOnClickListener(this);
    // Most of the layout work waits until the camera layout has a measured size.
    cameraLayout.getViewTreeObserver().addOnGlobalLayoutListener(new CameraLayoutListener(this));
  }

  /**
   * Stops the recording on the thread pool, off the UI thread.
   */
  private final void tryStopRecording() {
    DeviceInfoLogger.logIfLoggable(TAG, "tryStopRecording. Status is %s", recordingState);
    new StopRecordingTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
  }

  /**
   * The check and the move to STARTING happen under one lock, so concurrent calls start at most
   * one recording. The method returns false in every state other than STOPPED.
   */
  public final boolean beginRecording(RecordingState type) {
    synchronized (stateLock) {
      // If not already recording, begin; otherwise warn that we are already recording
      if (recordingState != RecordingState.STOPPED) {
        DeviceInfoLogger.logIfLoggable(TAG, "Already recording");
        return false;
      }
      recordingState = RecordingState.STARTING;
    }

    // AsyncTask.execute uses the serial executor, so StateUpdater tasks run one at a time.
    AsyncTask.execute(new StateUpdater(this, type));
    return true;
  }

  @Override
  public final void onStarted() {
    DeviceInfoLogger.logIfLoggable(TAG, "onRecordingStarted");
    // Applies the state that was requested when the clip began, then wakes any thread waiting on
    // stateLock.
    setRecordingState(pendingRecordingState);

    synchronized (stateLock) {
      stateLock.notifyAll();
    }
  }

  @Override
  public final void onStartFailed() {
    // Recording failures are counted in analytics before the user is told.
    AnalyticsHelper.sendEvent(AnalyticsHelper.ErrorAnalyticsEvent.VIDEO_RECORDING_ERROR);
    Toast.makeText(getActivity(),
        getString(StringResIds.recording_error), Toast.LENGTH_SHORT).show();
    // The failed recording ends now, as its countdown would end it, so that a new one can start.
    stopRecording();
  }

  @Override
  public final void onAudioUnavailable() {
    // Only logged; recording goes on without audio.
    AnalyticsHelper.sendEvent(AnalyticsHelper.ErrorAnalyticsEvent.AUDIO_RECORDING_ERROR);
  }

  public final void pauseCamera() {
    // requestStop also drops a pending start. resumeCamera and onResume each enable a new
    // listener.
    cameraThread.requestStop();
    // resumeCamera and onResume each enable a new listener.
    if (orientationListener != null) {
      orientationListener.disable();
    }
  }

  public final void resumeCamera() {
    // Goes through the same resume check as onResume.
    startPreviewSession();
  }

  @Override
  public void onPause() {
    super.onPause();
    pauseCamera();
  }

  @Override
  public void onResume() {
    super.onResume();
    startPreviewSession();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops the preview renderer first. quitSafely lets camera messages that are already due
    // finish, and the stabilizer is then released.
    if (previewRenderer != null) {
      previewRenderer.stop();
    }
    DeviceInfoLogger.logIfLoggable(TAG, "onDestroy");
    cameraThread.quitSafely();
    if (stabilizer != null) {
      stabilizer.release();
      stabilizer = null;
    }
  }

  private final void startPreviewSession() {
    // Starts only when no condition is set or the condition allows it; otherwise neither the
    // camera nor the orientation listener starts.
    if (resumeCondition == null || resumeCondition.isResumable()) {
      AnalyticsHelper.setScreenName(getActivity(), TAG);
      // Start the preview session
      cameraThread.requestStart();
      // Start listening for orientation changes
      orientationListener = new DeviceOrientationListener(
          this, getActivity(), SensorManager.SENSOR_DELAY_UI);
      orientationListener.enable();
    }
  }

  /**
   * Called once the camera layout has its size; sizes the preview and the capture controls.
   */
  final void layoutPreview() {
    // Example, with assumed resources of 200 px button and 40 px text (max 240), 20 px minimum
    // padding (min 300) and 60 px maximum padding. A 1080 x 1920 view gives a 1440 preview and 480
    // of controls; padding is 60 and controlScale is (480 - 180) / 240 = 1.25.
    float viewWidth = cameraLayout.getWidth();
    float viewHeight = cameraLayout.getHeight();

    // Height of a 4:3 preview at full width.
    float portrait = (4f * viewWidth / 3f);
    float captureButtonDims =
        getResources().getDimension(ResourceIds.material_progress_circle_size_large);
    float maxControlsHeight =
        getResources().getDimension(ResourceIds.mode_text_size) + captureButtonDims;
    float minControlsHeight =
        getResources().getDimension(ResourceIds.min_capture_controls_padding) * 3f + maxControlsHeight;
    // Shrink the preview if there is not enough room for the controls.
    if (viewHeight - portrait < minControlsHeight) {
      Log.d(TAG, "minControlsHeight not available, shrinking preview.");
      // After shrinking, the controls get exactly minControlsHeight, so when the minimum padding
      // does not exceed the maximum, controlScale works out to 1. Example: a 1600 px view gives a
      // 1300 px preview, padding 20 and scale (300 - 60) / 240 = 1.
      portrait = viewHeight - minControlsHeight;
    }
    float captureControlsHeight = viewHeight - portrait;
    float padding = Math.min((captureControlsHeight - maxControlsHeight) / 3f,
        getResources().getDimension(ResourceIds.max_capture_controls_padding));
    controlScale = (captureControlsHeight - padding * 3f) / maxControlsHeight;

    if (controlScale > 1f) {
      // Increase in size but don't grow the camera button beyond a certain point
      float desiredScale = Math.min(controlScale, 1.5f);
      int dims = (int) Math.min(getResources().getDimension(ResourceIds.max_camera_button_dims),
          desiredScale * captureButtonDims);
      ViewGroup.LayoutParams buttonLayoutParams = captureButtonLayout.getLayoutParams();
      buttonLayoutParams.width = dims;
      buttonLayoutParams.height = dims;
      captureButtonLayout.setLayoutParams(buttonLayoutParams);
      // Camera-facing and gallery buttons scale more slowly than the camera button.
      controlScale = Math.min(controlScale, 1.3f);
      ViewGroup.LayoutParams params = galleryCard.getLayoutParams();
      params.width = (int) (params.width * controlScale);
      params.height = (int) (params.height * controlScale);
      galleryCard.setLayoutParams(params);
      params = switchCameraButton.getLayoutParams();
      params.width = (int) (params.width * controlScale);
      params.height = (int) (params.height * controlScale);
      switchCameraButton.setLayoutParams(params);
    }

    // The preview fills the width and takes the computed height; the curtains then reuse the same
    // parameters.
    previewView.setLayoutParams(new RelativeLayout.LayoutParams((int) viewWidth, (int) portrait));
    // Curtains take the preview's layout
    ViewGroup.LayoutParams layoutParams = previewView.getLayoutParams();
    cameraCurtain.setLayoutParams(layoutParams);
    modesCurtain.setLayoutParams(layoutParams);

    // The glow exists only from here on, and updateCaptureUi animates it, so capture UI updates
    // need this method to have run.
    recordingGlow = new GlowView(getActivity(), layoutParams.width, layoutParams.height);
    new RelativeLayout.LayoutParams(layoutParams).addRule(RelativeLayout.ALIGN_PARENT_TOP);
    recordingGlow.setLayoutParams(layoutParams);
    recordingGlow.setAlpha(0);
    recordingGlow.setVisibility(View.GONE);
    cameraLayout.addView(recordingGlow);

    modesSpacing = (int) padding;
    modesList.setOnSnapListener(new CameraSnapListener(this));

    // Items are added in CaptureMode position order, and AR is added only when arCapable, matching
    // the offset in getModePosition.
    modesAdapter = new ModeAdapter(this);
    modesList.setAdapter(modesAdapter);

    List<NamedToggleItem> modes = new ArrayList<>();
    if (arCapable) {
      modes.add(new NamedToggleItem(getResources().getString(CaptureMode.AR.getModeStringResource()), false));
    }
    modes.add(new NamedToggleItem(getResources().getString(CaptureMode.MOTIONSTILL.getModeStringResource()), false));
    modes.add(new NamedToggleItem(getResources().getString(CaptureMode.TIMELAPSE.getModeStringResource()), false));
    modesAdapter.setItems(modes, true);

    // Select MS mode.
    setMode(getModePosition(CaptureMode.MOTIONSTILL));

    if (arCapable) {
      // Now set up constants for the AR menu.
      arAssetsList.setOnSnapListener((rv, v) -> selectArAsset(rv.getChildAdapterPosition(v), false));
      arThumbnailSize =
          (int) getResources().getDimension(ResourceIds.ar_asset_thumbnail_dims);
      if (controlScale > 1f) {
        arThumbnailSize = (int) (arThumbnailSize * controlScale);
      }
      // After any scale-up, the thumbnail is capped at max_ar_asset_thumbnail_dims.
      arThumbnailSize = (int) Math.min(arThumbnailSize,
          getResources().getDimension(ResourceIds.max_ar_asset_thumbnail_dims));

      arAssetAdapter = new ArAssetAdapter(this);

      arAssetAdapter.suppressNotifications(false);
      arAssetsList.setAdapter(arAssetAdapter);
      arAssetAdapter.setItems(AR_ASSETS, true);

      ViewGroup.LayoutParams hiliteParams = arAssetHighlight.getLayoutParams();
      hiliteParams.width = arThumbnailSize;
      hiliteParams.height = arThumbnailSize;
      arAssetHighlight.setLayoutParams(hiliteParams);
    }
  }

  /**
   * With AR the list is AR 0, MotionStill 1, time-lapse 2; without AR every position drops by one,
   * so MotionStill is 0 and time-lapse 1.
   */
  private final int getModePosition(CaptureMode mode) {
    int offset = arCapable ? 0 : -1;
    return offset + mode.getPosition();
  }

  private final void createCountdown(long countdownMillis) {
    // Cancels the old timer before replacing it, so the old one stops ticking.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    this.countDownTimer = new RecordingCountdownTimer(this, countdownMillis, 10, countdownMillis);
  }

  /**
   * Runs on the camera thread. Any recording is stopped before the camera closes, and cameraReady
   * is cleared so the next startCameraSession waits for a fresh open. The shutter is disabled only
   * while an activity is attached.
   */
  private final void stopCamera2() {
    DeviceInfoLogger.logIfLoggable(TAG, "stopCamera().");
    stopRecording();
    cameraPreview.closeCamera();
    cameraReady = false;
    if (getActivity() != null) {
      getActivity().runOnUiThread(new ShutterDisableRunnable(this));
    }
  }

  private final void startCamera2() {
    DeviceInfoLogger.logIfLoggable(TAG, "startCamera().");
    // Create if the camera preview is null.
    if (cameraPreview == null) {
      // The open callback is given once, when the preview is created, and serves every later open.
      cameraPreview = new CameraPreview(getActivity(), PREVIEW_SIZE, (opened) -> {
        DeviceInfoLogger.logIfLoggable(TAG, "Preview camera opened: %s", opened);
        if (opened) {
          // Set before cameraOpenLock is notified, so the wait loop in startCameraSession sees
          // true when it wakes.
          cameraReady = true;
          synchronized (cameraOpenLock) {
            cameraOpenLock.notifyAll();
          }
          // cameraOpenResultLock is notified on both a successful and a failed open.
          synchronized (cameraOpenResultLock) {
            cameraOpenResultLock.notifyAll();
          }
          getActivity().runOnUiThread(new ShutterEnableRunnable(this));
        } else {
          cameraReady = false;
          synchronized (cameraOpenResultLock) {
            cameraOpenResultLock.notifyAll();
          }
        }
      });
    }

    // Now open the camera
    CameraType type = cameraType;
    AsyncTask.execute(new CameraOpenRunnable(this, type));
  }

  /**
   * Blocks the calling thread until the stabilizer's processed count reaches frameCount. Example:
   * with 45 frames and 43 processed, it waits on frameLock until onFrame notifications bring the
   * count to 45. A null stabilizer, as for an AR clip, skips everything.
   */
  void finishStabilization(String videoFile, Stabilizer s, int frameCount) {
    // Wait until the stabilizer has received all recorded frames.
    if (s != null) {
      synchronized (frameLock) {
        DeviceInfoLogger.logIfLoggable(TAG, "Waiting until all packets have been sent to the stabilizer: %d / %d", s.getProcessedFrameCount(), frameCount);
        while (s.getProcessedFrameCount() < frameCount) {
          try {
            frameLock.wait();
          } catch (InterruptedException ex) {
            Log.e(TAG, "Error while waiting for stabilization to complete.\n"
                + Log.getStackTraceString(ex));
          }
        }
      }
      DeviceInfoLogger.logIfLoggable(TAG, "Recording file: %s", videoFile);

      // Store the warp grids for the video in the disk cache.
      s.finish();
      // The grids are stored under the video file path, so they can be looked up by that file.
      diskCache.putCompactWarpGrids(videoFile, s.getWarpGrids(), true);
    }
  }

  /**
   * The UI update is posted to the UI thread, and analytics record 1 for any camera other than the
   * rear one. The clip size, stabilizer, texture target, audio and file prefix are then chosen
   * from curState before the recorder starts.
   */
  final void startRecording(final RecordingState curState) {
    boolean audio = true;
    if (callbacks != null) {
      callbacks.onRecordingStopped();
    }
    getActivity().runOnUiThread(new RecordingStateRunnable(this, curState));

    // Event logging. Also log whether video was captured from front or rear camera.
    if (curState == RecordingState.RECORDING_TIMELAPSE) {
      AnalyticsHelper.sendTimedEvent(
          AnalyticsHelper.CommencementAnalyticsEvent.RECORDING_STARTED_TIMELAPSE,
          (cameraType != CameraType.REAR) ? 1L : 0L);
    } else if (curState == RecordingState.RECORDING_MOTIONSTILL) {
      AnalyticsHelper.sendTimedEvent(
          AnalyticsHelper.CommencementAnalyticsEvent.RECORDING_STARTED_MOTIONSTILL,
          (cameraType != CameraType.REAR) ? 1L : 0L);
    } else {
      AnalyticsHelper.sendTimedEvent(
          AnalyticsHelper.CommencementAnalyticsEvent.RECORDING_STARTED_AR,
          (cameraType != CameraType.REAR) ? 1L : 0L);
      // Also AR metrics.
      if (frameRateTracker != null) {
        AnalyticsHelper.sendTimedEvent(AnalyticsHelper.FrameRateAnalyticsEvent.AR_VIEWFINDER_FRAME_RATE,
            Math.round(frameRateTracker.getFrameRate()));
      }
      if (selectedArAsset != null) {
        AnalyticsHelper.sendTimedEvent(selectedArAsset, 1L);
      }
    }

    int width = PREVIEW_SIZE.getWidth();
    int height = PREVIEW_SIZE.getHeight();
    // Example: portrait recording uses 1080 x 1440, landscape uses 1440 x 1080.
    if (orientation == CameraFragment.Orientation.PORTRAIT) {
      width = PREVIEW_SIZE.getHeight();
      height = PREVIEW_SIZE.getWidth();
    }
    int textureTarget;
    // Only non-AR recordings get a stabilizer; an AR recording drops the one of an earlier clip.
    // AR and non-AR also pass different texture targets to the recorder.
    if (curState != RecordingState.RECORDING_AR) {
      // The stabilizer is told whether the front camera is in use.
      stabilizer = new Stabilizer(getActivity(), width, height,
          cameraType == CameraType.FRONT);
      stabilizer.start();
      // Non-AR clips record the camera's external texture; AR clips record the tracker's rendered
      // 2D texture.
      textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    } else {
      stabilizer = null;
      textureTarget = GLES20.GL_TEXTURE_2D;
    }
    // Initialize output path
    String filePrefix = "MS_";
    if (curState == RecordingState.RECORDING_AR) {
      filePrefix = "AR_";
      audio = false;
    }
    outputPath = Utils.getCachePath(filePrefix, ".mp4");

    recorder = new GlVideoRecorder(previewRenderer, textureTarget, this, audio);
    // MotionStill clips keep the recorder's default bit rate.
    if (curState == RecordingState.RECORDING_TIMELAPSE
        || curState == RecordingState.RECORDING_AR) {
      // 15000000 bit/s is 15 Mbit/s.
      recorder.setBitRate(15000000);
    }
    recorder.setFrameRate(4);
    recorder.setFrameSkip(3);
    recorder.setRotation(recordingRotation);
    // AR clips have no stabilizer and use an aspect ratio of 1.0.
    float previewAspectRatio = stabilizer != null ? stabilizer.getAspectRatio() : 1.0f;

    recorder.startRecording(
        outputPath, previewAspectRatio, PlaybackConstants.AUDIO_SAMPLE_RATE, 128000);

    DeviceInfoLogger.logIfLoggable(TAG, "startRecording");
    recordingStartTimeMillis = System.currentTimeMillis();
  }

  final void stopRecording() {
    synchronized (stateLock) {
      // Repeated stops return here, so only the first one finishes the clip. A stop during
      // STARTING goes ahead and records STARTING as previousRecordingState.
      if (recordingState == RecordingState.STOPPING || recordingState == RecordingState.STOPPED) {
        return;
      }
      CameraFragment.RecordingState oldState = recordingState;
      previousRecordingState = oldState;

      // Runs on the UI thread with the state read under the lock. The shrink animation plays only
      // for time-lapse and AR, whose capture fill was grown by showCaptureFill.
      getActivity().runOnUiThread(() -> {
        if (oldState == RecordingState.RECORDING_TIMELAPSE
            || oldState == RecordingState.RECORDING_AR) {
          // Shrink the capture fill
          ScaleAnimation shrinkAnim = new ScaleAnimation(1f, 0f, 1f, 0f,
              Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
          shrinkAnim.setDuration(300);
          shrinkAnim.setFillAfter(true);

          shrinkAnim.setInterpolator(new DecelerateInterpolator());
          shrinkAnim.setAnimationListener(new HideOverlaysAnimationListener(
              CameraFragment.this));
          captureFill.startAnimation(shrinkAnim);
        }

        // Change back to STATE_STOPPED
        updateCaptureUi(RecordingState.STOPPED);
      });

      // Set while the lock is still held, so a concurrent stop sees STOPPING and returns.
      recordingState = RecordingState.STOPPING;
      countDownTimer.cancel();
      // The task receives the current stabilizer reference, so a later clip replacing the field
      // does not affect this one.
      new FinishRecordingTask(this, oldState, stabilizer).executeOnExecutor(
          AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }
  }

  /**
   * Always restarts the countdown, even when stopping: 3000 ms for MotionStill and 60000 ms
   * otherwise. recordingGlow must already exist, so this needs layoutPreview to have run.
   */
  final void updateCaptureUi(CameraFragment.RecordingState state) {
    boolean isRecording = (state == RecordingState.RECORDING_MOTIONSTILL
        || state == RecordingState.RECORDING_TIMELAPSE
        || state == RecordingState.RECORDING_AR);

    // The progress ring is shown only during a MotionStill clip.
    int curVis =
        state == RecordingState.RECORDING_MOTIONSTILL ? View.VISIBLE : View.GONE;

    createCountdown(
        state == RecordingState.RECORDING_MOTIONSTILL ? 3000L : 60000L);
    countDownTimer.start();

    if (isRecording) {
      recordingGlow.animate()
          .alpha(1f)
          .setDuration(500)
          .setListener(new ShowHeaderAnimatorListener(this))
          .start();
    } else {
      recordingGlow.animate()
          .alpha(0f)
          .setDuration(500)
          .setListener(new HideHeaderAnimatorListener(this))
          .start();
    }

    // Need to do this each time otherwise the progress has already advanced
    progressRing.setVisibility(curVis);
    progressRing.setProgress(0);

    // While recording, the camera switch, gallery and mode list are dimmed to 0.2 and blocked, and
    // the capture button shows a ring.
    captureButtonLayout.setBackgroundResource(isRecording ? R.drawable.capture_ring :
        R.drawable.capture_button);
    switchCameraButton.setEnabled(!isRecording);
    switchCameraButton.setAlpha(isRecording ? 0.2f : 1f);
    galleryCard.setEnabled(!isRecording);
    galleryCard.setAlpha(isRecording ? 0.2f : 1f);
    if (isRecording) {
      modesList.addOnItemTouchListener(modesTouchBlocker);
    } else {
      modesList.removeOnItemTouchListener(modesTouchBlocker);
    }
    modesList.setAlpha(isRecording ? 0.2f : 1f);
  }

  /**
   * Writes under stateLock so the change is ordered with beginRecording and stopRecording.
   */
  final void setRecordingState(CameraFragment.RecordingState newRecordingState) {
    synchronized (stateLock) {
      recordingState = newRecordingState;
    }
  }

  final void onModeSnapped(SnappingRecyclerView rv, View v) {
    // setMode ignores INVALID_POSITION, returned when the view is no longer in the adapter.
    setMode(rv.getChildAdapterPosition(v));
  }

  /**
   * The thumbnail is sized to imgSize in both directions. A click reports the adapter position and
   * scrolls the item to the centre; accept binds an asset and marks it activated when selected.
   */
  static final class AssetViewHolder extends RecyclerView.ViewHolder implements ResultCallback<ArAssetItem> {
    private final ItemClickListener listener;
    private final ImageView thumbnail;

    AssetViewHolder(View v, ItemClickListener listener, int imgSize) {
      super(v);
      this.listener = listener;
      thumbnail = (ImageView) v.findViewById(ViewIds.asset_thumbnail);
      ViewGroup.LayoutParams layoutParams = thumbnail.getLayoutParams();
      layoutParams.width = imgSize;
      layoutParams.height = imgSize;
      thumbnail.setLayoutParams(layoutParams);

      v.setOnClickListener(c -> {
        int position = getAdapterPosition();
        // A position of -1 means the holder is not bound to an item, for example during a layout
        // change, so the click is ignored.
        if (position != ListView.INVALID_POSITION) {
          this.listener.onItemSelected(position);
          ((SnappingRecyclerView) v.getParent()).smoothScrollToCenter(c);
        }
      });
    }

    @Override
    public final void accept(ArAssetItem asset) {
      thumbnail.setBackgroundResource(asset.getThumbnailResId());
      itemView.setContentDescription(asset.getName());
      itemView.setActivated(asset.isSelected());
    }
  }

  /**
   * Padding and a pixel text size are set in the constructor. Clicks behave as in AssetViewHolder,
   * and accept shows the selected mode in bold and activated.
   */
  static final class ModeViewHolder extends RecyclerView.ViewHolder implements ResultCallback<NamedToggleItem> {

    private final ItemClickListener listener;
    private final TextView text;

    ModeViewHolder(View v, ItemClickListener l, final int padding, final int verticalPadding, int textSize) {
      super(v);
      listener = l;
      text = (TextView) v.findViewById(ViewIds.mode_text);
      text.setPadding(padding, verticalPadding, padding, verticalPadding);
      text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      v.setOnClickListener(view -> {
        int position = getAdapterPosition();
        if (position != ListView.INVALID_POSITION) {
          listener.onItemSelected(position);
          ((SnappingRecyclerView) v.getParent()).smoothScrollToCenter(view);
        }
      });
    }

    @Override
    public final void accept(NamedToggleItem m) {
      text.setText(m.getName());

      // Selected mode is shown in bold
      if (m.isSelected()) {
        this.text.setTypeface(Typeface.DEFAULT_BOLD);
      } else {
        this.text.setTypeface(Typeface.DEFAULT);
      }
      itemView.setActivated(m.isSelected());
    }
  }

  /**
   * Positions are those of the list when AR is available; getModePosition subtracts one when it is
   * not.
   */
  public enum CaptureMode {
    AR(0, StringResIds.ar_mode),
    MOTIONSTILL(1, StringResIds.motion_still),
    TIMELAPSE(2, StringResIds.fast_forward);

    private final int position;
    private final int modeStringResource;

    CaptureMode(int position, int id) {
      this.position = position;
      modeStringResource = id;
    }

    public final int getPosition() {
      return position;
    }

    public final int getModeStringResource() {
      return modeStringResource;
    }
  }

  /** Possible recording states for the camera. */
  public enum RecordingState {
    /** Camera currently recording a time-lapse video */
    RECORDING_TIMELAPSE,
    /** Camera currently recording a MOTION STILLS video */
    RECORDING_MOTIONSTILL,
    /** Camera currently recording an AR video */
    RECORDING_AR,
    /** Camera beginning recording */
    STARTING,
    /** Camera stopping recording */
    STOPPING,
    /** Camera not currently recording */
    STOPPED
  }
}
