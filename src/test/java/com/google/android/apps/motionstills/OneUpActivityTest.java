/*
 * Drives the one-up screen end to end. Each test writes fake clips into the app's folder, starts
 * the gallery until it lists them, opens one-up at a page and presses controls. It then checks
 * what is saved per clip, what the visible page's player shows and what is shared. The helpers
 * share the gallery controller, the one-up activity and its pager: startGallery must run before
 * open, and page(), shownClip() and click() need one-up open. Time passes only through run(),
 * which pumps the main looper and hands out surfaces until a condition holds or a wall-clock
 * timeout ends.
 */
package com.google.android.apps.motionstills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.libraries.motionstills.camera.GlVideoRecorderTest;
import com.google.android.libraries.motionstills.playback.ExportPaths;
import com.google.android.libraries.motionstills.playback.VideoPlaybackFilter.StabilizationMode;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.util.DataSource;

/** The one-up screen, opened from the gallery, and each control on it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlVideoRecorderTest.ShadowSurfaceEncoder.class)
public class OneUpActivityTest {
  /**
   * Counts the clips made so far. Because it is static, it keeps rising across tests, so each new
   * clip gets a new name and a later modification time.
   */
  private static int clips;
  private ActivityController<GalleryActivity> gallery;
  private OneUpActivity oneUp;
  private ViewPager pager;

  @Before
  public void setUp() {
    Device.addCamerasAndSensors(RuntimeEnvironment.getApplication());
    // The app's folders, its caches and the file provider's roots are set once per run, on the
    // storage of the first test: keep that storage, clear the folder and name clips anew.
    File appDir = new File(com.google.android.apps.motionstills.Config.APP_DIR);
    ShadowEnvironment.setExternalStorageDirectory(appDir.getParentFile().toPath());
    // Only files are removed, so subfolders survive. listFiles returns null when the folder does
    // not exist yet, hence the null guard.
    File[] old = appDir.listFiles(File::isFile);
    for (int i = 0; old != null && i < old.length; i++) {
      old[i].delete();
    }
  }

  @After
  public void tearDown() {
    ShadowMediaCodec.clearCodecs();
    DataSource.reset();
  }

  @Test
  public void tappedClipOpensAndPagesToItsNeighbours() throws Exception {
    String older = clip(6, true, false);
    String newer = clip(6, true, false);
    // The strip holds two more items than there are clips, and a tap on adapter position 2 opens
    // the older of the two clips.
    RecyclerView strip = startGallery(2).findViewById(ViewIds.recycler_view);
    strip.findViewHolderForAdapterPosition(2).itemView.performClick();
    open(shadowOf(gallery.get()).getNextStartedActivity());

    assertEquals(older, shownClip());
    assertNotNull(page().videoPlayer);
    // Page 0 holds the newest clip, so moving there shows the newer one.
    pager.setCurrentItem(0);
    // The condition never holds, so this pumps the looper for the full 300 ms and lets the page
    // change settle.
    run(() -> false, 300);
    assertEquals(newer, shownClip());
    assertNotNull(page().videoPlayer);
  }

  @Test
  public void stabilizerToggleIsSavedForPlaybackAndGallery() throws Exception {
    String uri = clip(6, true, false);
    openAt(0, 1);
    click(ViewIds.stabilizer_button);

    assertEquals(StabilizationMode.OFF, Device.saved(uri).getStabilizationMode());
    // The toggle is saved for the clip on disk and is also updated in the gallery's in-memory
    // state for page 0.
    assertEquals(StabilizationMode.OFF,
        GalleryState.getInstance().getVideoForPage(0).getStabilizationMode());
    assertEquals(oneUp.getString(StringResIds.stabilizer_off),
        page().getView().findViewById(ViewIds.stabilizer_button).getContentDescription());
  }

  @Test
  public void speedOfFastForwardClipCyclesAndMutesAboveOne() throws Exception {
    String uri = clip(8, true, true, 5000, 64);
    openAt(0, 1);
    View volume = page().getView().findViewById(ViewIds.volume_button);
    // Each press moves the speed through 2, 4, 8 and back to 1. The player shows the clip's 8
    // frames divided by the speed, so speed 4 gives 8 / 4 = 2 frames.
    int[] frames = {4, 2, 1, 8};
    int[] speeds = {2, 4, 8, 1};
    for (int i = 0; i < speeds.length; i++) {
      click(ViewIds.fast_forward_button);
      assertEquals(speeds[i], Device.saved(uri).getPlaybackSpeed());
      assertEquals(frames[i], page().videoPlayer.getFrameCount());
      // The volume button is enabled only at speed 1.
      assertEquals(speeds[i] == 1, volume.isEnabled());
    }
  }

  @Test
  public void soundToggleIsSavedAndRestartsPlayback() throws Exception {
    String uri = clip(6, true, true);
    openAt(0, 1);
    Object player = page().videoPlayer;
    click(ViewIds.volume_button);

    assertFalse(Device.saved(uri).isAudioEnabled());
    assertNotNull(page().videoPlayer);
    // The player is replaced by a new instance rather than reconfigured.
    assertTrue(player != page().videoPlayer);
  }

  @Test
  public void hobbitModePlaysForwardAndBackWithoutSound() throws Exception {
    String uri = clip(6, true, true);
    openAt(0, 1);
    click(ViewIds.hobbit_button);

    assertTrue(Device.saved(uri).isHobbitMode());
    // Forward and back turns the 6 frames into 11, one fewer than twice as many.
    assertEquals(11, page().videoPlayer.getFrameCount());
    // The volume button is disabled in this mode.
    assertFalse(page().getView().findViewById(ViewIds.volume_button).isEnabled());
  }

  @Test
  public void shareVideoRepeatsClipToThreeSecondsCopiesItAndSharesIt() throws Exception {
    // With this preference set, a shared clip is also copied into the gallery folder.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putBoolean("pref_key_save_shared_clips_to_gallery", true).commit();
    String older = clip(3, true, true);
    String uri = clip(3, true, true);
    // Page 0 of the two shows the newer clip, uri.
    openAt(0, 2);
    click(ViewIds.one_up_fab);
    click(ViewIds.share_video_layout);

    // A clip of three frames (99999 us) is exported 31 times.
    ProgressDialog export = (ProgressDialog) ShadowDialog.getLatestDialog();
    // The progress maximum counts every exported frame: 31 repeats of 3 frames make 93.
    assertEquals(93, export.getMax());
    Intent send = shared("video/mp4");
    assertTrue(new File(ExportPaths.TEMP_VIDEO_PATH).length() > 0);
    // Each of the 93 frames was encoded.
    assertEquals(93, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
    // The copy keeps the clip's file name minus everything up to and including MS_.
    assertTrue(new File(com.google.android.apps.motionstills.Config.MOTIONSTILLS_DIR,
        uri.substring(uri.lastIndexOf("MS_") + 3)).exists());
    assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/export.mp4"));

    // The next page shares its own clip, exported anew.
    pager.setCurrentItem(1);
    run(() -> false, 300);
    click(ViewIds.one_up_fab);
    click(ViewIds.share_video_layout);
    // A new progress dialog shows the clip was exported again, not taken from the first export.
    assertTrue(ShadowDialog.getLatestDialog() != export);
    shared("video/mp4");
    assertEquals(older, shownClip());
  }

  @Test
  public void shareGifWritesGifAtQualitySizeAndSharesIt() throws Exception {
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("pref_key_gif_quality", "low").putBoolean("pref_key_watermark", true).commit();
    // A 640×480 clip of three frames lasting 102 ms.
    clip(3, true, false, 102, 640);
    openAt(0, 1);
    click(ViewIds.one_up_fab);
    click(ViewIds.share_gif_layout);

    Intent send = shared("image/gif");
    assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/export.gif"));
    ImageReader reader = Device.readGif(new File(ExportPaths.TEMP_GIF_PATH));
    // At low quality the 640-pixel-wide clip becomes a 320-pixel-wide GIF, with one image per
    // frame.
    assertEquals(320, reader.read(0).getWidth());
    assertEquals(3, reader.getNumImages(true));
  }

  @Test
  public void confirmedDeleteRemovesClipAndCacheAndPagerMovesOn() throws Exception {
    String older = clip(6, true, false);
    String newer = clip(6, true, false);
    // Page 0 shows the newer clip, which is the one deleted.
    openAt(0, 2);
    click(ViewIds.delete_button);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    run(() -> false, 300);

    assertFalse(new File(Uri.parse(newer).getPath()).exists());
    assertNull(DiskCache.getInstance().getCompactWarpGrids(newer));
    // One page remains, showing the older clip, and the activity stays open.
    assertEquals(1, pager.getAdapter().getCount());
    assertEquals(older, shownClip());
    assertFalse(oneUp.isFinishing());
  }

  @Test
  public void clipWithoutWarpGridsShowsStillYetTogglesAndShares() throws Exception {
    String uri = clip(6, false, false);
    openAt(0, 1);
    // Without warp grids the page shows no player and hides the hobbit button, yet the stabilizer
    // and sharing still work.
    assertNull(page().videoPlayer);
    assertEquals(View.GONE, page().getView().findViewById(ViewIds.hobbit_button).getVisibility());
    click(ViewIds.stabilizer_button);
    assertEquals(StabilizationMode.OFF, Device.saved(uri).getStabilizationMode());

    click(ViewIds.one_up_fab);
    click(ViewIds.share_video_layout);
    shared("video/mp4");
  }

  private String clip(int frames, boolean processed, boolean sound) throws IOException {
    // Defaults to 34 ms per frame, so 6 frames last 204 ms, at 64×48.
    return clip(frames, processed, sound, frames * 34, 64);
  }

  /**
   * A new clip of 4:3 frames in the app's folder, newer than the clips before it, with warp grids
   * from the stabilizer when processed.
   */
  private String clip(int frames, boolean processed, boolean sound, int durationMs, int width)
      throws IOException {
    File file = new File(com.google.android.apps.motionstills.Config.APP_DIR,
        String.format("MS_2026-01-%02d_10-00-00.mp4", ++clips));
    file.getParentFile().mkdirs();
    file.createNewFile();
    // Each clip's modification time is one second after the previous clip's, so later clips count
    // as newer.
    file.setLastModified(1700000000000L + clips * 1000L);
    Device.describeClip(file.getPath(), width, width * 3 / 4, 0, durationMs);
    Device.addTracks(file.getPath(), frames, sound);
    String uri = "file://" + file.getPath();
    if (processed) {
      // Only processed clips get warp grids, and the page starts a video player only for clips
      // that have them.
      Device.stabilize(uri, width, width * 3 / 4, frames);
    }
    return uri;
  }

  /** Starts the gallery with the given number of clips and opens it from the camera. */
  private GalleryActivity startGallery(int count) throws Exception {
    gallery = Robolectric.buildActivity(GalleryActivity.class).setup();
    RecyclerView strip = gallery.get().findViewById(ViewIds.recycler_view);
    // Waits up to 5 s until the strip holds every clip plus its two extra items.
    run(() -> strip.getAdapter().getItemCount() == count + 2, 5000);
    gallery.get().openGallery();
    // The holder at position count, the last clip, exists once the opened gallery has laid it out.
    run(() -> strip.findViewHolderForAdapterPosition(count) != null, 1000);
    return gallery.get();
  }

  private void openAt(int index, int count) throws Exception {
    startGallery(count);
    open(new Intent(gallery.get(), OneUpActivity.class).putExtra("StartIndex", index));
  }

  /** Opens one-up with the intent the gallery started, as the gallery goes to the background. */
  private void open(Intent intent) throws Exception {
    // Pauses the gallery first, as happens when one-up covers it.
    gallery.pause();
    oneUp = Robolectric.buildActivity(OneUpActivity.class, intent).setup().get();
    pager = oneUp.findViewById(ViewIds.view_pager);
    // Waits until a page is visible and either has a player or shows a clip without warp grids,
    // which never gets one.
    run(() -> page() != null && (page().videoPlayer != null || !Device.saved(shownClip()).hasWarpGrids()), 2000);
  }

  private OneUpFragment page() {
    for (Fragment fragment : oneUp.getFragmentManager().getFragments()) {
      // The pager also keeps neighbouring pages as fragments; the user-visible hint picks the
      // current one. Returns null when no page is visible.
      if (fragment instanceof OneUpFragment && fragment.getUserVisibleHint()) {
        return (OneUpFragment) fragment;
      }
    }
    return null;
  }

  /** The clip of the page shown, as the page saves it. */
  private String shownClip() {
    Bundle state = new Bundle();
    // The page writes its clip's URI under VideoData.TAG, so reading that tells which clip it
    // shows.
    page().onSaveInstanceState(state);
    return (String) state.getSerializable(VideoData.TAG);
  }

  private void click(int id) throws Exception {
    page().getView().findViewById(id).performClick();
    // Pumps the looper for 200 ms so the click's work, saving included, completes before the
    // assertions.
    run(() -> false, 200);
  }

  /** Waits for the share chooser and returns the intent it offers. */
  private Intent shared(String type) throws Exception {
    // Exports can take long, so this allows up to 20 s for the chooser to start.
    run(() -> shadowOf(oneUp).peekNextStartedActivity() != null, 20000);
    Intent chooser = shadowOf(oneUp).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser wraps the send intent, whose MIME type shows what was shared.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals(type, send.getType());
    return send;
  }

  /** Runs the main looper, giving texture views their surfaces, until the condition holds. */
  private void run(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
    long end = System.currentTimeMillis() + timeoutMs;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
      // Surfaces go to the one-up window once one-up exists, otherwise to the gallery's window.
      // Repeating this on each pass covers texture views created in the meantime.
      Device.makeSurfacesAvailable((oneUp != null ? oneUp : gallery.get()).getWindow().getDecorView());
      // Each pass advances the paused main looper by 50 ms of its own clock, while the timeout
      // counts wall-clock time.
      ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
      Thread.sleep(10);
    }
  }
}
