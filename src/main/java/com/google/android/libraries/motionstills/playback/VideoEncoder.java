package com.google.android.libraries.motionstills.playback;

import android.util.Log;

import androidx.media.filterfw.Filter;
import androidx.media.filterfw.FrameImage2D;
import androidx.media.filterfw.FrameType;
import androidx.media.filterfw.MffContext;
import androidx.media.filterfw.Signature;
import androidx.media.filterfw.TextureSource;

import com.google.android.flexbox.GlTexture;
import com.google.android.libraries.media.muxer.AudioWriter;
import com.google.android.libraries.motionstills.encoder.VideoRecorder;

/**
 * Filter that records the images it receives into the video track of an MP4 writer. The writer is
 * shared by the clips of an album and finished by its owner, not here.
 */
public class VideoEncoder extends Filter
    implements VideoRecorder.FrameRenderer, VideoRecorder.FrameListener {
  private static final String TAG = VideoEncoder.class.getSimpleName();

  /** Call back interface for the progress of an encoding. */
  public interface Listener {
    /** Run once for each frame encoded, with the frame's 1-based number in this clip. */
    void onProgress(int frameNumber);

    /** Run when the last frame of the clip has been encoded. */
    void onEncodingDone();

    /** Run when no encoder could be started. */
    void onEncodingError();
  }

  private final AudioWriter writer;
  private final long startTimeUs;
  private VideoRecorder recorder;
  private TextureShaderRenderer renderer;
  private Listener listener;
  private long firstTimestampNs;
  private int framesReported;
  private boolean failed;

  /**
   * @param writer the MP4 writer whose video encoder takes the frames.
   * @param startTimeUs where the clip starts on the writer's timeline.
   */
  public VideoEncoder(MffContext context, String name, AudioWriter writer, long startTimeUs) {
    super(context, name);
    this.writer = writer;
    this.startTimeUs = startTimeUs;
  }

  public final void setListener(Listener listener) {
    this.listener = listener;
  }

  @Override
  public Signature getSignature() {
    return new Signature()
        .addInputPort("image", Signature.PORT_REQUIRED,
            FrameType.image2D(FrameType.ELEMENT_RGBA8888, FrameType.READ_GPU))
        .disallowOtherPorts();
  }

  @Override
  protected void onProcess() {
    FrameImage2D image = getConnectedInputPort("image").pullFrame().asFrameImage2D();
    if (recorder == null) {
      // Started on the graph's thread, so the recorder's context shares this one's textures.
      recorder = new VideoRecorder(this);
      recorder.setSurfaceProvider(writer);
      recorder.setBitRate(PlaybackConstants.VIDEO_BITRATE);
      recorder.setTimeOffset(startTimeUs);
      recorder.setListener(this);
      if (!recorder.start(image.getWidth(), image.getHeight())) {
        Log.e(TAG, "Unable to start the video encoder");
        recorder = null;
        failed = true;
        if (listener != null) {
          listener.onEncodingError();
        }
        requestClose();
        return;
      }
      // Each frame is then drawn before the next is recorded: the graph reuses frame textures.
      recorder.requestStop(true);
      firstTimestampNs = image.getTimestamp();
    }
    TextureSource source = image.lockTextureSource();
    recorder.recordFrameAt(new GlTexture(image.getWidth(), image.getHeight(), source.getTarget(),
        source.getTextureId()), image.getTimestamp() - firstTimestampNs);
    image.unlock();
  }

  @Override
  protected void onClose() {
    if (recorder != null) {
      recorder.stop();
      // Progress is reported from the recorder's pool; the clip is done after its last frame.
      synchronized (this) {
        while (framesReported < recorder.getFrameCount()) {
          try {
            wait();
          } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            break;
          }
        }
      }
    }
    if (listener != null && !failed) {
      listener.onEncodingDone();
    }
  }

  @Override
  public void drawFrame(GlTexture frame) {
    if (renderer == null) {
      renderer = new TextureShaderRenderer();
    }
    renderer.setTexture(frame);
    renderer.draw();
  }

  @Override
  public void onFrame(int frameIndex) {
    if (listener != null) {
      listener.onProgress(frameIndex);
    }
    synchronized (this) {
      framesReported++;
      notifyAll();
    }
  }
}
