/*
 * A filter-graph stage for video playback. Each onProcess pulls an RGBA frame from the "image"
 * input and may snap its timestamp to a stabilization warp grid. It paces output to the source
 * timing, draws the frame into an output frame and pushes it. The output size comes from
 * setOutputSize or else the TextureView. Drawing uses either a WarpGridRenderer with that
 * timestamp's grid or a plain TextureShaderRenderer; both are made lazily on the GL thread and
 * freed in onTearDown. lastTimestamp, lastWallTime and timestampIndex carry across calls, and
 * setFrameTimestamps limits output to a listed sequence visited in order.
 */
package com.google.android.libraries.motionstills.playback;

import android.opengl.GLES30;
import android.opengl.Matrix;
import android.util.Log;
import android.view.TextureView;

import androidx.media.filterfw.Filter;
import androidx.media.filterfw.Frame;
import androidx.media.filterfw.FrameImage2D;
import androidx.media.filterfw.FrameType;
import androidx.media.filterfw.MffContext;
import androidx.media.filterfw.OutputPort;
import androidx.media.filterfw.Signature;
import androidx.media.filterfw.TextureSource;

import com.google.android.flexbox.GlTexture;
import com.google.android.libraries.motionstills.encoder.TextureTransform;
import com.google.android.libraries.motionstills.stabilizer.CompactWarpGrid;

import java.util.List;
import java.util.TreeMap;

/** Filter processing frames of a video for playback. */
public final class VideoPlaybackFilter extends Filter {
  public static enum DisplayMode {
    FIT, FILL;

    /**
     * Scales x and y of an identity matrix by comparing input-to-output ratios. Example: 1920x1080
     * into 1080x1080 gives widthRatio about 1.78 and heightRatio 1. FIT yields x 1 and y about
     * 0.56, which letterboxes. FILL yields x about 1.78 and y 1, so the sides are cropped.
     */
    public static float[] computeViewMatrix(
        DisplayMode mode, int inWidth, int inHeight, int outWidth, int outHeight) {
      float widthRatio = (float) inWidth / outWidth;
      float heightRatio = (float) inHeight / outHeight;
      float vertexWidthScale = widthRatio;
      float vertexHeightScale = heightRatio;
      switch (mode) {
        case FIT:
          if (widthRatio < heightRatio) {
            vertexWidthScale = widthRatio / heightRatio;
            vertexHeightScale = 1.0F;
          } else {
            vertexWidthScale = 1.0F;
            vertexHeightScale = heightRatio / widthRatio;
          }
          break;
        case FILL:
          if (widthRatio < heightRatio) {
            vertexWidthScale = 1.0F;
            vertexHeightScale = heightRatio / widthRatio;
          } else {
            vertexWidthScale = widthRatio / heightRatio;
            vertexHeightScale = 1.0F;
          }
          break;
      }
      float[] vertexMatrix = new float[16];
      Matrix.setIdentityM(vertexMatrix, 0);
      vertexMatrix[0] = vertexWidthScale;
      vertexMatrix[5] = vertexHeightScale;
      return vertexMatrix;
    }
  }

  public static enum StabilizationMode {
    AUTO, OFF
  }

  private static final String TAG = "VideoPlaybackFilter";
  /**
   * About 33 ms: the wait used after a backward jump or a stop.
   */
  private static final long MILLIS_PER_FRAME = 1000L / 30;
  /**
   * About 16666 µs: how far a timestamp may be from a warp grid key or a listed timestamp and
   * still match.
   */
  private static final long WARPGRID_TIME_BUCKET_MICROS = 1000000L / 60;

  private final int width;
  private final int height;

  private int outputWidth;
  private int outputHeight;
  private TextureView textureView;

  private TextureTransform activeRenderer;
  private TextureShaderRenderer passthroughRenderer;
  private WarpGridRenderer warpGridRenderer;
  private GlTexture inputTexture;
  private BitmapCallback frameCallback;
  private FirstFrameCallback firstFrameCallback;

  private boolean stopped = false;
  private TreeMap<Long, CompactWarpGrid> warpGrids;
  private long lastTimestamp = -1L;
  private List<Long> frameTimestamps = null;
  private int timestampIndex = 0;
  private long lastWallTime = 0;
  private StabilizationMode stabilizationMode = StabilizationMode.AUTO;
  private DisplayMode displayMode = DisplayMode.FILL;

  private boolean throttle;
  private boolean firstFrame;

