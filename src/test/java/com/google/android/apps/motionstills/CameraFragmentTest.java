/*
 * Drives GalleryActivity's camera screen under Robolectric with a simulated device. Cameras,
 * sensors, encoders and a microphone are registered before the activity is built, and setUp waits
 * until the camera curtain hides. Each wait goes through step, which runFor and runUntil repeat.
 * Recordings start from the shutter or the volume key, awaitRecording hands the output path to the
 * device, and finished clips are checked through the disk cache, Device.saved and the gallery
 * strip. The SurfaceEncoder shadow records the bit rate of each encoder whose input surface is
 * made.
 */
package com.google.android.apps.motionstills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.camera2.CameraDevice;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.google.android.apps.motionstills.CameraFragment.CaptureMode;
import com.google.android.apps.motionstills.CameraFragment.RecordingState;
import com.google.android.libraries.motionstills.camera.GlVideoRecorderTest;
import com.google.android.libraries.motionstills.playback.VideoPlaybackFilter;

import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/** The camera screen's jobs, through the CameraFragment that GalleryActivity holds. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = CameraFragmentTest.SurfaceEncoder.class)
public class CameraFragmentTest {
  /** The device's encoders take their input from a surface; keeps the bit rate each was given. */
  @Implements(MediaCodec.class)
  public static class SurfaceEncoder extends GlVideoRecorderTest.ShadowSurfaceEncoder {
    /**
     * Static, so it outlives each shadow instance; a copy-on-write list because encoders may make
     * their surfaces on a thread other than the test's.
     */
    static final List<Integer> bitRates = new CopyOnWriteArrayList<>();
    @RealObject private MediaCodec codec;

    @Implementation
    protected Surface createInputSurface() {
      // Takes the bit rate from the codec's input format, then lets the parent shadow make the
      // surface.
      bitRates.add(codec.getInputFormat().getInteger(MediaFormat.KEY_BIT_RATE));
      return super.createInputSurface();
    }
  }

  private ActivityController<GalleryActivity> controller;
  private GalleryActivity gallery;
  private CameraFragment camera;

  @Before
  public void setUp() throws Exception {
    Device.addCamerasAndSensors(RuntimeEnvironment.getApplication());
    Device.addEncodersAndMicrophone();
    // The list is static, so without this an earlier test's bit rate would sit at index 0 and
    // break the fast-forward check.
    SurfaceEncoder.bitRates.clear();
    controller = Robolectric.buildActivity(GalleryActivity.class).setup();
    gallery = controller.get();
    camera = (CameraFragment) gallery.getFragmentManager().findFragmentById(ViewIds.camera_container);
    // The curtain lifts once the camera has opened and the shutter is enabled.
    runUntil(() -> gallery.findViewById(ViewIds.camera_curtain).getVisibility() == View.GONE);
  }

  @After
  public void tearDown() {
    // Null when the test has already destroyed the activity itself, as the camera-thread test
    // does.
    if (controller != null) {
      controller.pause().stop().destroy();
    }
    // Codecs, the audio source and recorded .mp4 files are reset, so no test sees clips or shadow
    // state left by the one before.
    ShadowMediaCodec.clearCodecs();
    ShadowAudioRecord.clearSource();
    for (File clip : new File(Config.APP_DIR).listFiles((dir, name) -> name.endsWith(".mp4"))) {
      clip.delete();
    }
  }

  @Test
  public void viewfinderRunsTheBackCameraIntoThePreview() throws Exception {
    // cameraReady already holds here because setUp waited for the curtain to hide.
    assertTrue(camera.cameraReady);
    assertEquals("0", openCameraId());
    assertNotNull(ReflectionHelpers.getField(camera.cameraPreview, "captureSession"));
    assertEquals(gallery.findViewById(ViewIds.camera_layout).getWidth(),
        gallery.findViewById(ViewIds.preview).getWidth());
  }

  @Test
  public void clipStillFinishesWhenTheCameraScreenIsLeftAndTheCameraThreadEnds() throws Exception {
    click(ViewIds.capture_button_layout);
    String uri = awaitRecording(RecordingState.RECORDING_MOTIONSTILL);
    runFor(10);
    // Read before destroy, so the thread can still be joined once the fragment has gone.
    Thread cameraThread = ReflectionHelpers.getField(camera, "cameraThread");
    controller.pause().stop().destroy();
    controller = null;
    // Allows up to 10 s for the camera thread to end by itself after destroy.
    cameraThread.join(10000);
    assertFalse(cameraThread.isAlive());
    // The finished clip is cached with its settings (speed 1) though the fragment has gone.
    for (int i = 0; i < 200 && Device.saved(uri).getPlaybackSpeed() != 1; i++) {
      // At most 200 polls of 50 ms, about 10 s; step is not used because the activity is gone.
      Thread.sleep(50);
    }
    assertEquals(1, Device.saved(uri).getPlaybackSpeed());
  }

  @Test
  public void volumeKeyRecordsMotionStillIntoFolderCacheAndStrip() throws Exception {
    KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
    assertTrue(gallery.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, key));
    String uri = awaitRecording(RecordingState.RECORDING_MOTIONSTILL);
    // While the 3 s countdown runs, neither the shutter nor the key starts another clip.
    click(ViewIds.capture_button_layout);
    // False: a second press is not consumed while the first recording runs.
    assertFalse(gallery.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, key));
    awaitClip(uri);

    File clip = new File(URI.create(uri));
    assertEquals(Config.APP_DIR, clip.getParent());
    assertTrue(clip.getName().startsWith("MS_") && clip.length() > 0);
    // A Motion Still has its warp grids cached under its URI.
    assertFalse(DiskCache.getInstance().getCompactWarpGrids(uri).isEmpty());
    assertEquals(1, Device.saved(uri).getPlaybackSpeed());
    runUntil(() -> gallery.findViewById(ViewIds.gallery_card).getVisibility() == View.VISIBLE);
    // The clip went in as an insert, whose draw listener left once drawn.
    Device.drawFrame(gallery.getWindow().getDecorView());
    assertFalse((Boolean) ReflectionHelpers.getField(gallery, "itemsAdding"));
    assertTrue(ShadowLog.getLogsForTag("ViewTreeObserver").isEmpty());
  }

  @Test
  public void fastForwardStopsByShutterOrAfterAMinute() throws Exception {
    // Position 2 of the mode list is fast-forward, CaptureMode.TIMELAPSE.
    tapMode(2);
    click(ViewIds.capture_button_layout);
    String uri = awaitRecording(RecordingState.RECORDING_TIMELAPSE);
    runFor(10);
    click(ViewIds.capture_button_layout);
    awaitClip(uri);
    assertTrue(Device.saved(uri).isTimelapse());
    // Fast-forward clips are encoded at the recorder's 15 ms frame-interval setting.
    assertEquals(Integer.valueOf(15000000), SurfaceEncoder.bitRates.get(0));

    // A second fast-forward recording is left running to exercise the time limit.
    click(ViewIds.capture_button_layout);
    String second = awaitRecording(RecordingState.RECORDING_TIMELAPSE);
    // Moving the clock 60 s ahead, with no shutter click, must end the recording for awaitClip to
    // pass.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
    awaitClip(second);
  }

  @Test
  public void arPlacesScalesRotatesAnAssetAndRecordsItUnstabilized() throws Exception {
    click(ViewIds.capture_button_layout);
    awaitClip(awaitRecording(RecordingState.RECORDING_MOTIONSTILL));
    // Position 0 of the mode list is AR.
    tapMode(0);
    // The first pose places the asset in the centre.
    runUntil(() -> camera.arObjectCount == 1);
    RecyclerView assets = gallery.findViewById(ViewIds.ar_assets);
    // The asset list binds its items over later steps, so position 3 is waited for before it is
    // clicked.
    runUntil(() -> assets.findViewHolderForAdapterPosition(3) != null);
    assets.findViewHolderForAdapterPosition(3).itemView.performClick();
    assertTrue(assets.getContentDescription().toString().startsWith("robot"));

    View preview = gallery.findViewById(ViewIds.preview);
    touch(preview, MotionEvent.ACTION_DOWN, 160, 100);
    touch(preview, MotionEvent.ACTION_UP, 160, 100);
    // A single tap on the preview sets arRoiId to 1.
    assertEquals(1, camera.arRoiId);
    // The tap marker is laid out while hidden, so that it can be centred on the finger and fade.
    View marker = gallery.findViewById(ViewIds.touch_view);
    // For a 40 px marker, x must be 160 - 20 = 140, give or take 1 px.
    assertEquals(160f - marker.getWidth() / 2, marker.getX(), 1f);
    assertTrue(marker.getWidth() > 0);
    // Two fingers spread apart and turn.
    touch(preview, MotionEvent.ACTION_DOWN, 100, 150);
    // OR-ing 1 << 8 puts pointer index 1 into the action's index bits, so the second finger lands
    // at (200, 150).
    touch(preview, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 150, 200, 150);
    for (int i = 1; i <= 5; i++) {
      // Five moves take the fingers from (100, 150) and (200, 150) to (50, 100) and (250, 200):
      // their span grows from 100 to about 224 px, and the line between them turns from level to
      // about 27 degrees.
      touch(preview, MotionEvent.ACTION_MOVE, 100 - 10 * i, 150 - 10 * i, 200 + 10 * i, 150 + 10 * i);
    }
    touch(preview, MotionEvent.ACTION_POINTER_UP | (1 << 8), 50, 100, 250, 200);
    touch(preview, MotionEvent.ACTION_UP, 50, 100);
    assertNotEquals(35f, camera.arRotation, 1f);
    // The first finger lifts and a new one lands in its place: the turn goes on with the two.
    float rotation = camera.arRotation;
    touch(preview, MotionEvent.ACTION_DOWN, 100, 150);
    touch(preview, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 150, 200, 150);
    // ACTION_POINTER_UP with no index bits lifts pointer index 0, the first finger, and the next
    // POINTER_DOWN puts a new finger at index 0.
    touch(preview, MotionEvent.ACTION_POINTER_UP, 100, 150, 200, 150);
    touch(preview, MotionEvent.ACTION_POINTER_DOWN, 100, 150, 200, 150);
    // The pair now lies at (100, 100) and (200, 200), 45 degrees off the level line they started
    // on, so arRotation changes only if the turn keeps using both fingers.
    touch(preview, MotionEvent.ACTION_MOVE, 100, 100, 200, 200);
    touch(preview, MotionEvent.ACTION_CANCEL, 100, 100, 200, 200);
    assertNotEquals(rotation, camera.arRotation, 1f);

    click(ViewIds.capture_button_layout);
    String uri = awaitRecording(RecordingState.RECORDING_AR);
    runFor(10);
    click(ViewIds.capture_button_layout);
    // The stabilizer of the earlier clip is not the AR recording's.
    assertNull(ReflectionHelpers.getField(camera, "stabilizer"));
    awaitClip(uri);
    assertTrue(new File(URI.create(uri)).getName().startsWith("AR_"));
    // An AR clip gets no warp grid list at all: null, where a Motion Still's list is non-empty.
    assertNull(DiskCache.getInstance().getCompactWarpGrids(uri));
    VideoData clip = Device.saved(uri);
    assertTrue(clip.isArEnabled());
    assertEquals(VideoPlaybackFilter.StabilizationMode.OFF, clip.getStabilizationMode());
  }

  @Test
  public void switchCameraReopensFrontThenBack() throws Exception {
    click(ViewIds.switch_camera);
    assertEquals(gallery.getString(StringResIds.switch_to_back_camera),
        gallery.findViewById(ViewIds.switch_camera).getContentDescription());
    // Camera id 1 is open once the front camera is ready.
    runUntil(() -> camera.cameraReady && "1".equals(openCameraId()));

    click(ViewIds.switch_camera);
    runUntil(() -> camera.cameraReady && "0".equals(openCameraId()));
  }

  @Test
  public void modeChangesByTappingOrSnappingTheList() throws Exception {
    tapMode(2);
    assertEquals(CaptureMode.TIMELAPSE, camera.captureMode);
    assertEquals(gallery.getString(StringResIds.capture_fastforward),
        gallery.findViewById(ViewIds.capture_button_layout).getContentDescription());

    ((RecyclerView) gallery.findViewById(ViewIds.modes)).smoothScrollToPosition(1);
    // Scrolling the list to position 1, with no tap, also selects MOTIONSTILL.
    runUntil(() -> camera.captureMode == CaptureMode.MOTIONSTILL);
  }

  private void step() throws InterruptedException {
    Device.makeSurfacesAvailable(gallery.getWindow().getDecorView());
    Device.runCamera(camera);
    ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    // The 10 ms sleep gives background threads such as the camera thread real time to advance,
    // which idling the main looper does not.
    Thread.sleep(10);
  }

  private void runFor(int steps) throws InterruptedException {
    for (int i = 0; i < steps; i++) {
      step();
    }
  }

  /** Runs the device and the main looper until the condition holds. */
  private void runUntil(BooleanSupplier condition) throws InterruptedException {
    // At most 400 steps, at least 4 s of sleeping; the assertion after the loop fails the test if
    // the condition never held.
    for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
      step();
    }
    assertTrue(condition.getAsBoolean());
  }

  private void click(int id) {
    gallery.findViewById(id).performClick();
  }

  private void tapMode(int position) throws InterruptedException {
    RecyclerView modes = gallery.findViewById(ViewIds.modes);
    // The item must already be laid out, or findViewHolderForAdapterPosition returns null.
    modes.findViewHolderForAdapterPosition(position).itemView.performClick();
    runFor(10);
  }

  /** Waits for the recording to start and has the device describe the clip it writes. */
  private String awaitRecording(RecordingState state) throws InterruptedException {
    runUntil(() -> camera.recordingState == state);
    Device.describeRecording(camera.outputPath);
    // awaitClip, DiskCache and Device.saved are all matched against this URI.
    return "file://" + camera.outputPath;
  }

  /** Waits until the finished clip heads the strip. */
  private void awaitClip(String uri) throws InterruptedException {
    // The clip must be stopped, stand at index 1 of gallery.videos and no longer be stabilizing.
    runUntil(() -> camera.recordingState == RecordingState.STOPPED
        && gallery.videos.get(1).getUriString().equals(uri) && !gallery.videos.get(1).isStabilizing());
  }

  private String openCameraId() {
    CameraDevice device = ReflectionHelpers.getField(camera.cameraPreview, "cameraDevice");
    return device == null ? null : device.getId();
  }

  private static void touch(View view, int action, float... xy) {
    // Pointer ids run 0, 1, ... in argument order, and each x, y pair of xy gives one pointer's
    // position, so four values make two pointers.
    MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
    MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[xy.length / 2];
    for (int i = 0; i < ids.length; i++) {
      ids[i] = new MotionEvent.PointerProperties();
      ids[i].id = i;
      points[i] = new MotionEvent.PointerCoords();
      points[i].x = xy[2 * i];
      points[i].y = xy[2 * i + 1];
    }
    long now = SystemClock.uptimeMillis();
    // Down time and event time are both now; the precisions are 1 and every other field is 0.
    view.dispatchTouchEvent(
        MotionEvent.obtain(now, now, action, ids.length, ids, points, 0, 0, 1, 1, 0, 0, 0, 0));
    // Idling 20 ms lets handlers the event posted run before the next event or assertion.
    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
  }
}
