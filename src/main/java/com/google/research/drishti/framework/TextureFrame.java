package com.google.research.drishti.framework;

/** A GL texture with its size and timestamp, passed into and out of a graph. */
public interface TextureFrame extends TextureReleaseCallback {
  int getTextureName();

  int getWidth();

  int getHeight();

  long getTimestamp();

  /** Tells the owner the texture is no longer used. */
  void release();
}
