package com.google.research.drishti.framework;

/** Told when the graph is done with a texture, once the given sync point is reached. */
public interface TextureReleaseCallback {
  void release(GlSyncToken syncToken);
}
