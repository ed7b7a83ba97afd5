/*
 * Replacement for the play-services clock interface.
 */
package com.google.android.gms.common.util;

/** A clock: a() wall time in ms, b() time since boot in ms. */
public interface a {
  long a();

  long b();
}
