/*
 * Blends two packed ARGB colors channel by channel, through one shared stateless instance.
 */
package com.google.android.libraries.material.animation;

import android.animation.TypeEvaluator;

/** Implements {@link TypeEvaluator} for colors. */
public final class ArgbEvaluator implements TypeEvaluator {
  private static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

  private ArgbEvaluator() {}

  /** Returns a singleton instance of an {@link ArgbEvaluator}. */
  public static ArgbEvaluator getInstance() {
    return INSTANCE;
  }

  @Override
  public Object evaluate(float fraction, Object startValue, Object endValue) {
    int startInt = (Integer) startValue;
    // The unsigned shift leaves alpha in 0..255 with no mask, while the signed shifts below need
    // 0xFF.
    int startA = (startInt >>> 24);
    int startR = (startInt >> 16) & 0xFF;
    int startG = (startInt >> 8) & 0xFF;
    int startB = startInt & 0xFF;

    int endInt = (Integer) endValue;
    int endA = (endInt >>> 24);
    int endR = (endInt >> 16) & 0xFF;
    int endG = (endInt >> 8) & 0xFF;
    int endB = endInt & 0xFF;

    // Each channel moves linearly and truncates toward its start, so red going from 0 to 255 at
    // fraction 0.5 gives 0 + (int) 127.5 = 127.
    return (startA + (int) (fraction * (endA - startA))) << 24
        | (startR + (int) (fraction * (endR - startR))) << 16
        | (startG + (int) (fraction * (endG - startG))) << 8
        | (startB + (int) (fraction * (endB - startB)));
  }
}
