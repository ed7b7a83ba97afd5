/*
 * Displays incoming RGBA GPU image frames in a TextureView. Each onProcess call pulls one frame
 * and, once the view's SurfaceTexture exists, creates a render target on it. It then draws the
 * frame through an identity ImageShader set up for the frame and view sizes, swaps buffers and
 * notifies the first-frame listener once. Frames that arrive before the surface exists or while
 * paused are pulled and dropped. onClose releases the render target, so a later onProcess builds a
 * new one.
 */
package com.google.android.libraries.motionstills.playback;

import android.graphics.Rect;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import androidx.media.filterfw.Frame;
import androidx.media.filterfw.FrameImage2D;
import androidx.media.filterfw.FrameType;
import androidx.media.filterfw.ImageShader;
import androidx.media.filterfw.MffContext;
import androidx.media.filterfw.RenderTarget;
import androidx.media.filterfw.Signature;
import androidx.media.filterfw.ViewFilter;

/**
 * Filter that renders frames to a texture view given in the constructor.
 */
public class TextureViewFilter extends ViewFilter {
  /** Call back interface to run when the first frame was rendered. */
  public interface FirstFrameListener {
    void onFirstFrameRendered();
  }

  private static final String TAG = TextureViewFilter.class.getSimpleName();

  private final TextureView textureView;
  private RenderTarget renderTarget = null;
  private ImageShader shader;
  private FirstFrameListener listener;

  /**
   * Set true only in the constructor and cleared after the first presented frame, so the listener
   * fires at most once per filter, even across onClose.
   */
  private boolean awaitingFirstFrame;
  private boolean paused = false;

  public final void setFirstFrameListener(FirstFrameListener listener) {
    this.listener = listener;
  }

  public TextureViewFilter(MffContext context, String name, TextureView textureView, int scaleType) {
    super(context, name);
    // Kept in the inherited mScaleMode field.
    mScaleMode = scaleType;
    this.textureView = textureView;
    awaitingFirstFrame = true;
  }

  @Override
  public Signature getSignature() {
    FrameType imageInputType =
        FrameType.image2D(FrameType.ELEMENT_RGBA8888, FrameType.READ_GPU);
    // Starts from ViewFilter's signature, adds the required image port, then forbids any other
    // port.
    return super.getSignature()
        .addInputPort("image", Signature.PORT_REQUIRED, imageInputType)
        .disallowOtherPorts();
  }

  @Override
  protected void onBindToView(View view) {
    // The view is fixed at construction, so binding one later is rejected.
    throw new UnsupportedOperationException(
        "bindToView() is not supported, please pass a TextureView instance in the constructor "
            + "instead");
  }

  /** Enable or disable the paused state. */
  public final void setPaused(boolean isPaused) {
    paused = isPaused;
  }

  @Override
  protected void onProcess() {
    // Retrieve the input image for this frame.
    Frame imageFrame = getConnectedInputPort("image").pullFrame();
    FrameImage2D imageFrame2D = imageFrame.asFrameImage2D();

    // Create the render target once the surface texture is available.
    if (textureView.getSurfaceTexture() != null && renderTarget == null) {
      Log.i(TAG, "Creating rendertarget");
      // Built from the render target current on this thread and aimed at the view's
      // SurfaceTexture; the shader is created in the same step, so the two always exist together.
      renderTarget = RenderTarget.currentTarget()
          .forSurfaceTexture(textureView.getSurfaceTexture());
      shader = ImageShader.createIdentity();
      Log.d(TAG, "Texture view dimensions: " + textureView.getWidth() + ", " + textureView.getHeight());
    }

    // A non-null renderTarget implies the shader is ready, since both are set together above.
    if (renderTarget != null && !paused) {
      // Determine the target sizes.
      Rect roi = new Rect(0, 0, imageFrame2D.getWidth(), imageFrame2D.getHeight());
      Rect viewport = new Rect(0, 0, textureView.getWidth(), textureView.getHeight());

      // Set the shader on the target.
      setupShader(shader, roi, viewport);

      // Tell the shader not to clear, and render.
      shader.setClearsOutput(false);
      // The frame's texture stays locked only for this draw and is unlocked right after.
      shader.process(imageFrame2D.lockTextureSource(), renderTarget, viewport.width(), viewport.height());
      imageFrame2D.unlock();
      // Presents the drawn frame on the view.
      renderTarget.swapBuffers();

      if (awaitingFirstFrame) {
        Log.d(TAG, "First frame rendered!");
        if (listener != null) {
          listener.onFirstFrameRendered();
        }
        awaitingFirstFrame = false;
      }
    }
  }

  @Override
  protected void onClose() {
    Log.d(TAG, "onClose()");
    if (renderTarget != null) {
      renderTarget.release();
      // Clearing the field lets the next onProcess create a fresh render target if the surface is
      // still available.
      renderTarget = null;
    }
  }
}
