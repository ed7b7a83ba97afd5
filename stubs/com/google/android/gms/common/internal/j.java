/*
 * Stand-in for play services' deferred redirect: k fills in the action (starting an activity).
 */
package com.google.android.gms.common.internal;

/** An action kept to run later. */
abstract class j {
  public abstract void a();
}
