/*
 * Stand-in for the server-set flags the connection tracker reads. There is no flag service here,
 * so each flag gives its default: no ignored names, and a ten-minute cache time.
 */
package com.google.android.gms.common.stats;

/** The tracker's flags: ignored services, processes, service packages and wake locks, and f the cache time in ms. */
public final class c {
  public static final Flag<String> b = new Flag<>(null);
  public static final Flag<String> c = new Flag<>(null);
  public static final Flag<String> d_2 = new Flag<>(null);
  public static final Flag<String> e_2 = new Flag<>(null);
  public static final Flag<Long> f = new Flag<>(10 * 60 * 1000L);

  private c() {}

  /** One flag and its value. */
  public static final class Flag<T> {
    private final T value;

    Flag(T value) {
      this.value = value;
    }

    public T a() {
      return value;
    }
  }
}
