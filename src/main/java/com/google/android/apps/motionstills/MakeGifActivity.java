/*
 * Records a short clip through CameraFragment, exports it as a GIF to a timestamped path, and
 * offers a send view whose clicks go to FileClickListener. broadcastGifReady then sends the path
 * to the default input method and finishes. onCreate works out the calling package from
 * getCallingPackage, then the calling activity, then a reflective read of Activity's referrer,
 * checks it, and builds the screen. The fragment calls back in order: onRecordingStopped,
 * loadVideo (which keeps the VideoData in a field), then addVideo, which starts the export and
 * posts a looping preview. onDestroy releases the preview player and closes the shared disk cache.
 */
package com.google.android.apps.motionstills;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media.filterfw.MffContext;

import com.google.android.libraries.motionstills.playback.GifExporter;
import com.google.android.libraries.motionstills.playback.VideoPlayer;
import com.google.android.libraries.motionstills.ui.DeviceInfoLogger;

import java.io.File;
import java.lang.reflect.Field;

/**
 * A simple activity where the user can record video, and the activity converts the video to a gif
 * and sends an intent to GBoard.
 */
public class MakeGifActivity
    extends Activity
    implements CameraFragment.ResumeCondition,
        CameraFragment.CameraCallbacks,
        CameraFragment.AttachListener {
  private static final String logTag = MakeGifActivity.class.getSimpleName();

  private RelativeLayout clipContainer;
  private RelativeLayout mainLayout;
  private CameraFragment cameraFragment;
  private MffContext mffContext;

  private TextView hintText;
  private ImageView sendGifView;

  /**
   * Bound to the main looper, so lambdas run from exporter or fragment callbacks on other threads
   * touch views only on the UI thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  private VideoData videoData;

  /**
   * Taken when the activity is constructed; getInstance reopens the cache if a previous activity
   * closed it in onDestroy.
   */
  private final DiskCache diskCache = DiskCache.getInstance();

  /**
   * Starts idle; addVideo's posted preview sets it to playing, which makes isResumable return
   * false.
   */
  private int state = ActivityState.STATE_IDLE;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // getCallingPackage is set only when the activity was started for a result. The caller's
    // package is otherwise looked for through the calling activity and then the referrer field.
    String referrer = getCallingPackage();
    if (TextUtils.isEmpty(referrer)) {
      ComponentName componentName = getCallingActivity();
      if (componentName != null) {
        referrer = componentName.getPackageName();
      }
    }
    if (TextUtils.isEmpty(referrer)) {
      Log.d(logTag, "Failed to get callingPackage. Uses referrer instead.");
      referrer = readReferrerField();
    }
    // The caller check runs before createScreen touches storage, analytics, the camera or any
    // view.
    Utils.verifyCallerPackage(this, referrer);
    createScreen(savedInstanceState);
  }

  /** What the caller check guards: the gallery folder, the camera and the footer. */
  final void createScreen(Bundle savedInstanceState) {
    Utils.createStorageDirs();
    AnalyticsHelper.setScreenName(this, logTag);
    AnalyticsHelper.sendDefaultEvent();

    // This context is shared by GifExporter and VideoPlayer in addVideo.
    MffContext.Config config = new MffContext.Config();
    config.requireCamera = false;
    mffContext = new MffContext(this, config);

    setContentView(LayoutIds.gboard);
    clipContainer = (RelativeLayout) findViewById(ViewIds.gboard_clip_container);

    // When the activity is recreated from saved state, no new fragment is made here and
    // cameraFragment stays null, so isResumable returns false and the callbacks are not set again.
    if (savedInstanceState == null) {
      cameraFragment = new CameraFragment();
      getFragmentManager()
          .beginTransaction()
          .replace(ViewIds.gboard_clip_container, cameraFragment)
          .commit();
      cameraFragment.setCallbacks(this);
      cameraFragment.setResumeCondition(this);
    }

    // Z order puts the clip container at 1 and the preview TextureView from addVideo at 2, so the
    // preview draws above the camera.
    clipContainer.setZ(1);

    mainLayout = (RelativeLayout) findViewById(ViewIds.gboard_main_layout);
    hintText = (TextView) mainLayout.findViewById(ViewIds.gboard_clip_footer_hint_text);
    sendGifView = (ImageView) mainLayout.findViewById(ViewIds.gboard_clip_footer_send_gif);

    DeviceInfoLogger.enterImmersiveMode(mainLayout);
  }

  /**
   * Reads Activity's private mReferrer field by reflection. Any failure, such as a missing field
   * or denied access, yields null.
   */
  private final String readReferrerField() {
    String referrer = null;
    try {
      Field field = Activity.class.getDeclaredField("mReferrer");
      field.setAccessible(true);
      referrer = (String) field.get(this);
    } catch (Exception e) {
      // no op.
    }
    return referrer;
  }

  @Override
  protected void onResume() {
    super.onResume();
    DeviceInfoLogger.enterImmersiveMode(mainLayout);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    releasePlayer();
    diskCache.close();
  }

  @Override
  public final void onAttached(CameraFragment fragment) {
    // no op
  }

  @Override
  public final boolean isResumable() {
    return cameraFragment != null && this.state == ActivityState.STATE_IDLE;
  }

  @Override
  public final void onRecordingStopped() {
    showHint(StringResIds.gboard_hint_capturing, 0);
  }

  /**
   * When Utils.isValidVideo rejects the file, the field is cleared and null is returned. Otherwise
   * the camera is paused, the clip is marked stabilizing, and two hints are queued, the second 200
   * ms later.
   */
  @Override
  public final VideoData loadVideo(String filepath) {
    Log.d(logTag, "onFileCreated");

    videoData = new VideoData(filepath);
    if (!Utils.isValidVideo(videoData)) {
      videoData = null;
      return null;
    }
    cameraFragment.pauseCamera();
    showHint(StringResIds.gboard_hint_end_capture, 0);
    videoData.setStabilizing(true);
    showHint(StringResIds.gboard_hint_begin_stablize, 200);
    return videoData;
  }

  @Override
  public final void addVideo(VideoData videoData) {
    Log.d(logTag, "onStabilizationCompletedInCamera");
    // Uses the field stored by loadVideo, not the parameter. The stabilizing flag set there is
    // cleared before export.
    VideoData recordedVideo = this.videoData;
    // Computed once, so the finish callback checks the same path the exporter was given.
    String filepath = Utils.getTimestampedPath("MS_", ".gif");
    recordedVideo.setStabilizing(false);
    recordedVideo.resetWarpGridLookup();
    showHint(StringResIds.gboard_hint_end_stablize, 0);
    // The finish callback posts to the handler and shows the send view only if the GIF file
    // exists; otherwise the hint text stays visible.
    new GifExporter(mffContext)
        .setVideo(recordedVideo)
        .setOutputPath(filepath)
        .setMaxSize(Config.getGifSize().getValue())
        .setStartCallback(() -> showHint(StringResIds.gboard_hint_convert_to_gif, 0))
        .setFinishCallback(
            () -> {
              handler.post(
                  () -> {
                    File file = new File(filepath);
                    if (file.exists()) {
                      hintText.setVisibility(View.INVISIBLE);
                      sendGifView.setVisibility(View.VISIBLE);
                      sendGifView.setOnClickListener(new FileClickListener(this, file));
                    }
                  });
            })
        .startWhenReady();

    // Runs on the UI thread after the export has been started. It sizes a TextureView to the
    // camera fragment's current view and plays the clip through it.
    handler.post(
        () -> {
          VideoData video = this.videoData;

          if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new AssertionError("This method must be run on the UI thread.");
          }

          this.state = ActivityState.STATE_PLAYING;

          TextureView textureView = new TextureView(getApplicationContext());
          int width = cameraFragment.getView().getWidth();
          int height = cameraFragment.getView().getHeight();
          textureView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
          textureView.setAlpha(1.0f);
          textureView.setZ(2);
          this.mainLayout.addView(textureView);

          VideoPlayer player =
              new VideoPlayer.Builder(this.mffContext)
                  .setPlaybackSettings(video)
                  .setPlaybackMode(VideoPlayer.PlaybackMode.PLAY_ONCE)
                  .setTextureView(textureView)
                  .setLooping(true)
                  .build();
          video.setPlayer(player);
          player.start();
        });
  }

  @Override
  public final void openGallery() {
    // no op
  }

  /**
   * The delay is in milliseconds; 0 or less posts at once. A delayed hint, such as the 200 ms one
   * from loadVideo, can overwrite a hint posted later with no delay.
   */
  private final void showHint(int resId, int delay) {
    if (delay > 0) {
      handler.postDelayed(() -> hintText.setText(getString(resId)), delay);
    } else {
      handler.post(() -> hintText.setText(getString(resId)));
    }
  }

  /**
   * Releases the preview player if one was set and drops the VideoData; a second call finds the
   * field null and does nothing.
   */
  private final void releasePlayer() {
    if (videoData != null) {
      VideoPlayer player = videoData.getPlayer();
      if (player != null) {
        player.release();
      }
      videoData = null;
    }
  }

  /**
   * DEFAULT_INPUT_METHOD holds a component string of the form package/class. Only when it starts
   * with the hard-coded prefix is the part before the slash used as the target package. The
   * broadcast then names that package's forwarder class explicitly and carries the file path in
   * the PATH extra. The activity finishes either way.
   */
  final void broadcastGifReady(File file) {
    releasePlayer();
    String componentString =
        Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
    String packageName = null;
    if (componentString != null
        && componentString.startsWith("com.google.android.inputmethod.latin")) {
      int loc = componentString.indexOf("/");
      packageName = componentString.substring(0, loc);
    }
    if (packageName != null) {
      Intent intent = new Intent();
      intent.setClassName(packageName,
          "com.google.android.apps.inputmethod.libs.search.gif.MotionStillsBroadcastForwarder");
      intent.setAction("com.google.android.apps.motionstills.GIF_READY_FOR_GBOARD");
      intent.putExtra("PATH", file.toString());
      sendBroadcast(intent);
    } else {
      Log.w(logTag, "GBoard is not active input method. Explicit broadcast ignored.");
    }
    finish();
  }

  /**
   * Plain int constants serve as the activity's states; STATES lists both values.
   */
  static final class ActivityState {
    public static final int STATE_IDLE = 1;
    public static final int STATE_PLAYING = 2;

    private static final int[] STATES =
        new int[] {
          STATE_IDLE, STATE_PLAYING,
        };
  }
}
