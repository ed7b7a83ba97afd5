/*
 * Stand-in for play services' logging levels of the connection tracker.
 */
package com.google.android.gms.common.stats;

/** b is the level at which nothing is tracked. */
public final class d {
  public static final int b = 0;

  private d() {}
}
