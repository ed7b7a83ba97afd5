/*
 * Holds a fast-out-slow-in interpolator made by the support library from a cubic Bezier curve with
 * control points (0.4, 0) and (0.2, 1).
 */
package com.google.android.libraries.material.animation;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

/** A container for {@link Interpolator} implementations. */
final class Interpolators {

  static final Interpolator FAST_OUT_SLOW_IN;

  static {
    PathInterpolatorCompat.create(0f, 0f, 0.2f, 1f);
    PathInterpolatorCompat.create(0.4f, 0f, 1f, 1f);
    FAST_OUT_SLOW_IN = PathInterpolatorCompat.create(0.4f, 0f, 0.2f, 1f);
  }
}
