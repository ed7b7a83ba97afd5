/*
 * Drives GalleryActivity end to end on a 1080x1920 px screen (360x640 dp at xxhdpi, three pixels
 * to a dp). Each test places clips through Device, starts the activity and sends taps, swipes and
 * back keys through the private helpers. run moves the main looper on 50 ms at a time, hands out
 * surfaces and draws a frame, and sleeps 20 ms of real time so background threads such as
 * stabilizing and encoding can progress. runUntil repeats run until a condition holds. setUp wipes
 * the state that outlives a test, and tearDown destroys the activity and clears the registered
 * data sources.
 */
package com.google.android.apps.motionstills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.google.android.libraries.motionstills.camera.GlVideoRecorderTest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The gallery's jobs, driven by taps, swipes and keys on a 1080x1920 screen. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi",
    shadows = GlVideoRecorderTest.ShadowSurfaceEncoder.class)
public class GalleryActivityTest {
  /**
   * Set by start; it stays null in a test that never starts the activity, so tearDown then skips
   * it.
   */
  private ActivityController<GalleryActivity> controller;
  private GalleryActivity gallery;
  private View root;

  @Before
  public void setUp() {
    Device.addCamerasAndSensors(RuntimeEnvironment.getApplication());
    // Environment names the folders Config resolved when it was first loaded.
    ShadowEnvironment.setExternalStorageDirectory(new File(Config.APP_DIR).getParentFile().toPath());
    // The app's folders and caches outlive a test; each test starts without clips.
    DiskCache.getInstance().close();
    WarpGridCache.getInstance().evictAll();
    // Deleted recursively, so each test sees only the clips it makes itself.
    for (String dir : new String[] {Config.APP_DIR, Config.CAMERA_DIR, Config.MOTIONSTILLS_DIR}) {
      delete(new File(dir));
    }
  }

  @After
  public void tearDown() {
    if (controller != null) {
      // Taking the activity through its whole shutdown lets the camera and players release before
      // the next test.
      controller.pause().stop().destroy();
    }
    // Removes the clip sources and any file descriptor transform that a test registered.
    DataSource.reset();
  }

