package com.google.research.drishti.framework;

/** A GL texture holding one frame; release() hands it back to its owner. */
public interface TextureFrame extends TextureReleaseCallback {
  int getTextureName();

  int getWidth();

  int getHeight();

  long getTimestamp();

  void release();
}
