package com.google.android.apps.motionstills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.android.libraries.motionstills.stabilizer.CompactWarpGrid;
import com.google.android.libraries.motionstills.stabilizer.Stabilizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {
  @Before
  public void setUp() {
    // Reopened, so the cache's folder exists in this test's storage.
    DiskCache.getInstance().close();
  }

  @Test
  public void queuedClipGetsAGridPerFrameStoredOnDiskAndReadBackAfterMemoryIsCleared()
      throws Exception {
    String uri = "file://" + Device.makeClip("MS_2026-02-01_10-00-00.mp4", 640, 480, 200).getPath();
    VideoStabilizerQueue queue =
        new VideoStabilizerQueue(Robolectric.buildActivity(Activity.class).get());
    CountDownLatch stabilized = new CountDownLatch(1);
    queue.setListener(video -> stabilized.countDown());
    queue.enqueue(new VideoData(uri));
    assertTrue(stabilized.await(10, TimeUnit.SECONDS));
    queue.stop();

    List<Long> frames = Arrays.asList(0L, 33333L, 66666L, 99999L, 133332L, 166665L);
    assertEquals(frames, new ArrayList<>(DiskCache.getInstance().getCompactWarpGrids(uri).keySet()));
    WarpGridCache.getInstance().evictAll();
    assertEquals(frames, new ArrayList<>(new VideoData(uri).getCompactWarpGrids().keySet()));
  }

  @Test
  public void entriesAreStoredReadBackAndRemoved() throws Exception {
    String uri = "file://" + Device.makeClip("MS_2026-02-02_10-00-00.mp4", 640, 480, 200).getPath();
    VideoData video = new VideoData(uri);
    video.setBackgroundColor(0xFF123456);
    Stabilizer stabilizer = new Stabilizer(null, 640, 480, false);
    stabilizer.addFrame(640, 480, null, 33333L);
    DiskCache cache = DiskCache.getInstance();
    assertTrue(cache.putVideoData(video));
    assertTrue(cache.putThumbnail(uri, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), false));
    assertTrue(cache.putCompactWarpGrids(uri, stabilizer.getWarpGrids(), true));

    VideoData read = new VideoData(uri);
    cache.getVideoData(read);
    assertEquals(0xFF123456, read.getBackgroundColor());
    assertEquals(8, cache.getThumbnail(uri).getWidth());
    TreeMap<Long, CompactWarpGrid> grids = cache.getCompactWarpGrids(uri);
    assertNotNull(grids.get(33333L));

    assertTrue(cache.removeEntries(video));
    assertNull(cache.getThumbnail(uri));
    assertNull(cache.getCompactWarpGrids(uri));
    VideoData removed = new VideoData(uri);
    cache.getVideoData(removed);
    assertFalse(removed.getBackgroundColor() == 0xFF123456);
  }
}