  @Test
  public void galleryOpensFromCardAndGoesBackByKeyButtonAndFling() throws Exception {
    Device.makeClip("MS_2026-01-01_10-00-00.mp4", 640, 480, 1000);
    SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.SENSOR_SERVICE);
    // An accelerometer besides the gyroscope and rotation vector that Device adds, so that the
    // camera's orientation listener has a sensor.
    shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    start();
    View card = gallery.findViewById(ViewIds.gallery_card);
    View cameraButton = gallery.findViewById(ViewIds.camera_button);
    openGallery();
    assertTrue(gallery.isUnlocked());
    assertEquals(View.VISIBLE, cameraButton.getVisibility());
    back();
    assertFalse(gallery.isUnlocked());
    // Each transition unlocks touch again, so the next one runs.
    tap(card);
    tap(cameraButton);
    assertFalse(gallery.isUnlocked());
    // The camera listens for the device's orientation once, however often it comes back.
    assertEquals(1, shadowOf(sensors).getListeners().size());
    tap(card);
    // A downward drag from y=300 to y=1350 with 16 ms between points makes a fast fling that
    // leaves the gallery.
    touch(16, 540, 300, 540, 450, 600, 750, 900, 1050, 1200, 1350);
    run(500);
    assertFalse(gallery.isUnlocked());
    back();
    // Back at the camera finishes the activity instead of moving anywhere else.
    assertTrue(gallery.isFinishing());
  }

  @Test
  public void stripListsValidClipsAndMotionPhotosNewestFirstWithThumbnails() throws Exception {
    File old = Device.makeClip("MS_2026-01-01_10-00-00.mp4", 640, 480, 1000);
    File photo = new File(Config.CAMERA_DIR, "MVIMG_1.jpg");
    photo.getParentFile().mkdirs();
    // The photo ends in a 5000-byte video, so its video starts at the file length minus 5000.
    MediaFilesTest.motionPhoto(photo, 1, 5000);
    long offset = photo.length() - 5000;
    // Reads through a file descriptor are named "motion-photo@" plus the offset, which lets the
    // next line describe the embedded clip under that name.
    DataSource.setFileDescriptorTransform((fd, at) -> "motion-photo@" + at);
    Device.describeClip("motion-photo@" + offset, 480, 640, 0, 1000);
    // 2560 px is wider than the 1920 px limit, so this clip must not appear in the strip.
    File wide = Device.makeClip("MS_2026-01-03_10-00-00.mp4", 2560, 1440, 1000);
    old.setLastModified(1000000);
    photo.setLastModified(2000000);
    wide.setLastModified(3000000);
    start();

    List<String> uris = new ArrayList<>();
    for (VideoData video : gallery.videos) {
      uris.add(video.getUriString());
    }
    // An empty entry and "LAST" surround the valid clips, which come newest first: the photo
    // (modified at 2,000,000) before the older clip (1,000,000). The wide clip is left out.
    assertEquals(Arrays.asList("", "file://" + photo.getPath(), "file://" + old.getPath(), "LAST"), uris);
    assertEquals(offset, gallery.videos.get(1).getOffsetBytes());
    openGallery();
    // Once the strip shows, the photo's card carries a decoded bitmap as its thumbnail.
    assertTrue(gallery.videos.get(1).getContainer().getBackground() instanceof BitmapDrawable);
  }

  @Test
  public void tappedClipIsStabilizedThenPlaysLoopingAndOpensFullScreen() throws Exception {
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putBoolean("pref_key_play_single_clip", true).commit();
    // 200 ms at 30 fps registers 200 × 30 / 1000 = 6 frames, which gives the six grids checked
    // below.
    File clip = Device.makeClip("MS_2026-01-01_10-00-00.mp4", 640, 480, 200);
    start();
    openGallery();
    VideoData video = gallery.videos.get(1);
    TextView label = video.getFrameCache().getTapToProcessText();
    assertEquals(View.VISIBLE, video.getFrameCache().getTapToProcessLayout().getVisibility());
    tap(video.getContainer());
    assertEquals(gallery.getString(StringResIds.processing), label.getText().toString());
    runUntil(() -> video.getPlayer() != null);
    assertEquals(6, video.getCompactWarpGrids().size());
    // Six frames take a quarter second; a clip that did not loop would have lost its view by now.
    run(1500);
    TextureView view = textureView(video);
    assertNotNull(view);
    // Fully opaque: the player's view is showing the clip, not fading in or out.
    assertEquals(1f, view.getAlpha(), 0f);
    assertNotNull(DiskCache.getInstance().getThumbnail("file://" + clip.getPath()));

    tap(video.getContainer());
    Intent oneUp = shadowOf(gallery).getNextStartedActivity();
    assertEquals(OneUpActivity.class.getName(), oneUp.getComponent().getClassName());
    // The clip at strip position 1 opens at index 0; the empty leading entry is not counted.
    assertEquals(0, oneUp.getIntExtra("StartIndex", -1));
    // At the camera the player is released; once it has stopped, the single clip plays again.
    tap(gallery.findViewById(ViewIds.camera_button));
    runUntil(() -> textureView(video) == null);
    openGallery();
    runUntil(() -> video.getPlayer() != null);
  }

  @Test
  public void swipedAwayClipIsDeletedWithItsCacheUnlessUndone() throws Exception {
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putBoolean("pref_key_play_single_clip", true).commit();
    File clip = Device.makeClip("MS_2026-01-01_10-00-00.mp4", 640, 480, 200);
    // An older second clip, so the strip still has a clip at position 1 after the first is
    // deleted.
    Device.makeClip("MS_2026-01-02_10-00-00.mp4", 640, 480, 200).setLastModified(1000000);
    String uri = "file://" + clip.getPath();
    start();
    openGallery();
    tap(gallery.videos.get(1).getContainer());
    runUntil(() -> gallery.videos.get(1).getPlayer() != null);
    // Frames come as the clock moves, so the undo countdown takes its 3 s.
    ShadowChoreographer.setPaused(true);
    swipe(1000, 500, 100, 500);
    // A tap in the middle of the screen during the countdown undoes the delete, so the file and
    // its place survive the 3.5 s.
    tap(540, 534);
    run(3500);
    assertTrue(clip.exists());
    assertEquals(uri, gallery.videos.get(1).getUriString());

    // Put in the movie tray twice, the clip leaves it with its file.
    swipe(100, 500, 1000, 500);
    swipe(100, 500, 1000, 500);
    assertEquals(2, gallery.trayAdapter.getItemCount());
    swipe(1000, 500, 100, 500);
    // Right after the swipe the file is still there, because deletion waits for the undo
    // countdown.
    assertTrue(clip.exists());
    runUntil(() -> !clip.exists());
    assertEquals(0, gallery.trayAdapter.getItemCount());
    assertFalse(gallery.videos.get(1).getUriString().equals(uri));
    // Only the empty entry, the remaining clip and "LAST" are left.
    assertEquals(3, gallery.videos.size());
    assertNull(DiskCache.getInstance().getCompactWarpGrids(uri));
    assertNull(DiskCache.getInstance().getThumbnail(uri));
    // The hide's draw listener left without breaking the draw.
    assertTrue(ShadowLog.getLogsForTag("ViewTreeObserver").isEmpty());
    // The next clip, once processed, plays: the deleted clip's player no longer holds it back.
    tap(gallery.videos.get(1).getContainer());
    runUntil(() -> gallery.videos.get(1).getPlayer() != null);
  }

  @Test
  public void trayTakesSwipedClipsReordersDropsLocatesAndClearsWithUndo() throws Exception {
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putBoolean("pref_key_play_single_clip", true).commit();
    for (int i = 1; i <= 3; i++) {
      Device.makeClip("MS_2026-01-0" + i + "_10-00-00.mp4", 640, 480, 200).setLastModified(i * 1000000);
    }
    start();
    openGallery();
    // Right swipes at y=500 and y=1300 put the clips at strip positions 1 and 2 into the tray.
    swipe(100, 500, 1000, 500);
    swipe(100, 1300, 1000, 1300);
    TrayAdapter tray = gallery.trayAdapter;
    assertEquals(Arrays.asList(1, 2), trayPositions());
    View trayLayout = gallery.findViewById(ViewIds.album_tray_layout);
    assertTrue(trayLayout.isShown());
    // No vertical offset: the tray has fully slid into view.
    assertEquals(0f, trayLayout.getTranslationY(), 0f);
    // Long press and drag the first tray clip past the second.
    touch(100, 144, 1776, 144, 1776, 144, 1776, 144, 1776, 144, 1776, 144, 1776, 144, 1776,
        250, 1776, 350, 1776, 450, 1776, 520, 1776, 520, 1776);
    assertEquals(Arrays.asList(2, 1), trayPositions());
    // A tap on a tray clip scrolls the strip back to it.
    touch(30, 540, 1200, 540, 1000, 540, 800, 540, 600, 540, 400, 540, 200, 540, 100);
    run(500);
    assertTrue(gallery.layoutManager.findFirstVisibleItemPosition() > 1);
    // Tray clip at x=432, the second in the tray, which after the reorder is strip position 1.
    tap(432, 1776);
    run(300);
    assertEquals(1, gallery.layoutManager.findFirstVisibleItemPosition());
    // Dragged up into the trash, a clip leaves the tray once its release is drawn.
    ShadowChoreographer.setPaused(true);
    // Seven 100 ms holds at the first tray clip make a long press, and the drag then lifts it 576
    // px up to y=1200.
    touch(100, 144, 1776, 144, 1776, 144, 1776, 144, 1776, 144, 1776, 144, 1776, 144, 1776,
        144, 1600, 144, 1400, 144, 1200, 144, 1200);
    ShadowChoreographer.setPaused(false);
    assertEquals(Arrays.asList(1), trayPositions());

    View undo = gallery.findViewById(ViewIds.clear_tray_undo_layout);
    tap(gallery.findViewById(ViewIds.clear_tray_layout));
    assertEquals(View.VISIBLE, undo.getVisibility());
    tap(undo);
    // Real sleeps cover the clear's 3 s countdown; the run that follows lets the main thread apply
    // the result.
    Thread.sleep(3300);
    run(500);
    // The undo kept the one clip; the second clear below, with no undo, empties the tray.
    assertEquals(1, tray.getItemCount());
    tap(gallery.findViewById(ViewIds.clear_tray_layout));
    Thread.sleep(3300);
    run(1000);
    assertEquals(0, tray.getItemCount());
    swipe(100, 500, 1000, 500);
    assertEquals(Arrays.asList(1), trayPositions());
    // One clip at a time and none playing in the strip: the movie plays, and closes.
    tap(gallery.findViewById(ViewIds.play_album_fab));
    // The album player's inner "player" field is read by reflection; once it is set, the movie has
    // started.
    runUntil(() -> ReflectionHelpers.getField(gallery.albumFragment.player, "player") != null);
    back();
    assertNull(gallery.albumFragment);
  }

  @Test
  public void moviePlaysThenIsSharedWithACopyAndEachClipExported() throws Exception {
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putBoolean("pref_key_save_shared_clips_to_gallery", true).commit();
    File older = Device.makeClip("MS_2026-01-02_10-00-00.mp4", 640, 480, 200);
    older.setLastModified(1000000);
    // Both clips are stabilized up front with 6 frames each, so neither has to be tapped to be
    // processed.
    for (File clip : new File[] {Device.makeClip("MS_2026-01-01_10-00-00.mp4", 640, 480, 200), older}) {
      Device.stabilize("file://" + clip.getPath(), 640, 480, 6);
    }
    start();
    openGallery();
    swipe(100, 500, 1000, 500);
    swipe(100, 1300, 1000, 1300);
    View fab = gallery.findViewById(ViewIds.play_album_fab);
    tap(fab);
    assertEquals(View.VISIBLE, gallery.findViewById(ViewIds.album_container).getVisibility());
    // Both clips play in turn, each lighting its tray clip.
    run(1000);
    assertNotNull(gallery.albumFragment.player);

    tap(fab);
    tap(gallery.findViewById(ViewIds.share_video_layout));
    runUntil(() -> shadowOf(gallery).peekNextStartedActivity() != null);
    // The chooser wraps the actual send intent in EXTRA_INTENT.
    Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("video/mp4", send.getType());
    assertEquals("com.google.android.apps.motionstills.fileprovider",
        ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    assertTrue(new File(Config.ALBUM_PATH).length() > 0);
    // Each of the two clips' 6 frames was encoded.
    assertEquals(12, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
    // The preference keeps a copy of the shared movie in the gallery folder, at that point its
    // only file.
    assertTrue(new File(Config.MOTIONSTILLS_DIR).list()[0].startsWith("Album_"));

    // Each clip is exported on its own, repeated to fill 3 s: 15 copies of 199,998 us give
    // 2,999,970 us, just short of 3,000,000, so 16 are needed.
    tap(gallery.findViewById(ViewIds.bulk_export_layout));
    // The album copy plus one file for each of the two clips.
    runUntil(() -> new File(Config.MOTIONSTILLS_DIR).list().length == 3);
    runUntil(() -> ShadowToast.getLatestToast() != null);
    assertEquals(gallery.getString(StringResIds.saved_to_gallery), ShadowToast.getTextOfLatestToast());
    assertTrue(new File(Config.MOTIONSTILLS_DIR, "2026-01-02_10-00-00.mp4").exists());
    // Each clip's 6 frames (199998 us) repeated 16 times, to 3 s.
    assertEquals(2 * 96, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
    back();
    assertNull(gallery.albumFragment);
  }

  /** Taps the camera's gallery card once it shows the newest clip. */
  private void openGallery() throws InterruptedException {
    View card = gallery.findViewById(ViewIds.gallery_card);
    runUntil(() -> card.getVisibility() == View.VISIBLE);
    tap(card);
  }

  private void back() throws InterruptedException {
    // The key's down and up, then a second for the transition to run.
    gallery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    gallery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    run(1000);
  }

  private void start() throws InterruptedException {
    // setup takes the activity through create, start and resume.
    controller = Robolectric.buildActivity(GalleryActivity.class).setup();
    gallery = controller.get();
    root = gallery.getWindow().getDecorView();
    run(1000);
  }

  /** Lets the app run for about the given time: its looper, threads and display frames. */
  private void run(int ms) throws InterruptedException {
    // Runs in 50 ms steps, so run(50) and run(1) each do one step and run(0) does none.
    for (int t = 0; t < ms; t += 50) {
      Device.makeSurfacesAvailable(root);
      // Idling advances Robolectric's clock by 50 ms and runs what falls due on the main looper.
      ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
      Device.drawFrame(root);
      // Real time for background threads, which Robolectric's clock does not drive.
      Thread.sleep(20);
    }
  }

  private void runUntil(BooleanSupplier condition) throws InterruptedException {
    // At most 200 tries, about 10 s of app time, before the assertion below fails the test.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      run(50);
    }
    assertTrue(condition.getAsBoolean());
  }

  /** A finger down at the first point, moving through the others and up at the last. */
  private void touch(long stepMs, float... xy) throws InterruptedException {
    long down = SystemClock.uptimeMillis();
    for (int i = 0; i < xy.length; i += 2) {
      // The first pair is DOWN, the last UP and the others MOVE; a single pair would send only a
      // DOWN.
      int action = i == 0 ? MotionEvent.ACTION_DOWN
          : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xy[i], xy[i + 1], 0);
      gallery.dispatchTouchEvent(event);
      event.recycle();
      // stepMs of app time between events sets the gesture's speed, which decides long presses and
      // flings.
      ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS);
      Device.drawFrame(root);
    }
  }

  private void tap(float x, float y) throws InterruptedException {
    // Down and up at the same point 50 ms apart, then half a second for what the tap starts.
    touch(50, x, y, x, y);
    run(500);
  }

  private void tap(View view) throws InterruptedException {
    int[] at = new int[2];
    // Screen coordinates, so that the tap at the view's centre reaches it through the window's hit
    // testing.
    view.getLocationOnScreen(at);
    tap(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
  }

  private void swipe(float x0, float y0, float x1, float y1) throws InterruptedException {
    // 13 evenly spaced points (i from 0 to 12); a swipe from x=100 to x=1000 moves 75 px every 30
    // ms.
    float[] xy = new float[26];
    for (int i = 0; i <= 12; i++) {
      xy[2 * i] = x0 + (x1 - x0) * i / 12;
      xy[2 * i + 1] = y0 + (y1 - y0) * i / 12;
    }
    touch(30, xy);
    run(1000);
  }

  /** The strip positions of the tray's clips, in tray order. */
  private List<Integer> trayPositions() {
    List<Integer> positions = new ArrayList<>();
    for (int i = 0; i < gallery.trayAdapter.getItemCount(); i++) {
      positions.add(((VideoData) gallery.trayAdapter.getPlaylist().get(i).getClip()).getNextClip().getPosition());
    }
    return positions;
  }

  /**
   * Returns the clip container's first TextureView child, or null once the player has been
   * released.
   */
  private static TextureView textureView(VideoData video) {
    for (int i = 0; i < video.getContainer().getChildCount(); i++) {
      if (video.getContainer().getChildAt(i) instanceof TextureView) {
        return (TextureView) video.getContainer().getChildAt(i);
      }
    }
    return null;
  }

  private static void delete(File file) {
    File[] children = file.listFiles();
    // listFiles gives null for a plain file or a missing path, which ends the recursion there.
    for (File child : children == null ? new File[0] : children) {
      delete(child);
    }
    file.delete();
  }
}
