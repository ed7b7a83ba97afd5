package com.google.android.libraries.motionstills.playback;

import android.util.Log;

import androidx.media.filterfw.Filter;
import androidx.media.filterfw.Frame;
import androidx.media.filterfw.FrameImage2D;
import androidx.media.filterfw.FrameType;
import androidx.media.filterfw.MffContext;
import androidx.media.filterfw.Signature;

import com.google.photos.curation.android.common.animation.GifEncoder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Filter that takes images from an input port and encodes them into a gif.
 */
public class GifEncodingFilter extends Filter {
  private static final String TAG = GifEncodingFilter.class.getSimpleName();

  /** Call back interface to run when encoding of the gif is done. */
  public interface EncodingListener {
    /** Run this when a single item has been encoded. */
    void onItemDone();

    /** Run this when the whole gif has been encoded and is ready for use. */
    void onEncodingFinished();
  }

  /**
   * One delay per frame; the graph must deliver at most frameDelays.size() images, since an extra
   * one makes get() throw.
   */
  private final ArrayList<Integer> frameDelays;
  private GifEncoder encoder;
  private int frameIndex;
  private EncodingListener listener;
  /**
   * Used until setOutputPath replaces it.
   */
  private String outputPath = PlaybackConstants.DEFAULT_OUTPUT_PATH;

  public GifEncodingFilter(MffContext context, String name, ArrayList<Integer> frameDelays) {
    super(context, name);
    this.frameDelays = frameDelays;
    frameIndex = 0;
    this.encoder = new GifEncoder(0, 33, false);
    this.encoder.setDithering(false);
    this.encoder.setFrameCount(frameDelays.size());
  }

  /**
   * Set output target for the gif.
   *
   * @param outputPath Path of the output file.
   */
  public final void setOutputPath(String outputPath) {
    this.outputPath  = outputPath;
  }

  @Override
  public Signature getSignature() {
    FrameType imageInputType =
        FrameType.image2D(FrameType.ELEMENT_RGBA8888, FrameType.READ_GPU);
    return new Signature().addInputPort("image", Signature.PORT_REQUIRED, imageInputType)
        .disallowOtherPorts();
  }

  @Override
  protected void onProcess() {
    // Retrieve the input image for this frame.
    Frame imageFrame = getConnectedInputPort("image").pullFrame();
    FrameImage2D imageFrame2D = imageFrame.asFrameImage2D();
    // The delay for this image comes from the same index as its frame position.
    encoder.addFrame(imageFrame2D.toBitmap(), frameIndex, frameDelays.get(frameIndex));
    ++frameIndex;
    if (listener != null) {
      listener.onItemDone();
    }
  }

  @Override
  protected void onClose() {
    // Reset first so a reopened filter starts again from the first delay.
    frameIndex = 0;
    try {
      // The gif is written only on close, after all frames were added; after a write failure the
      // listener does not get onEncodingFinished.
      try (FileOutputStream out = new FileOutputStream(outputPath)) {
        encoder.writeTo(out);
      }
    } catch (IOException e) {
      Log.d(TAG, "Failed to encode gif");
      return;
    }

    if (listener != null) {
      listener.onEncodingFinished();
    }
  }

  /**
   * Assign a new listener for encoding events.
   */
  public final void setListener(EncodingListener listener) {
    this.listener = listener;
  }
}
