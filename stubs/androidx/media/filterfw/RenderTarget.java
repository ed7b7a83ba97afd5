/*
 * Replacement for the media filter framework's render target: where GL draws, either a frame's
 * framebuffer or an EGL window surface on a SurfaceTexture, in the GL context of the graph's
 * thread.
 */
package androidx.media.filterfw;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

import com.media.gles.egl.EglCore;
import com.media.gles.egl.WindowSurface;

/** A surface or framebuffer to draw into. */
public final class RenderTarget {
  /** The GL context of the graph running on this thread. */
  static final ThreadLocal<EglCore> eglCores = new ThreadLocal<>();

  private final WindowSurface surface;
  private final int framebuffer;

  RenderTarget(WindowSurface surface, int framebuffer) {
    this.surface = surface;
    this.framebuffer = framebuffer;
  }

  /** The target of the graph's context on this thread. */
  public static RenderTarget currentTarget() {
    return new RenderTarget(null, 0);
  }

  /** A window surface of this target's context that draws into the SurfaceTexture. */
  public RenderTarget forSurfaceTexture(SurfaceTexture surfaceTexture) {
    return new RenderTarget(new WindowSurface(eglCores.get(), new Surface(surfaceTexture), true), 0);
  }

  /** Makes GL draw into this target. */
  public void focus() {
    if (surface != null) {
      surface.makeCurrent();
    }
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
  }

  public void swapBuffers() {
    if (surface != null) {
      surface.swapBuffers();
    }
  }

  public void release() {
    if (surface != null) {
      surface.release();
    }
  }
}
