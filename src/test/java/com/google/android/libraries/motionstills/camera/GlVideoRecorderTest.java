/*
 * Runs the recording path on Robolectric. A TextureViewRenderer over a 64 x 48 texture feeds
 * frames to GlVideoRecorder, whose encoders come from Device.addPassThroughCodecs and whose input
 * surface comes from ShadowSurfaceEncoder, while a counting microphone replaces the audio source.
 * Tests push frames by calling onFrameAvailable in polling loops and read results through the
 * listener, which records each frame's size and timestamp and counts start failures. Other tests
 * cover a queued AR frame being released once, a start into an unwritable path, and
 * AudioRecorder's sound timestamps. tearDown clears the shadow codecs and audio source so none
 * carries into the next test.
 */
package com.google.android.libraries.motionstills.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.apps.motionstills.Device;
import com.google.android.libraries.media.muxer.AudioWriter;
import com.google.research.drishti.framework.GlSyncToken;
import com.google.research.drishti.framework.TextureFrame;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlVideoRecorderTest.ShadowSurfaceEncoder.class)
public class GlVideoRecorderTest {
  /** The device's encoders take their input from a surface; Robolectric's give none. */
  @Implements(MediaCodec.class)
  public static class ShadowSurfaceEncoder extends ShadowMediaCodec {
    @Implementation
    protected Surface createInputSurface() {
      // A fresh SurfaceTexture gives each encoder a surface for the renderer to draw into.
      return new Surface(new SurfaceTexture(0));
    }
  }