  public VideoPlaybackFilter(MffContext context, String name, int inWidth, int inHeight,
      TreeMap<Long, CompactWarpGrid> warpGrids, TextureView textureView) {
    super(context, name);
    this.warpGrids = warpGrids;
    width = inWidth;
    height = inHeight;
    outputWidth = -1;
    outputHeight = -1;
    this.textureView = textureView;
    throttle = true;
    firstFrame = true;
  }

  public final void setFrameCallback(BitmapCallback callback) {
    frameCallback = callback;
  }

  public final void setStabilizationMode(StabilizationMode mode) {
    stabilizationMode = mode;
  }

  public final void setFirstFrameCallback(FirstFrameCallback callback) {
    firstFrameCallback = callback;
  }

  public final void setDisplayMode(DisplayMode mode) {
    displayMode = mode;
  }

  public final void setOutputSize(int outputWidth, int outputHeight) {
    this.outputWidth = outputWidth;
    this.outputHeight = outputHeight;
  }

  public final void setThrottle(boolean throttle) {
    this.throttle = throttle;
  }

  public final void stop() {
    stopped = true;
  }

  public final void setWarpGrids(TreeMap<Long, CompactWarpGrid> warpGrids) {
    this.warpGrids = warpGrids;
  }

  public final void setFrameTimestamps(List<Long> frameTimestamps) {
    this.frameTimestamps = frameTimestamps;
    timestampIndex = 0;
  }

  @Override
  public final Signature getSignature() {
    FrameType inputType = FrameType.image2D(FrameType.ELEMENT_RGBA8888, FrameType.READ_GPU);
    FrameType outputType = FrameType.image2D(FrameType.ELEMENT_RGBA8888, FrameType.WRITE_GPU);
    return new Signature()
        .addInputPort("image", Signature.PORT_REQUIRED, inputType)
        .addOutputPort("image", Signature.PORT_REQUIRED, outputType)
        .disallowOtherPorts();
  }

