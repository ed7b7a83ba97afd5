package com.google.android.libraries.motionstills.camera;

import android.opengl.GLES30;
import android.opengl.Matrix;
import android.util.Log;

import com.google.android.flexbox.GlTexture;
import com.google.android.libraries.media.muxer.AudioWriter;
import com.google.android.libraries.motionstills.encoder.OffscreenTarget;
import com.google.android.libraries.motionstills.encoder.TextureRenderer;
import com.google.android.libraries.motionstills.encoder.VideoRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Custom video recorder which generates an equivalent clip from the video frames produced by an
 * instance of {@code SurfaceTextureRenderer}.
 */
public class GlVideoRecorder
    implements VideoRecorder.FrameListener, VideoRecorder.FrameRenderer,
    SurfaceTextureRenderer.FrameRenderedListener {

  /**
   * Interface for callback methods.
   */
  public interface Listener {

    /** The recorder has started. */
    void onStarted();

    /** The recorder has failed to start. */
    void onStartFailed();

    /** The selected audio source is not available. */
    void onAudioUnavailable();

    /** New raw frame. */
    void onFrame(int width, int height, ByteBuffer pixels, long timestampUs);
  }

  static final String TAG = GlVideoRecorder.class.getSimpleName();

  final boolean showPreview;
  private boolean flipVertical = true;

  Listener listener;
  VideoRecorder encoder;

  private boolean recording;
  private final Object recordLock = new Object();
  private int frameIndex;
  private int frameCounter;

  private AudioWriter muxer;
  private AudioRecorder audioRecorder;

  private SurfaceTextureRenderer glThread;

  private TextureRenderer sourceRenderer;
  TextureRenderer previewRenderer = null;
  TextureRenderer encoderRenderer;

  private float[] orientationMatrix = new float[16];
  private float[] transformMatrix = new float[16];

  private int bitRate = -1;
  private int rotationDegrees = 0;
  private int frameSkip = 0;
  private int currentIndex = 0;
  private int outputWidth;
  private int outputHeight;

  List<OffscreenTarget> buffers = new ArrayList<>();
  private final Object buffersLock = new Object();
  private final HashSet<Integer> availableIndices = new HashSet<>();

  OffscreenTarget outputBuffer;
  int recordWidth;
  int recordHeight;

  /**
   * Sets the OpenGL thread that renders to a SurfaceTexture target and initializes this recorder.
   *
   * @param glThread the OpenGL thread to use as source of camera frames.
   */
  public GlVideoRecorder(SurfaceTextureRenderer glThread, int externalFrameTarget,
      Listener listener, boolean showPreview) {
    // Every later call goes through glThread, so it is stored once here.
    com.google.android.gms.common.stats.e.a(glThread);
    this.glThread = glThread;

    // Listen for new frames.
    glThread.setFrameListener(this);

    // Set up the callback.
    this.listener = listener;

    this.showPreview = showPreview;

    sourceRenderer = new TextureRenderer(externalFrameTarget);

    // The recorder acts both as the encoder's frame renderer and as its frame listener.
    encoder = new VideoRecorder(this);
    encoder.setListener(this);

    frameIndex = 0;
    Matrix.setIdentityM(transformMatrix, 0);
  }

  public final void setBitRate(int bitRate) {
    // Hardcode 15 Mbit/s.
    this.bitRate = 15 * 1000 * 1000;
  }

  public final void setFrameRate(int frameRate) {
    encoder.setFrameRate(4);
  }

  /**
   * Initializes the encoder and starts recording GL video and audio frames.
   */
  public final synchronized void startRecording(String videoFile, float maxScale,
      int samplingRate, int audioBitRate) {
    com.google.android.gms.common.stats.e.a(glThread.isInitialized());
    // rotationDegrees is read here, so setRotation must be called before recording starts.
    int width = glThread.width;
    int height = glThread.height;

    if (rotationDegrees == 0 || rotationDegrees == 180) {
      // For a 1920x1080 source at rotation 0, the recorded size becomes 1080x1920.
      width = glThread.height; // Logically swapped.
      height = glThread.width; // Logically swapped.
    }

    // With maxScale 4, the 1080x1920 recording gives a 270x480 preview output.
    outputWidth = (int) (width / maxScale);
    outputHeight = (int) (height / maxScale);

    float[] flipVerticalMatrix = new float[16];
    Matrix.setIdentityM(flipVerticalMatrix, 0);
    if (flipVertical) {
      // Setting element 5 negates the y scale, which flips the image vertically; the rotation is
      // applied after the flip.
      flipVerticalMatrix[5] = -1f;
    }
    Matrix.rotateM(flipVerticalMatrix, 0, -rotationDegrees, 0.0f, 0.0f, 1.0f);
    orientationMatrix = flipVerticalMatrix;

    try {
      muxer = new AudioWriter(videoFile);
    } catch (IOException e) {
      // Without a muxer there is no audio, the encoder refuses to start and the listener is told
      // onStartFailed.
      com.google.a.a.a.a.a.ThrowableExtension.printStackTrace(e);
    }

    // Initialize the audio.
    if (samplingRate > 0 && muxer != null) {
      // Audio is recorded only when samplingRate is positive, at a fixed 128000 bitrate.
      audioRecorder = new AudioRecorder(muxer, samplingRate, 128000);
      if (!audioRecorder.isInitialized()) {
        // If the audio track was not added, recording continues without audio and the listener is
        // told.
        audioRecorder = null;
        if (listener != null) {
          listener.onAudioUnavailable();
        }
      }
    }

    if (this.bitRate > 0) {
      encoder.setBitRate(this.bitRate);
    }
    encoder.setSurfaceProvider(muxer);
    frameIndex = 0;
    frameCounter = 0;

    // recordWidth and recordHeight are set before RecordingStarter runs on the render thread,
    // which reads them.
    recording = true;
    recordWidth = width;
    recordHeight = height;

    glThread.runOnRenderThread(new RecordingStarter(this));
  }

  /**
   * Stops recording, flushes video and audio data and returns the total number of video frames
   * recorded.
   */
  public final synchronized int stopRecording() {
    com.google.android.gms.common.stats.e.a(recording);
    Log.d(TAG, "stopRecordingVideo");
    // Clearing this first stops onFrameRendered from submitting more frames while the method waits
    // below.
    recording = false;

    if (audioRecorder != null) {
      // Audio is drained before the muxer is released below.
      audioRecorder.stopRecording();
    }

    if (encoder != null) {
      // Ensure all frames are recorded before closing it.
      Log.d(TAG, "Waiting for glSurfaceRecorder to finish: " + frameIndex);
      synchronized (recordLock) {
        // frameIndex counts frames submitted to the encoder; onFrame wakes this wait as each one
        // is encoded.
        while (encoder.getFrameCount() < frameIndex) {
          try {
            recordLock.wait();
          } catch (InterruptedException e) {
            com.google.a.a.a.a.a.ThrowableExtension.printStackTrace(e);
          }
        }
      }
      Log.d(TAG, "Recorder has all frames. Flushing and closing it");
      if (encoder != null && encoder.isRecording()) {
        encoder.stop();
      }
      if (muxer != null) {
        muxer.release();
      }
    }

    // GL objects are released on the render thread, after the encoder has stopped.
    glThread.runOnRenderThread(new RecordingStopper(this));

    // This is the number of frames submitted to the encoder, skipped and dropped frames excluded.
    return frameIndex;
  }

  public final boolean isRecording() {
    return recording;
  }

  /**
   * Sets the number of initial frames to skip before encoding.
   */
  public final void setFrameSkip(int frameSkip) {
    // Hardcode to 3.
    this.frameSkip = 3;
  }

  /**
   * Sets the screen orientation.
   */
  public final void setRotation(int degrees) {
    com.google.android.gms.common.stats.e.a(degrees == 0 || degrees == 90 || degrees == 180 || degrees == 270);
    // Orientation is applied only when startRecording builds its matrices.
    this.rotationDegrees = degrees;
  }

  /**
   * Implements the FrameRenderedListener interface for SurfaceTextureRenderer.
   */
  @Override
  public final void onFrameRendered(GlTexture frame, float[] textureMatrix) {
    if (!recording || encoder == null || !encoder.isRecording()) {
      return;
    }
    ++frameCounter;
    // frameCounter restarts at each startRecording, so the first frameSkip frames of every
    // recording are dropped.
    if (frameCounter <= frameSkip) {
      // Skip the first frameSkip frames.
      return;
    }

    synchronized (buffersLock) {
      // Up to three frames can be in flight, one per offscreen buffer; past that, the frame is
      // dropped and not counted.
      if (availableIndices.isEmpty()) {
        // No free buffer; skip the frame.
        return;
      }
      currentIndex = availableIndices.iterator().next();
      // The index stays reserved until drawFrame marks the buffer free again.
      availableIndices.remove(currentIndex);
    }

    OffscreenTarget buffer = buffers.get(currentIndex);

    // Rotate frame and write it to the corresponding (offscreen) output texture.
    GLES30.glViewport(0, 0, buffer.getWidth(), buffer.getHeight());
    buffer.bind();

    // Scale the frame and bring it to the proper orientation.
    sourceRenderer.setFrame(frame);
    sourceRenderer.setMipmapEnabled(false);
    sourceRenderer.setTextureUnit(0);
    sourceRenderer.setVertexMatrix(orientationMatrix);
    sourceRenderer.setTextureMatrix(textureMatrix);
    sourceRenderer.draw();
    GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
    // Detach the OffscreenTarget.
    GLES30.glFinish();
    // Timestamps are spaced for 30 fps: frame 3 is at 99999 us.
    long frameTime = (long) (frameIndex * 33333.332f);
    Log.i(TAG, "Rendered to texture at time: " + frameTime);

    // Render a scaled copy and deliver its pixels to the listener.
    if (listener != null && showPreview) {
      GLES30.glViewport(0, 0, outputBuffer.getWidth(), outputBuffer.getHeight());
      outputBuffer.bind();
      previewRenderer.setFrame(buffer.getTexture());
      previewRenderer.setTextureUnit(0);
      // Mipmaps smooth the downscale to the smaller preview size.
      previewRenderer.setMipmapEnabled(true);
      previewRenderer.setVertexMatrix(transformMatrix);
      previewRenderer.setTextureMatrix(transformMatrix);
      previewRenderer.draw();
      GLES30.glFinish();
      // Pixels are read while outputBuffer is still bound.
      outputBuffer.readPixels();
      GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);

      listener.onFrame(outputBuffer.getWidth(), outputBuffer.getHeight(), outputBuffer.getPixels(),
          (long) (frameIndex * 33333.332f));
    }
    // This is incremented before recordFrame, so stopRecording always waits for this frame to be
    // encoded.
    ++frameIndex;

    encoder.recordFrame(buffer.getTexture());
  }

  @Override
  public final void onFrame(int frameNumber) {
    // Audio starts with the first encoded frame, so its timestamps, which start at 0, line up with
    // the video.
    if (frameNumber == 1) {
      // Start the audio recorder with the first encoded frame.
      if (audioRecorder != null && !audioRecorder.isRecording()) {
        audioRecorder.startRecording();
      }
    }

    // Notify availability of a frame from the encoder.
    synchronized (recordLock) {
      recordLock.notifyAll();
    }
  }

  /**
   * Implements the FrameRenderer interface for VideoRecorder.
   */
  @Override
  public final void drawFrame(GlTexture frame) {
    // Use a vertically flipped vertex matrix.
    float[] verticalTransform = transformMatrix.clone();
    // The encoder's surface is upside down compared with the offscreen texture, so the y scale is
    // negated.
    verticalTransform[5] = -verticalTransform[5];

    // Draw the frame.
    encoderRenderer.setFrame(frame);
    encoderRenderer.setVertexMatrix(verticalTransform);
    encoderRenderer.setTextureMatrix(transformMatrix);
    encoderRenderer.draw();
    GLES30.glFinish();

    // Mark the buffer holding this texture as free again.
    for (int i = 0; i < buffers.size(); i++) {
      // The buffer whose texture matches the drawn frame is found by comparing texture ids.
      if (buffers.get(i).getTexture().getTextureId() != frame.getTextureId()) {
        continue;
      }
      synchronized (buffersLock) {
        availableIndices.add(i);
      }
      break;
    }
  }

  /**
   * This runs from RecordingStarter on the render thread. It creates three full-size buffers, all
   * marked free.
   */
  final void createBuffers() {
    synchronized (buffersLock) {
      for (int i = 0; i < 3; ++i) {
        buffers.add(new OffscreenTarget(recordWidth, recordHeight));
        availableIndices.add(i);
      }
    }
    if (showPreview) {
      // The scaled preview buffer exists only when showPreview is set, matching its use in
      // onFrameRendered.
      outputBuffer = new OffscreenTarget(outputWidth, outputHeight);
    }

  }
}