  @Rule public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Each entry holds width, height and timestamp in µs; onFrame and frameCount both lock this
   * list, so the recorder's reports and the test thread's reads do not overlap.
   */
  private final List<long[]> frames = new ArrayList<>();
  private final AtomicInteger audioReads = new AtomicInteger();
  private final CountDownLatch startFailures = new CountDownLatch(1);
  /** A microphone that counts its reads and fills each whole. */
  private final ShadowAudioRecord.AudioRecordSource microphone =
      new ShadowAudioRecord.AudioRecordSource() {
        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
          audioReads.incrementAndGet();
          // Returning size reports every requested byte as read, so the recorder always gets full
          // buffers.
          return size;
        }
      };

  private final GlVideoRecorder.Listener listener = new GlVideoRecorder.Listener() {
    @Override public void onStarted() {}
    @Override public void onStartFailed() {
      startFailures.countDown();
    }
    @Override public void onAudioUnavailable() {}

    @Override
    public void onFrame(int width, int height, ByteBuffer pixels, long timestampUs) {
      synchronized (frames) {
        frames.add(new long[] {width, height, timestampUs});
      }
    }
  };

  @After
  public void tearDown() {
    ShadowMediaCodec.clearCodecs();
    ShadowAudioRecord.clearSource();
  }

  @Test
  public void recordsScaledFramesIntoMp4File() throws Exception {
    // Encoders that pass their input through, and a microphone that counts its reads.
    Device.addPassThroughCodecs(4096);
    ShadowAudioRecord.setSource(microphone);
    TextureViewRenderer renderer = startRenderer();
    File clip = new File(folder.getRoot(), "clip.mp4");

    GlVideoRecorder recorder = new GlVideoRecorder(renderer, 36197, listener, true);
    recorder.startRecording(clip.getPath(), 4f, 44100, 2);
    // Up to 500 rounds of 10 ms, about 5 s, each signalling a new camera frame, until at least
    // four frames and four audio reads have arrived.
    for (int i = 0; i < 500 && (frameCount() < 4 || audioReads.get() < 4); i++) {
      renderer.onFrameAvailable(renderer.getSurfaceTexture());
      Thread.sleep(10);
    }
    int recorded = recorder.stopRecording();
    renderer.stop();

    // The first three frames are skipped; the rest come at a quarter of the 48x64 portrait size.
    assertEquals(frameCount(), recorded);
    assertTrue(recorded >= 4);
    for (int i = 0; i < frames.size(); i++) {
      assertEquals(12, frames.get(i)[0]);
      assertEquals(16, frames.get(i)[1]);
      // Timestamps must rise strictly, so two frames with the same time fail.
      assertTrue(i == 0 || frames.get(i)[2] > frames.get(i - 1)[2]);
    }
    assertTrue(clip.length() > 0);
  }

  @Test
  public void queuedArFrameIsReleasedOnceWhenRedrawn() throws Exception {
    TextureViewRenderer renderer = startRenderer();
    // Turned off before the frame is added, as this test covers drawing frames given through
    // addRenderedFrame.
    renderer.setDirectRender(false);
    AtomicInteger draws = new AtomicInteger();
    AtomicInteger releases = new AtomicInteger();
    renderer.setFrameListener((texture, matrix) -> draws.incrementAndGet());
    renderer.addRenderedFrame(new TextureFrame() {
      @Override public int getTextureName() { return 7; }
      @Override public int getWidth() { return 64; }
      @Override public int getHeight() { return 48; }
      @Override public long getTimestamp() { return 0; }
      // Both release forms share one counter, so a release with or without a sync token counts
      // toward the assert of exactly one.
      @Override public void release(GlSyncToken token) { release(); }
      @Override public void release() { releases.incrementAndGet(); }
    });
    // The one frame the AR renderer gave is drawn on every pass until another comes.
    for (int i = 0; i < 500 && draws.get() < 3; i++) {
      renderer.onFrameAvailable(renderer.getSurfaceTexture());
      Thread.sleep(10);
    }
    renderer.stop();

    assertTrue(draws.get() >= 3);
    // However many passes drew the frame, and whatever stop does, it is released exactly once.
    assertEquals(1, releases.get());
  }

  @Test
  public void unwritableFileFailsTheStartAndStillStops() throws Exception {
    Device.addPassThroughCodecs(4096);
    TextureViewRenderer renderer = startRenderer();
    GlVideoRecorder recorder = new GlVideoRecorder(renderer, 36197, listener, true);

    // The parent folder "gone" does not exist, so the file cannot be created.
    recorder.startRecording(new File(folder.getRoot(), "gone/clip.mp4").getPath(), 4f, 44100, 2);

    assertTrue(startFailures.await(5, TimeUnit.SECONDS));
    // stopRecording must still return, with zero frames, after a start that failed.
    assertEquals(0, recorder.stopRecording());
    renderer.stop();
  }

  @Test
  public void soundTimestampsAdvanceByTheSamplesRead() throws Exception {
    List<long[]> writes = new ArrayList<>();
    // The overrides keep the writer from building a real track and record each write's byte count
    // and timestamp.
    AudioWriter writer = new AudioWriter(new File(folder.getRoot(), "sound.mp4").getPath()) {
      @Override public boolean addAudioTrack(int sampleRate, int bitRate, int bufferSize) {
        return true;
      }

      @Override public void writeAudio(byte[] pcm, long timeUs) {
        synchronized (writes) {
          writes.add(new long[] {pcm.length, timeUs});
        }
      }
    };
    ShadowAudioRecord.setSource(microphone);
    AudioRecorder recorder = new AudioRecorder(writer, 44100, 128000);
    recorder.startRecording();
    for (int i = 0; i < 500 && audioReads.get() < 3; i++) {
      Thread.sleep(10);
    }
    recorder.stopRecording();

    // 16-bit stereo at 44.1 kHz is 176,400 bytes a second.
    assertEquals(writes.get(0)[0] * 1_000_000 / 176_400, writes.get(1)[1] - writes.get(0)[1], 100);
  }

  private static TextureViewRenderer startRenderer() {
    TextureViewRenderer renderer =
        new TextureViewRenderer(new TextureView(RuntimeEnvironment.getApplication()), 64, 48);
    // The surface callback is called directly because the TextureView is never attached to a
    // window; awaitInitialized then waits for the renderer to be ready before any test pushes
    // frames.
    renderer.onSurfaceTextureAvailable(new SurfaceTexture(0), 64, 48);
    renderer.awaitInitialized();
    return renderer;
  }

  private int frameCount() {
    synchronized (frames) {
      return frames.size();
    }
  }
}
