/*
 * Stand-in for play services' base of the connection and wake lock events.
 */
package com.google.android.gms.common.stats;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** One recorded event: its time, type, duration and a summary line. */
public abstract class StatsEvent extends AbstractSafeParcelable {
  public abstract long a();

  public abstract int b();

  public abstract long c();

  public abstract String d();
}
