/*
 * Smooth scroller used by the carousel layout manager, with a slower speed per pixel.
 */
package com.google.android.apps.motionstills;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

final class SlowSmoothScroller extends LinearSmoothScroller {
        @Override
        protected final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel, which shrink on denser screens; at 400 dpi this gives 0.25
            // ms per pixel.
            return 100.0F / (float)displayMetrics.densityDpi;
        }

  SlowSmoothScroller(Context context) {
    super(context);
  }
}
