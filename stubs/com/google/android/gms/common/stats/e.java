/*
 * Replacement for the play-services precondition helper: argument, state and null checks.
 */
package com.google.android.gms.common.stats;

/** Precondition checks: a = checkNotNull / checkArgument, b = checkState. */
public final class e {
  private e() {}

  public static <T> T a(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  public static void a(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  public static void a(boolean expression, Object message) {
    if (!expression) {
      throw new IllegalArgumentException(String.valueOf(message));
    }
  }

  public static void b(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }

  public static void b(boolean expression, Object message) {
    if (!expression) {
      throw new IllegalStateException(String.valueOf(message));
    }
  }
}
