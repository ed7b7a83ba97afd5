/*
 * Runs the render thread for a TextureViewRenderer, reading and writing its package-private
 * fields: it makes an EGL context current on a window surface over the owner's output
 * SurfaceTexture, initializes the owner, then loops: wait for frameReady, run any pending task,
 * render, swap. It exits once stop() clears running, then releases EGL and the output surface.
 */
package com.google.android.libraries.motionstills.camera;

import android.util.Log;
import android.view.Surface;

import com.media.gles.egl.EglCore;
import com.media.gles.egl.WindowSurface;

final class RenderLoop implements Runnable {
  RenderLoop(TextureViewRenderer renderer) {
    this.owner = renderer;
  }

  @Override
  public final void run() {
    // Prepare EGL and open the output surface.
    owner.running = true;
    EglCore eglCore =
        new EglCore(null, 6);
    owner.eglContext = eglCore.getEglContext();
    WindowSurface windowSurface =
        new WindowSurface(eglCore, new Surface(owner.outputSurface), false);
    // Must come before initialize(), which creates GL textures and shaders in whatever context is
    // current.
    windowSurface.makeCurrent();

    // Initialize this renderer.
    owner.initialize(owner.viewWidth, owner.viewHeight);
    while (owner.running) {
      synchronized (owner.renderLock) {
        while (!owner.frameReady) {
          try {
            owner.renderLock.wait();
          } catch (InterruptedException e) {
            Log.e(TextureViewRenderer.TAG, "interrupted while waiting", e);
          }
        }
        // Cleared inside the lock, so a request made while this pass renders sets it again and the
        // next iteration skips the wait.
        owner.frameReady = false;
      }
      if (owner.pendingTask != null) {
        owner.pendingTask.run();
        owner.pendingTask = null;
      }
      // Render to TextureView's surface.
      if (owner.renderFrame()) {
        windowSurface.swapBuffers();
      }
    }
    windowSurface.release();
    eglCore.release();
    owner.outputSurface.release();
    owner.running = false;
  }

  private final TextureViewRenderer owner;
}
