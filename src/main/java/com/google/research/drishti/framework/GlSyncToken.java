package com.google.research.drishti.framework;

/** A point in the GL command stream that can be waited for. */
public interface GlSyncToken {
  void waitForGpu();
}
