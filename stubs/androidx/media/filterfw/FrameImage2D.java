/*
 * Replacement for the media filter framework's image frame: an RGBA GL texture, made on first use,
 * with a framebuffer for drawing into it. Rows are stored as GL has them, bottom row first.
 */
package androidx.media.filterfw;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;

/** A 2D RGBA image frame backed by a GL texture. */
public class FrameImage2D extends Frame {
  private final int width;
  private final int height;
  private int texture;
  private int framebuffer;

  FrameImage2D(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public TextureSource lockTextureSource() {
    return TextureSource.fromTexture(texture(), GLES20.GL_TEXTURE_2D);
  }

  public RenderTarget lockRenderTarget() {
    if (framebuffer == 0) {
      int[] ids = new int[1];
      GLES20.glGenFramebuffers(1, ids, 0);
      framebuffer = ids[0];
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
      GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
          GLES20.GL_TEXTURE_2D, texture(), 0);
    }
    return new RenderTarget(null, framebuffer);
  }

  /** Ends drawing into the frame: the framebuffer of the current surface is bound again. */
  public void unlock() {
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
  }

  /** Reads the image back into an ARGB_8888 bitmap, top row first. */
  public Bitmap toBitmap() {
    lockRenderTarget().focus();
    int rowBytes = width * 4;
    ByteBuffer pixels = ByteBuffer.allocateDirect(rowBytes * height);
    GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
    unlock();
    ByteBuffer topFirst = ByteBuffer.allocate(pixels.capacity());
    for (int row = height - 1; row >= 0; row--) {
      pixels.limit((row + 1) * rowBytes).position(row * rowBytes);
      topFirst.put(pixels);
    }
    topFirst.rewind();
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    bitmap.copyPixelsFromBuffer(topFirst);
    return bitmap;
  }

  final boolean hasSize(int[] dimensions) {
    return width == dimensions[0] && height == dimensions[1];
  }

  @Override
  void destroy() {
    GLES20.glDeleteFramebuffers(1, new int[] {framebuffer}, 0);
    GLES20.glDeleteTextures(1, new int[] {texture}, 0);
    framebuffer = 0;
    texture = 0;
  }

  private int texture() {
    if (texture == 0) {
      int[] ids = new int[1];
      GLES20.glGenTextures(1, ids, 0);
      texture = ids[0];
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
      GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
          GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
      // Linear, clamped and without mipmaps, so the texture is complete at any size.
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
          GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
          GLES20.GL_CLAMP_TO_EDGE);
    }
    return texture;
  }
}
