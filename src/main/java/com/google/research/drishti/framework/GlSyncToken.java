package com.google.research.drishti.framework;

/** A point in a GL command stream that a consumer can wait for. */
public interface GlSyncToken {
  void waitForGpu();
}
