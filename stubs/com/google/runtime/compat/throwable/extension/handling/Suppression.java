/*
 * Replacement for the marker that a caught throwable is ignored on purpose.
 */
package com.google.runtime.compat.throwable.extension.handling;

/** Marks a caught throwable as deliberately ignored. */
public final class Suppression {
  private Suppression() {}

  public static void suppress(Throwable ignored) {}
}
