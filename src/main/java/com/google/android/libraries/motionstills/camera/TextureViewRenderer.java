/*
 * Provides the render thread for SurfaceTextureRenderer through a TextureView. When the view's
 * SurfaceTexture becomes available, it records that surface and its size and starts a RenderLoop
 * thread. requestRender and runOnRenderThread wake that thread through renderLock. stop ends the
 * thread and joins it before the base class frees its resources.
 */
package com.google.android.libraries.motionstills.camera;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.util.Log;
import android.view.TextureView;

/** Renders frames to a TextureView on a dedicated render thread. */
public class TextureViewRenderer extends SurfaceTextureRenderer
    implements TextureView.SurfaceTextureListener {
  static final String TAG = TextureViewRenderer.class.getSimpleName();

  @Override
  public final EGLContext getEglContext() {
    return eglContext;
  }

  /**
   * Single slot: a second runOnRenderThread before the thread wakes replaces the first task. The
   * loop clears it after running it.
   */
  Runnable pendingTask;
  EGLContext eglContext;
  boolean running = false;
  SurfaceTexture outputSurface = null;
  private Thread renderThread;
  final Object renderLock = new Object();
  boolean frameReady = false;
  private final Runnable renderLoop;

  public TextureViewRenderer(TextureView textureView, int width, int height) {
    super(width, height);
    renderLoop = new RenderLoop(this);
    // Initialize view information with default values.
    viewWidth = -1;
    viewHeight = -1;
    textureView.setSurfaceTextureListener(this);
  }

  @Override
  public final void stop() {
    if (renderThread != null) {
      running = false;
      // Also set here so the loop's wait ends and it sees running as false, rather than waiting
      // for another frame.
      frameReady = true;
      synchronized (renderLock) {
        renderLock.notify();
      }
      try {
        renderThread.join();
      } catch (InterruptedException e) {
        Log.e(TAG, "interrupted while trying to join()", e);
      }
    }
    super.stop();
  }

  @Override
  public final void requestRender() {
    synchronized (this.renderLock) {
      frameReady = true;
      renderLock.notify();
    }
  }

  @Override
  public final void runOnRenderThread(Runnable task) {
    // The task is stored before the wake-up, so the woken loop sees it on that pass.
    pendingTask = task;
    requestRender();
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    Log.d(TAG, "Output surface texture is available");
    outputSurface = surface;
    this.viewWidth = width;
    this.viewHeight = height;
    // Start the rendering thread with the output surface texture.
    if (!running) {
      renderThread = new Thread(renderLoop);
      renderThread.setPriority(Thread.MAX_PRIORITY);
      renderThread.start();
    }
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    // Nothing to do.
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    Log.d(TAG, "Surface texture destroyed");
    // stop joins the render thread when there is one, so nothing renders to this surface after the
    // callback returns.
    stop();
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    // Nothing to do.
  }
}
