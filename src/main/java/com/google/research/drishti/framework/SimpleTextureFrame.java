/*
 * A TextureFrame over a fixed texture name and size. Both release methods only wake threads
 * waiting on this frame's monitor, and the sync token is ignored.
 */
package com.google.research.drishti.framework;

public final class SimpleTextureFrame implements TextureFrame {
  private int textureName;
  private int width;
  private int height;
  private long timestamp;

  public SimpleTextureFrame(int textureName, int width, int height) {
    // Nothing else assigns timestamp, so getTimestamp always returns Long.MIN_VALUE.
    this.timestamp = Long.MIN_VALUE;
    this.textureName = textureName;
    this.width = width;
    this.height = height;
  }

  @Override
  public final int getTextureName() {
    return textureName;
  }

  @Override
  public final int getWidth() {
    return width;
  }

  @Override
  public final int getHeight() {
    return height;
  }

  @Override
  public final long getTimestamp() {
    return timestamp;
  }

  @Override
  public final void release() {
    synchronized (this) {
      notifyAll();
    }
  }

  @Override
  public final void release(GlSyncToken syncToken) {
    synchronized (this) {
      notifyAll();
    }
  }
}
