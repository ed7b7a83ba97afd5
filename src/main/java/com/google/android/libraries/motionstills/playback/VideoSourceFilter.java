package com.google.android.libraries.motionstills.playback;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.view.Surface;

import androidx.media.filterfw.Filter;
import androidx.media.filterfw.Frame;
import androidx.media.filterfw.FrameImage2D;
import androidx.media.filterfw.FrameType;
import androidx.media.filterfw.FrameValue;
import androidx.media.filterfw.ImageShader;
import androidx.media.filterfw.MffContext;
import androidx.media.filterfw.OutputPort;
import androidx.media.filterfw.Signature;
import androidx.media.filterfw.TextureSource;
import androidx.media.filterfw.decoder.AudioSample;

import com.google.android.flexbox.GlTexture;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Filter that decodes a clip and sends its frames in the order of a schedule: the clip timestamps
 * to show and the timestamps to show them at, both in microseconds. When the schedule shows frames
 * again (hobbit mode) the frames are kept. With the "audio" port connected, the clip's audio is
 * decoded alongside, up to the time of each frame, timed from the first scheduled frame.
 */
final class VideoSourceFilter extends Filter {
  private static final long TIMEOUT_US = 10000;
  /** A decoded frame this close to a scheduled timestamp stands for it. */
  private static final long TOLERANCE_US = 1000000L / 60;
  /** How long a decoded frame may take to reach the SurfaceTexture. */
  private static final long FRAME_WAIT_MS = 40;

  private final PlaybackSettings clip;
  private final long[] sourceUs;
  private final long[] outputUs;
  private final boolean looping;
  private final Map<Long, Frame> keptFrames;
  private final MediaCodec.BufferInfo videoInfo = new MediaCodec.BufferInfo();
  private final MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();
  private final float[] transform = new float[16];
  private Track video;
  private Track audio;
  private GlTexture texture;
  private SurfaceTexture surfaceTexture;
  private Surface surface;
  private ImageShader shader;
  private boolean frameAvailable;
  private long audioTimeUs;
  private int index;

  VideoSourceFilter(MffContext context, String name, PlaybackSettings clip, long[] sourceUs,
      long[] outputUs, boolean looping, boolean keepFrames) {
    super(context, name);
    this.clip = clip;
    this.sourceUs = sourceUs;
    this.outputUs = outputUs;
    this.looping = looping;
    this.keptFrames = keepFrames ? new HashMap<>() : null;
  }

  @Override
  public Signature getSignature() {
    return new Signature()
        .addOutputPort("image", Signature.PORT_REQUIRED,
            FrameType.image2D(FrameType.ELEMENT_RGBA8888, FrameType.WRITE_GPU))
        .addOutputPort("audio", Signature.PORT_OPTIONAL, FrameType.single(AudioSample.class))
        .disallowOtherPorts();
  }

  @Override
  protected void onProcess() {
    if (index == sourceUs.length) {
      if (sourceUs.length > 0) {
        // The sound of the last frame plays while it is shown.
        decodeAudio(sourceUs[index - 1] + VideoPlayer.FRAME_INTERVAL_US);
      }
      if (!looping || sourceUs.length == 0) {
        requestClose();
        return;
      }
      index = 0;
      if (keptFrames == null) {
        // The clip is decoded again from its start.
        closeTracks();
      }
    }
    long wantedUs = sourceUs[index];
    Frame frame = keptFrames != null ? keptFrames.get(wantedUs) : null;
    if (frame == null) {
      frame = decodeFrame(wantedUs);
      if (frame == null) {
        // The clip ended before the schedule did.
        index = sourceUs.length;
        return;
      }
      if (keptFrames != null) {
        keptFrames.put(wantedUs, frame.retain());
      }
    }
    frame.setTimestamp(outputUs[index] * 1000);
    getConnectedOutputPort("image").pushFrame(frame);
    index++;
  }

  @Override
  protected void onTearDown() {
    closeTracks();
    if (texture != null) {
      surface.release();
      surfaceTexture.release();
      texture.release();
    }
  }

