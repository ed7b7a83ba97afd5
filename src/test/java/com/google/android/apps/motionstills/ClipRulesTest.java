/*
 * Checks the gallery's clip rules. Utils.isValidVideo is tried on either side of each limit on
 * size and duration. A processed clip reports its duration from its warp grids and not from its
 * metadata, and fills a 3 s export with one copy. Each clip is an empty file that Device describes
 * with the given metadata.
 */
package com.google.android.apps.motionstills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.libraries.motionstills.playback.ClipList;
import com.google.android.libraries.motionstills.stabilizer.Stabilizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the gallery applies to clips: which it shows, and how long a processed one lasts. */
@RunWith(RobolectricTestRunner.class)
public class ClipRulesTest {
  private static VideoData clip(String name, int width, int height, int durationMs) throws Exception {
    return new VideoData("file://" + Device.makeClip(name, width, height, durationMs).getPath(), 0, 0);
  }

  @Test
  public void onlyClipsUpTo1920PixelsAndFrom100MsTo60SecondsAreValid() throws Exception {
    // Exactly 1920 px on either side and exactly 100 ms are still accepted; the next four lines
    // step one unit past a limit, 1921 px in either orientation and then 99 ms and 60001 ms.
    assertTrue(Utils.isValidVideo(clip("MS_2026-03-01_10-00-00.mp4", 1920, 1080, 100)));
    assertTrue(Utils.isValidVideo(clip("MS_2026-03-02_10-00-00.mp4", 1080, 1920, 60000)));
    assertFalse(Utils.isValidVideo(clip("MS_2026-03-03_10-00-00.mp4", 1921, 1080, 1000)));
    assertFalse(Utils.isValidVideo(clip("MS_2026-03-04_10-00-00.mp4", 1080, 1921, 1000)));
    assertFalse(Utils.isValidVideo(clip("MS_2026-03-05_10-00-00.mp4", 640, 480, 99)));
    assertFalse(Utils.isValidVideo(clip("MS_2026-03-06_10-00-00.mp4", 640, 480, 60001)));
  }

  @Test
  public void processedClipLastsAsLongAsItsWarpGridsAndFillsAnExportOnce() throws Exception {
    VideoData video = clip("MS_2026-03-07_10-00-00.mp4", 640, 480, 3400);
    Stabilizer stabilizer = new Stabilizer(null, 640, 480, false);
    // 100 frames at 0, 33,333, … 3,299,967 us, so the metadata's 3,400 ms plays no part in the
    // result.
    for (int i = 0; i < 100; i++) {
      stabilizer.addFrame(640, 480, null, i * 33333L);
    }
    video.setWarpGrids(stabilizer.getWarpGrids());

    // 100 × 33,333 = 3,333,300 us: the last grid's time plus one frame spacing, not the 3,400 ms
    // the file's metadata gives.
    assertEquals(100 * 33333L, video.getDurationUs());
    // The clip already lasts longer than the 3,000,000 us target, so the export holds it once and
    // does not repeat it.
    assertEquals(1, ClipList.createForExport(video, 3000000L).count());
  }
}
