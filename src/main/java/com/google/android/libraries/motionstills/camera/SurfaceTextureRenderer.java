/*
 * Takes camera frames from an external OES SurfaceTexture and draws each one to one of two places:
 * straight to the current EGL surface, or, with direct rendering off, into a ring of ten offscreen
 * targets handed to a BufferReadyListener. Processed frames come back through addRenderedFrame
 * into a short queue. Each render pass draws one queued frame and returns ring slots to the pool.
 * Subclasses supply the thread: onFrameAvailable calls requestRender, which must lead to
 * renderFrame on the thread that ran initialize. Other threads call awaitInitialized to block
 * until initialize is done.
 */
package com.google.android.libraries.motionstills.camera;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;
import android.util.Log;

import com.google.android.flexbox.GlTexture;
import com.google.android.libraries.motionstills.encoder.OffscreenTarget;
import com.google.android.libraries.motionstills.playback.TextureShaderRenderer;
import com.google.research.drishti.framework.TextureFrame;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Renders frames of an input SurfaceTexture either directly to the view or into a ring of
 * offscreen buffers.
 */
public abstract class SurfaceTextureRenderer
    implements SurfaceTexture.OnFrameAvailableListener {
  private static final String TAG = SurfaceTextureRenderer.class.getSimpleName();

  /**
   * Identity vertex matrix shared by the OES draw and the queued-frame draw; replaced by a fresh
   * identity in initialize.
   */
  private float[] projectionMatrix = new float[16];
  /**
   * Refilled from the SurfaceTexture on every pass, then passed to the OES draw and to the frame
   * listener.
   */
  private float[] textureTransform = new float[16];
  private float[] identityMatrix = new float[16];
  /**
   * Identity texture matrix for queued frames, which need no transform.
   */
  private float[] frameMatrix = new float[16];
  protected int width;
  protected int height;
  protected int viewWidth;
  protected int viewHeight;

  private SurfaceTexture surfaceTexture;
  private TextureShaderRenderer copyRenderer;
  private TextureShaderRenderer oesRenderer;
  private GlTexture inputTexture;
  /**
   * Ring of ten offscreen targets at the output size, created in initialize.
   */
  private List<OffscreenTarget> buffers;
  /**
   * Frames returned by addRenderedFrame, guarded by frameLock and held to at most
   * maxRenderedFrames.
   */
  private Deque<TextureFrame> renderedFrames;

  private final Object initLock = new Object();
  private boolean initialized = false;

  private FrameRenderedListener frameListener = null;

  public interface FrameRenderedListener {
    void onFrameRendered(GlTexture frameTexture, float[] texTransform);
  }

  private BufferReadyListener bufferListener = null;

  /** Callback to listen for "buffer ready" events. */
  public interface BufferReadyListener {
    void onBufferReady(OffscreenTarget readyBuffer);
  }

  /**
   * Last ring slot drawn into; kept so the reference outlives the draw block in renderFrame.
   */
  private OffscreenTarget currentBuffer;
  /**
   * First ring slot not yet returned to the pool. It is advanced under bufferLock when queued
   * frames are consumed.
   */
  private int releaseIndex = 0;
  /**
   * Next ring slot to draw into, wrapping modulo 10.
   */
  private int bufferCursor = 0;
  /**
   * Count of free ring slots. It stays within 0..10 and is guarded by bufferLock.
   */
  private int availableBuffers = 10;
  private final Object bufferLock = new Object();

  private final Object frameLock = new Object();
  /**
   * Queue cap: adding a third frame releases the oldest.
   */
  private int maxRenderedFrames = 2;

  private boolean directRender = true;

  public abstract void requestRender();

  public abstract void runOnRenderThread(Runnable task);

  public abstract EGLContext getEglContext();

  public final boolean isInitialized() {
    return initialized;
  }

  public SurfaceTextureRenderer(int inWidth, int inHeight) {
    this.width = inWidth;
    this.height = inHeight;
    Matrix.setIdentityM(this.textureTransform, 0);
    Matrix.setIdentityM(this.identityMatrix, 0);
    initialized = false;
  }

  /**
   * Resets the pool and drops queued frames so the ring and queue restart together. It reads
   * renderedFrames, so initialize must have run first.
   */
  public final void setDirectRender(boolean directRender) {
    synchronized (bufferLock) {
      availableBuffers = 10;
      releaseIndex = 0;
      bufferCursor = 0;
    }
    synchronized (frameLock) {
      while (!this.renderedFrames.isEmpty()) {
        this.renderedFrames.pollFirst().release();
      }
    }
    this.directRender = directRender;
  }

  public final void setFrameListener(FrameRenderedListener listener) {
    frameListener = listener;
  }

  public final void setBufferListener(BufferReadyListener listener) {
    bufferListener = listener;
  }

  /**
   * Clearing initialized makes later renderFrame calls draw nothing until initialize runs again.
   */
  public void stop() {
    surfaceTexture.release();
    synchronized (this.frameLock) {
      while (!this.renderedFrames.isEmpty()) {
        this.renderedFrames.pollFirst().release();
      }
    }
    for (OffscreenTarget buffer : buffers) {
      buffer.release();
    }
    buffers.clear();
    initialized = false;
    Log.d(TAG, "Stopped renderer");
  }

  /** Blocks until the renderer has been initialized. */
  public final void awaitInitialized() {
    Log.d(TAG, "Waiting to be initialized...");
    synchronized (initLock) {
      while (!this.initialized) {
        try {
          initLock.wait();
        } catch (InterruptedException e) {
          Log.e(TAG, "Interrupted while waiting to be initialized.", e);
        }
      }
    }
  }

  /** Perform any initialization needed. */
  public final void initialize(int outputWidth, int outputHeight) {
    // Initialize the offscreen renderer.
    this.viewWidth = outputWidth;
    this.viewHeight = outputHeight;
    this.copyRenderer = new TextureShaderRenderer();
    this.oesRenderer = new TextureShaderRenderer();
    // External OES texture at input size; the SurfaceTexture created below is bound to its id, so
    // producers' images land in it.
    inputTexture =
        new GlTexture(width, height, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    oesRenderer.setTexture(inputTexture);
    float[] initMatrix = new float[16];
    Matrix.setIdentityM(initMatrix, 0);
    projectionMatrix = initMatrix;
    Matrix.setIdentityM(frameMatrix, 0);
    // Create the input surface.
    surfaceTexture = new SurfaceTexture(inputTexture.getTextureId());
    surfaceTexture.setOnFrameAvailableListener(this);
    Log.d(TAG, "Created surface texture");

    Log.d(TAG, "Initialized renderer");

    // Ring targets use the output size, not the input size, so offscreen frames match the view.
    buffers = new ArrayList<OffscreenTarget>(10);
    for (int i = 0; i < 10; ++i) {
      buffers.add(new OffscreenTarget(outputWidth, outputHeight));
    }
    synchronized (bufferLock) {
      availableBuffers = 10;
      releaseIndex = 0;
      bufferCursor = 0;
    }
    renderedFrames = new ArrayDeque<TextureFrame>(100);

    synchronized (initLock) {
      this.initialized = true;
      this.initLock.notifyAll();
    }
  }

  public final SurfaceTexture getSurfaceTexture() {
    return surfaceTexture;
  }

  @Override
  public void onFrameAvailable(SurfaceTexture st) {
    requestRender();
  }

  private final void drawOesFrame() {
    oesRenderer.setTexture(inputTexture);
    oesRenderer.setVertexMatrix(projectionMatrix);
    oesRenderer.setTextureMatrix(this.textureTransform);
    oesRenderer.draw();
  }

  /**
   * Null is ignored. Example: with queue [A, B], adding C gives size 3 > 2, so A is released and
   * the queue becomes [B, C].
   */
  public final void addRenderedFrame(TextureFrame renderedFrame) {
    if (renderedFrame != null) {
      synchronized (frameLock) {
        if (!this.renderedFrames.offerLast(renderedFrame)) {
          Log.e(TAG, "unable to add texture frame to renderedTextureFrames deque");
        }
        if (this.renderedFrames.size() > maxRenderedFrames) {
          this.renderedFrames.pollFirst().release();
        }
      }
    }
  }

  /** Renders one frame of the OES texture to the offscreen color buffer or to the actual view. */
  protected final boolean renderFrame() {
    if (initialized) {
      // Latches the newest camera image into inputTexture; its transform matrix is read right
      // after because it applies to that image.
      surfaceTexture.updateTexImage();
      surfaceTexture.getTransformMatrix(textureTransform);
      if (directRender) {
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        drawOesFrame();
        if (frameListener != null) {
          frameListener.onFrameRendered(inputTexture, textureTransform);
        }
      } else {
        boolean buffersAvailable = false;
        synchronized (bufferLock) {
          // Claims a slot only if one is free; with 0 free the camera frame is not copied, but the
          // queued-frame draw below still runs.
          if (availableBuffers > 0) {
            availableBuffers--;
            buffersAvailable = true;
          }
        }
        if (buffersAvailable) {
          currentBuffer = buffers.get(bufferCursor);
          // Example: after slot 9 the cursor goes back to 0, reusing the slot that releaseIndex
          // returns first.
          bufferCursor = (bufferCursor + 1) % 10;
          GLES30.glViewport(0, 0, currentBuffer.getWidth(), currentBuffer.getHeight());
          currentBuffer.bind();
          drawOesFrame();
          // Rebinds the window framebuffer so drawFrame below draws to the view. glFinish makes
          // the buffer's contents complete before the listener gets it.
          GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
          GLES30.glFinish();
          if (bufferListener != null) {
            bufferListener.onBufferReady(currentBuffer);
          }
        }

        synchronized (frameLock) {
          // A single queued frame is drawn without being removed; with more, the oldest is removed,
          // drawn and released.
          if (renderedFrames.size() == 1) {
            drawFrame(renderedFrames.peek());
          }
          if (renderedFrames.size() > 1) {
            // Only the oldest is removed, so after this at least one frame stays queued and peek
            // below has a frame to read.
            TextureFrame drawnFrame = renderedFrames.pollFirst();
            drawFrame(drawnFrame);
            drawnFrame.release();
            int frameTextureName = renderedFrames.peek().getTextureName();
            // Return the buffers up to the one backing the next rendered frame.
            synchronized (bufferLock) {
              // Walks from releaseIndex up to the slot whose texture backs the next queued frame,
              // freeing each slot passed. Example: releaseIndex 0 and the match at slot 3 frees
              // slots 0, 1, 2, adds 3 to availableBuffers and sets releaseIndex to 3. If no slot
              // matches, the count passes 10 and the exception ends the walk.
              int i = releaseIndex;
              while (buffers.get(i).getTexture().getTextureId() != frameTextureName) {
                availableBuffers++;
                if (availableBuffers > 10) {
                  throw new RuntimeException(
                      String.format(
                          "Number of available buffers "
                              + availableBuffers
                              + ", cannot be greater than total buffers "
                              + 10));
                }
                i = (i + 1) % 10;
              }
              releaseIndex = i;
            }
          }
        }
      }
    }
    // Returns true on every path, even when not initialized or when nothing was drawn, so the
    // caller always swaps buffers.
    return true;
  }

  private final void drawFrame(TextureFrame renderedFrame) {
    if (renderedFrame != null) {
      // Temporary 2D wrapper around the frame's texture name, with the viewport set to the frame's
      // own size.
      GlTexture unscaledTexture =
          new GlTexture(renderedFrame.getWidth(),
                renderedFrame.getHeight(),
                GLES20.GL_TEXTURE_2D,
                renderedFrame.getTextureName());
      GLES20.glViewport(0, 0, unscaledTexture.getWidth(), unscaledTexture.getHeight());
      copyRenderer.setTexture(unscaledTexture);
      copyRenderer.setVertexMatrix(this.projectionMatrix);
      copyRenderer.setTextureMatrix(this.frameMatrix);
      copyRenderer.draw();
      if (frameListener != null) {
        frameListener.onFrameRendered(unscaledTexture, this.frameMatrix);
      }
      unscaledTexture.release();
      // The frame stays owned by the queue, which releases it once it is removed.
    } else {
      Log.w(TAG, "textureFrame is null. Didn't render.");
    }
  }
}