  @Override
  protected final void onProcess() {
    Frame input = getConnectedInputPort("image").pullFrame();
    boolean stabilize = stabilizationMode != StabilizationMode.OFF;
    // Frame timestamps are in nanoseconds; grids and lists are keyed in microseconds.
    long timestampMicros = input.getTimestamp() / 1000;

    // Snap the timestamp to a nearby warp grid, or skip the frame if there is none.
    if (stabilize) {
      Long denoisedTimestamp;
      Long gridTimestamp = warpGrids.floorKey(timestampMicros);
      Long nextGridTimestamp = warpGrids.ceilingKey(timestampMicros);
      // The first frame takes the grid at or before it. Later frames prefer the next grid, then
      // the previous one. Example with grids at 0 and 33333: 20000 snaps to 33333, since 13333 <
      // 16666. 50000 with grids at 33333 and 66666 is 16667 and 16666 away, so neither matches and
      // it is skipped.
      if (lastTimestamp == -1L && gridTimestamp != null) {
        denoisedTimestamp = gridTimestamp;
      } else if (nextGridTimestamp != null
          && nextGridTimestamp - timestampMicros < WARPGRID_TIME_BUCKET_MICROS) {
        denoisedTimestamp = nextGridTimestamp;
      } else if (gridTimestamp != null && timestampMicros - gridTimestamp < WARPGRID_TIME_BUCKET_MICROS) {
        denoisedTimestamp = gridTimestamp;
      } else {
        Log.d(TAG, "Skipping because it doesn't exist");
        return;
      }
      timestampMicros = denoisedTimestamp;
    }

    // With a list set, a frame is output only when it is within a bucket of the expected entry;
    // otherwise it is dropped and the index stays put.
    if (frameTimestamps == null
        || Math.abs(frameTimestamps.get(timestampIndex) - timestampMicros)
            <= WARPGRID_TIME_BUCKET_MICROS) {
      // Wait for the time between frames; after a backward jump or a stop, wait one frame period.
      long timeToWait = Math.abs(lastTimestamp - timestampMicros) / 1000L;
      if (timestampMicros < lastTimestamp || stopped) {
        timeToWait = MILLIS_PER_FRAME;
      }
      lastTimestamp = timestampMicros;
      timestampIndex++;
      if (frameTimestamps != null && timestampIndex >= frameTimestamps.size()) {
        timestampIndex = 0;
      }

      // Subtracts the wall time already spent since the last output. Example: 33 ms due and 20 ms
      // elapsed means a 13 ms sleep.
      long adjustedTime = timeToWait - (System.currentTimeMillis() - lastWallTime);
      if (throttle && !firstFrame && adjustedTime > 0) {
        try {
          Thread.sleep(adjustedTime);
        } catch (InterruptedException e) {
          Log.e(TAG, "Interrupted while waiting for next frame: ", e);
          // Restores the interrupt flag so the graph thread can still see the interrupt.
          Thread.currentThread().interrupt();
        }
      }

      FrameImage2D inputImage = input.asFrameImage2D();
      lastWallTime = System.currentTimeMillis();
      if (firstFrame && firstFrameCallback != null) {
        firstFrameCallback.onFirstFrame();
      }
      OutputPort outputPort = getConnectedOutputPort("image");

      int[] outSize;
      // An explicit output size overrides the view's current size.
      if (outputWidth != -1 && outputHeight != -1) {
        outSize = new int[] {outputWidth, outputHeight};
      } else {
        outSize = new int[] {textureView.getWidth(), textureView.getHeight()};
      }
      // A size mismatch is only logged; the renderers still work at the constructed size.
      if (inputImage.getWidth() != width || inputImage.getHeight() != height) {
        Log.e(TAG,
            String.format("image size inconsistent. Expected: %dx%d, Got: %dx%d", width, height,
                inputImage.getWidth(), inputImage.getHeight()));
      }
      FrameImage2D outputFrame = outputPort.fetchAvailableFrame(outSize).asFrameImage2D();
      outputFrame.setTimestamp(inputImage.getTimestamp());

      outputFrame.lockRenderTarget().focus();

      // Lock the input frame to get a texture handle.
      GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
      TextureSource texSource = inputImage.lockTextureSource();
      if (warpGridRenderer == null) {
        warpGridRenderer = new WarpGridRenderer(width, height);
      }
      if (passthroughRenderer == null) {
        passthroughRenderer = new TextureShaderRenderer();
      }
      // A new wrapper is made only when the source texture id changes, releasing the old one first
      // and pointing both renderers at the new one.
      if (inputTexture == null || inputTexture.getTextureId() != texSource.getTextureId()) {
        if (inputTexture != null) {
          inputTexture.release();
        }
        inputTexture =
            new GlTexture(width, height, texSource.getTarget(), texSource.getTextureId());
        warpGridRenderer.setTexture(inputTexture);
        passthroughRenderer.setTexture(inputTexture);
      }

      // Linear filtering.
      inputTexture.bind();
      GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D,
          GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
      GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D,
          GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
      // Clamp to edge.
      GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
      GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);
      // Mipmap for down-sampling, if applicable.
      if (outSize[0] < width / 2 || outSize[1] < height / 2) {
        inputTexture.bind();
        GLES30.glHint(GLES30.GL_GENERATE_MIPMAP_HINT, GLES30.GL_FASTEST);
        GLES30.glGenerateMipmap(GLES30.GL_TEXTURE_2D);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR_MIPMAP_NEAREST);
      }

      if (stabilize) {
        // timestampMicros was snapped to a grid key above, so this lookup finds that grid.
        warpGridRenderer.setWarpGrid(warpGrids.get(timestampMicros));
        activeRenderer = warpGridRenderer;
      } else {
        activeRenderer = passthroughRenderer;
      }

      // Use the output frame viewport as preferred.
      GLES30.glViewport(0, 0, outSize[0], outSize[1]);

      float[] viewMatrix = DisplayMode.computeViewMatrix(
          displayMode, width, height, outSize[0], outSize[1]);
      activeRenderer.setVertexMatrix(viewMatrix);
      activeRenderer.draw();
      // Drawing finishes before the frames are unlocked and the output is read or pushed.
      GLES30.glFinish();

      // Release the input frame.
      inputImage.unlock();
      // Release the output frame.
      outputFrame.unlock();
      // The bitmap callback fires only for the first output frame, and only when that frame has a
      // positive size.
      if (firstFrame && frameCallback != null
          && outputFrame.getWidth() > 0 && outputFrame.getHeight() > 0) {
        frameCallback.onBitmapReady(outputFrame.toBitmap());
      }
      if (outputPort != null) {
        outputPort.pushFrame(outputFrame);
      }

      // Cleared only after a frame is output, so skipped frames keep the first-frame behaviour for
      // the next one.
      firstFrame = false;
    }
  }

  @Override
  public final void onTearDown() {
    if (warpGridRenderer != null) {
      warpGridRenderer.release();
    }
    if (passthroughRenderer != null) {
      passthroughRenderer.release();
    }
    if (inputTexture != null) {
      inputTexture.release();
    }
    textureView = null;
  }
}
