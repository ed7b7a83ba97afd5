package com.google.android.apps.motionstills;

/**
 * Scroll gate interface. When set, it is asked whether scrolling should be allowed.
 */
public interface ScrollGate {
  /**
   * Asked on every scroll check, so it should return the current state cheaply.
   */
  boolean isUnlocked();
}
