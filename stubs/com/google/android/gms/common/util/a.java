/*
 * Stand-in for the play-services clock interface that DefaultClock implements.
 */
package com.google.android.gms.common.util;

/** A clock: wall time and time since boot, in milliseconds. */
public interface a {
  /** Wall-clock time. */
  long a();

  /** Time since boot. */
  long b();
}
