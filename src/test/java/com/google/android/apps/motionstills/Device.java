package com.google.android.apps.motionstills;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.util.Size;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.libraries.motionstills.stabilizer.Stabilizer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Sets up Robolectric's stand-ins for the device parts the app uses: a back and a front camera,
 * the sensors AR needs, preview surfaces, and clips with their metadata.
 */
public final class Device {
  private Device() {}

  /**
   * The device's extractor (registered in robolectric.properties): one 16-byte sample a read, at
   * its index x 33,333 us, as at 30 fps; Robolectric's answers 0 for every sample's time.
   */
  @Implements(MediaExtractor.class)
  public static class SampleTimeExtractor extends ShadowMediaExtractor {
    @Implementation
    protected int readSampleData(ByteBuffer buffer, int offset) {
      ByteBuffer sample = ByteBuffer.allocate(16);
      int size = super.readSampleData(sample, 0);
      if (size > 0) {
        buffer.put(sample.array(), 0, size);
      }
      return size;
    }

    @Implementation
    protected long getSampleTime() {
      int[] positions = ReflectionHelpers.getField(this, "trackSampleReadPositions");
      return getSampleTrackIndex() < 0 ? -1 : positions[getSampleTrackIndex()] / 16 * 33_333L;
    }
  }

  static void addCamerasAndSensors(Context context) {
    CameraManager cameras = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    int[] facings = {CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT};
    for (int id = 0; id < facings.length; id++) {
      CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
      shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facings[id]);
      shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
          StreamConfigurationMapBuilder.newBuilder()
              .addOutputSize(ImageFormat.PRIVATE, new Size(1440, 1080))
              .addOutputSize(ImageFormat.PRIVATE, new Size(1920, 1080))
              .build());
      shadowOf(cameras).addCamera(Integer.toString(id), characteristics);
    }
    SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
    shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
  }

  /**
   * Codecs that pass their input through and a 44.1 kHz 16-bit stereo microphone, for the
   * camera's recorder (which also needs an encoder input surface, see GlVideoRecorderTest).
   */
  static void addEncodersAndMicrophone() {
    addPassThroughCodecs(4096);
    ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
      @Override
      public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
        try {
          // Real time: Robolectric's SystemClock.sleep would move the app's clock on.
          Thread.sleep(1 + size / 176);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
        return size;
      }
    });
  }

  /**
   * What the device reports while the camera runs: a rotation-vector reading, and the next
   * preview frame on the camera fragment's renderer (Robolectric's SurfaceTexture gives none).
   */
  static void runCamera(CameraFragment camera) {
    SensorManager sensors = (SensorManager) camera.getActivity().getSystemService(Context.SENSOR_SERVICE);
    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
        .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR))
        .setValues(new float[] {0f, 0f, 0f, 1f})
        .setTimestamp(SystemClock.elapsedRealtimeNanos())
        .build());
    if (camera.previewRenderer.isInitialized()) {
      camera.previewRenderer.onFrameAvailable(camera.previewRenderer.getSurfaceTexture());
    }
  }

  /** Hands every TextureView under root that has a listener a surface, as the display would. */
  static void makeSurfacesAvailable(View root) {
    if (root instanceof TextureView) {
      TextureView view = (TextureView) root;
      if (view.getSurfaceTextureListener() == null && view.getSurfaceTexture() == null) {
        // A view nobody listens to, such as a player's, is drawn into through its own surface.
        view.setSurfaceTexture(new SurfaceTexture(0));
      } else if (view.getSurfaceTextureListener() != null && view.getTag() == null) {
        view.setTag(new SurfaceTexture(0));
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(
            (SurfaceTexture) view.getTag(), Math.max(1, view.getWidth()), Math.max(1, view.getHeight()));
      }
    } else if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        makeSurfacesAvailable(((ViewGroup) root).getChildAt(i));
      }
    }
  }

  /**
   * Registers a clip as the device would read it from its source (a path, or what the file
   * descriptor transform names): metadata, a first frame of its own colour, and one video and audio
   * sample per frame at 30 fps for the extractor, with codecs that pass samples through.
   */
  static void describeClip(String source, int width, int height, int rotation, int durationMs) {
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + width);
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + height);
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "" + rotation);
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
    Bitmap frame = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
    frame.eraseColor(Color.HSVToColor(new float[] {(source.hashCode() & 0xFF) * 360f / 256, 0.6f, 0.8f}));
    // Robolectric's getFrameAtTime() asks for the frame at 1 us.
    ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(source), 1, frame);
    int sampleSize = 16;
    addPassThroughCodecs(sampleSize);
    MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
    video.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, sampleSize);
    byte[] samples = new byte[durationMs * 30 / 1000 * sampleSize];
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(source), video, samples);
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(source),
        MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2), samples);
  }

  /** H.264 and AAC decoders and encoders that pass samples of the given size through. */
  public static void addPassThroughCodecs(int sampleSize) {
    ShadowMediaCodec.CodecConfig passThrough =
        new ShadowMediaCodec.CodecConfig(sampleSize, sampleSize, (in, out) -> out.put(in));
    for (String mime : new String[] {MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_AUDIO_AAC}) {
      ShadowMediaCodec.addDecoder(mime, passThrough);
      ShadowMediaCodec.addEncoder(mime, passThrough);
    }
  }

  /** Makes a clip file in the app's folder that the device describes as given. */
  static File makeClip(String name, int width, int height, int durationMs) throws IOException {
    File clip = new File(Config.APP_DIR, name);
    clip.getParentFile().mkdirs();
    clip.createNewFile();
    describeClip(clip.getPath(), width, height, 0, durationMs);
    return clip;
  }

  /** The clip's settings as the disk cache keeps them. */
  static VideoData saved(String uri) {
    VideoData video = new VideoData(uri);
    DiskCache.getInstance().getVideoData(video);
    return video;
  }

  /** Stores the warp grids the camera's stabilizer gives a clip of frames 33,333 us apart. */
  static void stabilize(String uri, int width, int height, int frames) {
    Stabilizer stabilizer = new Stabilizer(RuntimeEnvironment.getApplication(), width, height, false);
    for (int i = 0; i < frames; i++) {
      stabilizer.addFrame(width, height, null, i * 33333L);
    }
    stabilizer.finish();
    DiskCache.getInstance().putCompactWarpGrids(uri, stabilizer.getWarpGrids(), true);
  }

  /** Opens a file written as a GIF89a for reading its images. */
  public static ImageReader readGif(File gif) throws IOException {
    byte[] header = new byte[6];
    try (RandomAccessFile file = new RandomAccessFile(gif, "r")) {
      file.readFully(header);
    }
    assertEquals("GIF89a", new String(header, "US-ASCII"));
    ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
    reader.setInput(ImageIO.createImageInputStream(gif));
    return reader;
  }

  /** Draws the window once and tells its draw listeners, as a display frame would. */
  static void drawFrame(View root) {
    root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    root.getViewTreeObserver().dispatchOnDraw();
  }

  /**
   * Gives a clip frames of 16 bytes (and as many sound samples), read by path or file: URI, and
   * codecs that pass them through, so that players can decode and encode it.
   */
  static void addTracks(String path, int frames, boolean sound) {
    addPassThroughCodecs(16);
    MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 48);
    video.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16);
    for (String source : new String[] {path, "file://" + path}) {
      ShadowMediaExtractor.addTrack(DataSource.toDataSource(source), video, new byte[frames * 16]);
      if (sound) {
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(source),
            MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2), new byte[frames * 16]);
      }
    }
  }

  /**
   * Registers a 3 s portrait clip the camera wrote: its metadata and thumbnail frame for the
   * retriever, and its video track for the extractor.
   */
  static void describeRecording(String path) {
    describeClip(path, 1080, 1440, 0, 3000);
    ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(108, 144, Bitmap.Config.ARGB_8888));
    MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1080, 1440);
    format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16);
    ShadowMediaExtractor.addTrack(DataSource.toDataSource("file://" + path), format, new byte[16 * 90]);
  }

  /** Copies an MP4 into the app's folder and registers what its movie and track headers say. */
  static File addClip(File source) throws IOException {
    File clip = new File(Config.APP_DIR, source.getName());
    clip.getParentFile().mkdirs();
    Files.copy(source.toPath(), clip.toPath(), StandardCopyOption.REPLACE_EXISTING);
    int[] info = readMp4Header(clip);
    describeClip(clip.getPath(), info[0], info[1], info[2], info[3]);
    return clip;
  }

  /** Removes the gallery folder and what it holds, as on a device where the app never ran. */
  static void clearGallery() throws IOException {
    try (Stream<Path> paths = Files.walk(new File(Config.MOTIONSTILLS_DIR).toPath())) {
      paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
    } catch (NoSuchFileException e) {
      // Already gone.
    }
  }

  /** Width, height, rotation and duration (ms) from an MP4's mvhd and first video tkhd boxes. */
  private static int[] readMp4Header(File file) throws IOException {
    int[] info = new int[4];
    try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
      readBoxes(in, 0, in.length(), info);
    }
    return info;
  }

  private static void readBoxes(RandomAccessFile in, long start, long end, int[] info) throws IOException {
    for (long pos = start; pos + 8 <= end; ) {
      in.seek(pos);
      long size = in.readInt() & 0xFFFFFFFFL;
      String type = new String(new byte[] {in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "US-ASCII");
      if (size < 8) {
        return;
      }
      if (type.equals("moov") || type.equals("trak")) {
        readBoxes(in, pos + 8, pos + size, info);
      } else if (type.equals("mvhd")) {
        boolean wide = in.readByte() == 1;
        in.skipBytes(3 + (wide ? 16 : 8));
        long timescale = in.readInt();
        long duration = wide ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
        info[3] = (int) (duration * 1000 / Math.max(1, timescale));
      } else if (type.equals("tkhd") && info[0] == 0) {
        boolean wide = in.readByte() == 1;
        in.skipBytes(3 + (wide ? 32 : 20) + 16);
        int a = in.readInt();
        int b = in.readInt();
        in.skipBytes(28);
        info[0] = in.readInt() >> 16;
        info[1] = in.readInt() >> 16;
        info[2] = (int) ((Math.toDegrees(Math.atan2(b, a)) + 360) % 360);
      }
      pos += size;
    }
  }
}
