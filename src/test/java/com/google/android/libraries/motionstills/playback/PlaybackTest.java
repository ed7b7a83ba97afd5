/*
 * Robolectric tests for the playback and export classes: GIF export, album export and playback,
 * release of a looping preview, and a clip stored inside a JPEG. Each test makes its clips with
 * clip(), which registers a 64x48 video track and an audio track of the same length with
 * Robolectric's extractor. The pass-through codecs added in setUp let those samples go through
 * decoding and encoding. Work that players post to the main looper runs through runUntil or by
 * idling the looper, and exporters are awaited through latches. tearDown clears the registered
 * codecs and data sources so one test's tracks do not reach the next.
 */
package com.google.android.libraries.motionstills.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.TextureView;

import androidx.media.filterfw.MffContext;

import com.google.android.apps.motionstills.Device;
import com.google.android.libraries.motionstills.camera.GlVideoRecorderTest;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlVideoRecorderTest.ShadowSurfaceEncoder.class)
public class PlaybackTest {
  /** Robolectric's extractor hands out samples of the decoder's input size. */
  private static final int SAMPLE_SIZE = 16;

  @Rule public TemporaryFolder folder = new TemporaryFolder();

  private Activity activity;
  private MffContext context;

  @Before
  public void setUp() {
    // setup() takes the activity through create, start and resume, so players and exporters get an
    // activity in its resumed state.
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    context = new MffContext(activity, new MffContext.Config());
    // Codecs that pass their input through, and a video encoder fed by its input surface.
    Device.addPassThroughCodecs(SAMPLE_SIZE);
  }

  @After
  public void tearDown() {
    // Codecs and extractor sources are registered statically in Robolectric, so without clearing
    // them they would carry over into later tests.
    ShadowMediaCodec.clearCodecs();
    DataSource.reset();
  }

  @Test
  public void gifExporterWritesEachFrameWithinMaxSize() throws Exception {
    File gif = new File(folder.getRoot(), "clip.gif");
    CountDownLatch finished = new CountDownLatch(1);
    // A max size of 32 on a 64x48 clip keeps the aspect ratio: the width is halved to 32, so the
    // height becomes 24, as the loop below checks for each frame.
    new GifExporter(context).setVideo(clip("clip.mp4", 5)).setOutputPath(gif.getPath())
        .setMaxSize(32).setFinishCallback(finished::countDown).start();
    assertTrue(finished.await(10, TimeUnit.SECONDS));

    ImageReader reader = Device.readGif(gif);
    // Passing true makes ImageIO scan the whole file, so this is the real frame count, one per
    // video sample.
    assertEquals(5, reader.getNumImages(true));
    for (int i = 0; i < 5; i++) {
      assertEquals(32, reader.read(i).getWidth());
      assertEquals(24, reader.read(i).getHeight());
    }
  }

  @Test
  public void gifThatCannotBeWrittenIsNotReportedFinished() throws Exception {
    AtomicInteger finishedGifs = new AtomicInteger();
    CountDownLatch ended = new CountDownLatch(1);
    new GifExporter(context).setVideo(clip("clip.mp4", 2))
        .setOutputPath(new File(folder.getRoot(), "gone/clip.gif").getPath())
        .setListener(new GifEncodingFilter.EncodingListener() {
          @Override public void onItemDone() {}

          @Override public void onEncodingFinished() {
            finishedGifs.incrementAndGet();
          }
        })
        .setFinishCallback(ended::countDown).start();
    assertTrue(ended.await(10, TimeUnit.SECONDS));

    // The write failed, so onEncodingFinished must not have been called even once.
    assertEquals(0, finishedGifs.get());
  }

  @Test
  public void albumWithoutOutputFileIsNotExported() throws Exception {
    ClipList album = new ClipList();
    album.add(new ClipItem(clip("a.mp4", 3)));
    // The album's name is its output path, and here its parent folder does not exist.
    album.setName(new File(folder.getRoot(), "gone/album.mp4").getPath());
    AlbumExporter exporter = new AlbumExporter(album, activity, context);
    exporter.start();
    // Idling the main looper runs whatever start() posted there, so the check below sees the
    // exporter's state after it has tried to start.
    shadowOf(Looper.getMainLooper()).idle();

    // The player field staying null shows that export stopped before any player was made.
    assertNull(exporter.player);
  }

