/*
 * Checks DiskCache through the app's own callers. Clip settings are stored and read back into a
 * fresh VideoData, and removing the clip's entries brings back the default. A cache whose folder
 * is a plain file stores, finds and removes nothing. Warp grids that VideoStabilizerQueue computes
 * on its own thread are read from disk after the in-memory WarpGridCache is cleared.
 */
package com.google.android.apps.motionstills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;

import com.google.android.libraries.motionstills.stabilizer.CompactWarpGrid;

import java.io.File;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {

  /**
   * 480x640 clips registered through Device, returned as file: URIs, the form the cache keys on.
   */
  private static String newClip(String name, int durationMs) throws Exception {
    return "file://" + Device.makeClip(name, 480, 640, durationMs).getPath();
  }

  @Test
  public void clipStateIsStoredReadBackAndRemoved() throws Exception {
    String uri = newClip("MS_2026-12-01_10-00-00.mp4", 1000);
    VideoData video = new VideoData(uri);
    video.setBackgroundColor(Color.RED);
    DiskCache cache = DiskCache.getInstance();

    // putVideoData reports success, and a new VideoData for the same URI then gets the red
    // background from disk.
    assertTrue(cache.putVideoData(video));
    VideoData reread = new VideoData(uri);
    cache.getVideoData(reread);
    assertEquals(Color.RED, reread.getBackgroundColor());

    assertTrue(cache.removeEntries(video));
    VideoData removed = new VideoData(uri);
    cache.getVideoData(removed);
    // With its entries removed the clip falls back to the dark grey background, as if it had never
    // been stored.
    assertEquals(Color.DKGRAY, removed.getBackgroundColor());
  }

  @Test
  public void cacheThatCannotOpenStoresAndFindsNothing() throws Exception {
    String uri = newClip("MS_2026-12-03_09-00-00.mp4", 1000);
    File dir = new File(Config.WARP_GRID_CACHE_DIR);
    File moved = new File(dir.getPath() + ".moved");
    // The shared instance is closed first so its folder can be moved while no cache holds it.
    DiskCache.getInstance().close();
    // A regular file now sits at the folder's path, so a new cache cannot open its store there.
    assertTrue(dir.renameTo(moved) && dir.createNewFile());
    try {
      // Built by reflection so that this instance is separate from the shared one, which stays
      // closed.
      DiskCache unopened = ReflectionHelpers.callConstructor(DiskCache.class);
      assertFalse(unopened.putVideoData(new VideoData(uri)));
      assertNull(unopened.getCompactWarpGrids(uri));
      assertFalse(unopened.removeEntries(new VideoData(uri)));
    } finally {
      // Runs even when an assertion fails, so the real folder is back for the tests that follow.
      assertTrue(dir.delete() && moved.renameTo(dir));
    }
  }

  @Test
  public void warpGridsTheQueueStoresAreReadBackForTheClip() throws Exception {
    String uri = newClip("MS_2026-12-02_11-30-00.mp4", 1000);
    VideoData video = new VideoData(uri);
    // The listener fires on the queue's thread, so the latch lets the test wait for the work.
    CountDownLatch stabilized = new CountDownLatch(1);
    VideoStabilizerQueue queue =
        new VideoStabilizerQueue(Robolectric.buildActivity(Activity.class).setup().get());
    queue.setListener(v -> stabilized.countDown());

    queue.enqueue(video);
    // Allows up to 10 s of real time for the whole clip to be stabilized.
    assertTrue(stabilized.await(10, TimeUnit.SECONDS));
    queue.stop();
    TreeMap<Long, CompactWarpGrid> stored = video.getCompactWarpGrids();
    // Clearing the memory cache makes the next VideoData load its grids from disk, not from
    // memory.
    WarpGridCache.getInstance().evictAll();

    assertFalse(stored.isEmpty());
    // Only the frame timestamps are compared; a non-empty set shows that the clip's frames reached
    // the disk.
    assertEquals(stored.keySet(), new VideoData(uri).getCompactWarpGrids().keySet());
  }
}
