/*
 * Replacement for an immutable pair with public fields, as the drishti wrapper uses it.
 */
package com.google.common.base;

/** Two values. */
public final class Pair<A, B> {
  public final A first;
  public final B second;

  private Pair(A first, B second) {
    this.first = first;
    this.second = second;
  }

  public static <A, B> Pair<A, B> a(A first, B second) {
    return new Pair<>(first, second);
  }
}