  @Test
  public void albumExporterWritesClipsIntoOneMovie() throws Exception {
    ClipList album = new ClipList();
    for (PlaybackSettings clip : new PlaybackSettings[] {clip("a.mp4", 3), clip("b.mp4", 4)}) {
      // Enabling audio makes the clips' sound tracks part of the export, and they are what gives
      // the movie its length below.
      clip.audioEnabled = true;
      album.add(new ClipItem(clip));
    }
    File movie = new File(folder.getRoot(), "album.mp4");
    album.setName(movie.getPath());
    AtomicInteger frames = new AtomicInteger();
    AtomicInteger albums = new AtomicInteger();
    AlbumExporter exporter = new AlbumExporter(album, activity, context);
    exporter.setListener(new AlbumExporter.ExportListener() {
      @Override public void onItemDone() {
        frames.incrementAndGet();
      }

      @Override public void onAlbumDone() {
        albums.incrementAndGet();
      }
    });
    exporter.start();
    // The sleep gives late callbacks time to arrive, so an extra frame or a second onAlbumDone
    // would still fail the checks.
    runUntil(() -> albums.get() > 0);
    Thread.sleep(100);

    // One onItemDone per frame: 3 frames from a.mp4 plus 4 from b.mp4 make 7, and 7 audio samples
    // of 16 bytes make the 112-byte file.
    assertEquals(7, frames.get());
    assertEquals(1, albums.get());
    // Robolectric's encoders give no video from a surface; the clips' sound is what is written.
    assertEquals(7 * SAMPLE_SIZE, movie.length());
  }

  @Test
  public void albumPlayerPlaysClipAfterClipAndLoops() throws Exception {
    ClipList album = new ClipList();
    album.add(new ClipItem(clip("a.mp4", 2)));
    album.add(new ClipItem(clip("b.mp4", 2)));
    List<Integer> items = new ArrayList<>();
    AlbumPlayer player = new AlbumPlayer(album, context, activity, new TextureView(activity));
    // The listener gets the index of each clip as it starts.
    player.setListener(items::add);
    player.restart();
    runUntil(() -> items.size() >= 3);
    player.stop();

    // Only the first three are compared because looping keeps adding entries until stop(). The
    // second 0 shows playback went back to the first clip after the last.
    assertEquals(Arrays.asList(0, 1, 0), items.subList(0, 3));
  }

  @Test
  public void releaseOfPlayingPreviewReportsCompletion() throws Exception {
    CountDownLatch completed = new CountDownLatch(1);
    VideoPlayer player = new VideoPlayer.Builder(context).setPlaybackSettings(clip("c.mp4", 3))
        .setPlaybackMode(VideoPlayer.PlaybackMode.PREVIEW)
        .setTextureView(new TextureView(activity)).setLooping(true).build();
    player.setPlaybackListener(new VideoPlayer.PlaybackListener() {
      @Override public void onPlaybackCompleted() {
        completed.countDown();
      }

      @Override public void onPlaybackError() {}
    });
    player.start();
    // A looping preview never ends by itself, so completion must not come early; it must come only
    // after release().
    assertFalse(completed.await(300, TimeUnit.MILLISECONDS));
    player.release();
    assertTrue(completed.await(5, TimeUnit.SECONDS));
  }

  @Test
  public void clipInsideJpegPlaysEverySecondFrameThereAndBack() throws Exception {
    File jpeg = folder.newFile("mv.jpg");
    try (RandomAccessFile file = new RandomAccessFile(jpeg, "rw")) {
      // The file is 1000 bytes long, so an offset of 600 falls inside it.
      file.setLength(1000);
    }
    // The transform turns the opened file and offset into "jpeg@600", the same name clip()
    // registers the tracks under below.
    DataSource.setFileDescriptorTransform((fd, offset) -> "jpeg@" + offset);
    PlaybackSettings clip = clip("jpeg@600", 5);
    clip.uriString = jpeg.getPath();
    clip.offsetBytes = 600;
    clip.playbackSpeed = 2;
    clip.hobbitMode = true;

    // Frames 0, 2, 4 forward, then 2 and 0 back.
    assertEquals(5, new VideoPlayer.Builder(context).setPlaybackSettings(clip).build()
        .getFrameCount());
  }

  /**
   * A 64x48 clip of the given number of frames and as many audio samples, known to Robolectric's
   * extractor by name.
   */
  private PlaybackSettings clip(String name, int frames) {
    String path = new File(folder.getRoot(), name).getPath();
    // Names starting with "jpeg@" are registered as given to match the descriptor transform; all
    // other names are registered under the file path that uriString points to.
    DataSource source = DataSource.toDataSource(name.startsWith("jpeg@") ? name : path);
    MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 48);
    // The maximum input size makes the extractor hand out 16-byte samples, so a track of frames *
    // 16 bytes yields one sample per frame, for example 80 bytes giving 5 samples.
    format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, SAMPLE_SIZE);
    ShadowMediaExtractor.addTrack(source, format, new byte[frames * SAMPLE_SIZE]);
    ShadowMediaExtractor.addTrack(source,
        MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2),
        new byte[frames * SAMPLE_SIZE]);
    PlaybackSettings clip = new PlaybackSettings();
    clip.uriString = path;
    clip.width = 64;
    clip.height = 48;
    return clip;
  }

  /** Runs the main looper, where players post their next steps, until the condition holds. */
  private static void runUntil(BooleanSupplier condition) throws InterruptedException {
    // Runs at most 1000 rounds of 10 ms, about 10 seconds. It returns without failing if the
    // condition never holds and leaves that to the assertions.
    for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }
}
