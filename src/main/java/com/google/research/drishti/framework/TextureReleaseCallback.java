package com.google.research.drishti.framework;

/** Told when the graph no longer reads a texture handed to it. */
public interface TextureReleaseCallback {
  void release(GlSyncToken syncToken);
}
