/*
 * Wraps a native GPU buffer handle that a graph handed out as a TextureFrame: the texture name,
 * width and height are read from native code once in the constructor and cached, and release hands
 * the buffer back at most once.
 */
package com.google.research.drishti.framework;

/**
 * A texture the graph output, held through its native GPU buffer handle until release, which hands
 * the buffer back to the graph.
 */
public final class DrishtiTextureFrame implements TextureFrame {
  private long nativeBufferHandle;
  private final long timestamp;
  private final int textureName;
  private final int width;
  private final int height;

  DrishtiTextureFrame(long nativeBufferHandle, long timestamp) {
    this.nativeBufferHandle = nativeBufferHandle;
    this.timestamp = timestamp;
    textureName = nativeGetTextureName(nativeBufferHandle);
    width = nativeGetWidth(nativeBufferHandle);
    height = nativeGetHeight(nativeBufferHandle);
  }

  @Override
  public int getTextureName() {
    return textureName;
  }

  @Override
  public int getWidth() {
    return width;
  }

  @Override
  public int getHeight() {
    return height;
  }

  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public synchronized void release() {
    // A zero handle marks a released frame, and the method is synchronized, so a second release
    // frees nothing and the cached getters still answer afterwards.
    if (nativeBufferHandle != 0) {
      nativeReleaseBuffer(nativeBufferHandle);
      nativeBufferHandle = 0;
    }
  }

  @Override
  public void release(GlSyncToken syncToken) {
    // Blocks until the GPU has passed the token's point, so the buffer is not freed while queued
    // GL commands still read it.
    syncToken.waitForGpu();
    release();
  }

  private static native int nativeGetTextureName(long nativeBufferHandle);

  private static native int nativeGetWidth(long nativeBufferHandle);

  private static native int nativeGetHeight(long nativeBufferHandle);

  private static native void nativeReleaseBuffer(long nativeBufferHandle);
}