  /** Opens the clip with its first track of the given kind selected; null if it has none. */
  static MediaExtractor openTrack(PlaybackSettings clip, String mimePrefix) throws IOException {
    MediaExtractor extractor = new MediaExtractor();
    String path = Uri.parse(clip.getUriString()).getPath();
    if (clip.getOffsetBytes() > 0) {
      // A clip inside a JPEG runs from its offset to the end of the file.
      try (FileInputStream in = new FileInputStream(path)) {
        extractor.setDataSource(in.getFD(), clip.getOffsetBytes(),
            new File(path).length() - clip.getOffsetBytes());
      }
    } else {
      extractor.setDataSource(path);
    }
    for (int i = 0; i < extractor.getTrackCount(); i++) {
      if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith(mimePrefix)) {
        extractor.selectTrack(i);
        return extractor;
      }
    }
    extractor.release();
    return null;
  }

  /** Returns the first frame decoded near or after the wanted time, or null at the clip's end. */
  private Frame decodeFrame(long wantedUs) {
    if (video == null) {
      openTracks();
    }
    while (!video.outputDone) {
      video.feed();
      int buffer = video.codec.dequeueOutputBuffer(videoInfo, TIMEOUT_US);
      if (buffer < 0) {
        continue;
      }
      video.outputDone = (videoInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
      boolean shown = !video.outputDone && videoInfo.presentationTimeUs >= wantedUs - TOLERANCE_US;
      video.codec.releaseOutputBuffer(buffer, shown);
      decodeAudio(video.outputDone ? Long.MAX_VALUE : videoInfo.presentationTimeUs);
      if (shown) {
        return copyFrame();
      }
    }
    return null;
  }

  /** Copies the frame the decoder rendered into the SurfaceTexture into a frame to send. */
  private Frame copyFrame() {
    synchronized (this) {
      if (!frameAvailable) {
        try {
          wait(FRAME_WAIT_MS);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
      }
      frameAvailable = false;
    }
    surfaceTexture.updateTexImage();
    surfaceTexture.getTransformMatrix(transform);
    FrameImage2D frame = getConnectedOutputPort("image")
        .fetchAvailableFrame(new int[] {clip.getWidth(), clip.getHeight()}).asFrameImage2D();
    shader.setSourceTransform(transform);
    shader.process(TextureSource.fromTexture(texture.getTextureId(), texture.getTarget()),
        frame.lockRenderTarget(), clip.getWidth(), clip.getHeight());
    frame.unlock();
    return frame;
  }

  /** Sends the audio decoded up to the given clip time. */
  private void decodeAudio(long untilUs) {
    OutputPort port = getConnectedOutputPort("audio");
    while (audio != null && !audio.outputDone && audioTimeUs < untilUs) {
      audio.feed();
      int buffer = audio.codec.dequeueOutputBuffer(audioInfo, TIMEOUT_US);
      if (buffer < 0) {
        continue;
      }
      audio.outputDone = (audioInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
      audioTimeUs = audioInfo.presentationTimeUs;
      if (audioInfo.size > 0 && audioTimeUs >= sourceUs[0]) {
        byte[] bytes = new byte[audioInfo.size];
        ByteBuffer data = audio.codec.getOutputBuffer(buffer);
        data.position(audioInfo.offset);
        data.get(bytes);
        FrameValue frame = port.fetchAvailableFrame(null).asFrameValue();
        frame.setValue(new AudioSample(bytes, audioTimeUs - sourceUs[0]));
        port.pushFrame(frame);
      }
      audio.codec.releaseOutputBuffer(buffer, false);
    }
  }

  private void openTracks() {
    if (texture == null) {
      texture = new GlTexture(clip.getWidth(), clip.getHeight(), GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
      surfaceTexture = new SurfaceTexture(texture.getTextureId());
      surfaceTexture.setOnFrameAvailableListener(st -> {
        synchronized (this) {
          frameAvailable = true;
          notifyAll();
        }
      });
      surface = new Surface(surfaceTexture);
      shader = ImageShader.createIdentity();
    }
    try {
      video = Track.open(clip, "video/", surface, sourceUs[0]);
      if (video == null) {
        throw new IllegalStateException("No video track in " + clip.getUriString());
      }
      audio = getConnectedOutputPort("audio") != null
          ? Track.open(clip, "audio/", null, sourceUs[0]) : null;
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    audioTimeUs = Long.MIN_VALUE;
  }

  private void closeTracks() {
    for (Track track : new Track[] {video, audio}) {
      if (track != null) {
        track.codec.stop();
        track.codec.release();
        track.extractor.release();
      }
    }
    video = null;
    audio = null;
  }

  /** The extractor and decoder of one track of the clip. */
  private static final class Track {
    final MediaExtractor extractor;
    final MediaCodec codec;
    boolean inputDone;
    boolean outputDone;

    private Track(MediaExtractor extractor, MediaCodec codec) {
      this.extractor = extractor;
      this.codec = codec;
    }

    /** Starts decoding the track from the sync sample before startUs; null without the track. */
    static Track open(PlaybackSettings clip, String mimePrefix, Surface surface, long startUs)
        throws IOException {
      MediaExtractor extractor = openTrack(clip, mimePrefix);
      if (extractor == null) {
        return null;
      }
      if (startUs > 0) {
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
      }
      MediaFormat format = extractor.getTrackFormat(extractor.getSampleTrackIndex());
      MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
      codec.configure(format, surface, null, 0);
      codec.start();
      return new Track(extractor, codec);
    }

    /** Queues the next sample, or the end of the stream, if the decoder has room. */
    void feed() {
      if (inputDone) {
        return;
      }
      int buffer = codec.dequeueInputBuffer(TIMEOUT_US);
      if (buffer < 0) {
        return;
      }
      int size = extractor.readSampleData(codec.getInputBuffer(buffer), 0);
      if (size < 0) {
        codec.queueInputBuffer(buffer, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        inputDone = true;
      } else {
        codec.queueInputBuffer(buffer, 0, size, extractor.getSampleTime(), 0);
        extractor.advance();
      }
    }
  }
}
