package com.google.android.libraries.motionstills.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

/**
 * Shows and hides views using animation resources.
 */
public class AnimationHelper {

  /**
   * Sets the view to a visible state when the given animation starts.
   */
  public static void showWithAnimation(Context ctx, View view, int animationId) {
    // The view is made VISIBLE when the animation starts, so a view that was GONE shows while it
    // animates in.
    Animation anim = AnimationUtils.loadAnimation(ctx, animationId);
    anim.setAnimationListener(new ShowOnStartListener(view));
    view.startAnimation(anim);
  }

  /**
   * Sets the view to a gone state when the given animation ends.
   */
  public static void hideWithAnimation(Context ctx, View view, int animationId) {
    // The view stays visible while it animates out and becomes GONE only when the animation ends.
    Animation anim = AnimationUtils.loadAnimation(ctx, animationId);
    anim.setAnimationListener(new HideOnEndListener(view));
    view.startAnimation(anim);
  }

  /**
   * Sets the view to a visible state when the given animation starts.
   */
  public static void showWithAlternateAnimation(Context ctx, View view, int animationId) {
    showWithAnimation(ctx, view, animationId);
  }

  /**
   * Sets the view to a gone state when the given animation ends.
   */
  public static void hideWithAlternateAnimation(Context ctx, View view, int animationId) {
    hideWithAnimation(ctx, view, animationId);
  }

  /**
   * Fades the specified view in and then out again.
   *
   * @param v      View object to animate
   * @param timeMs duration of each of the two fades, in ms
   */
  public static void crossFade(View v, int timeMs) {
    // For timeMs = 300, the view is fully opaque at 300 ms and transparent again at 600 ms.
    Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
    fadeIn.setInterpolator(new DecelerateInterpolator());
    fadeIn.setDuration(timeMs);

    Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
    fadeOut.setInterpolator(new AccelerateInterpolator());
    // The fade-out is offset by one full fade, so it starts exactly when the fade-in ends.
    fadeOut.setStartOffset(timeMs);
    fadeOut.setDuration(timeMs);

    // The argument false lets each child keep its own interpolator instead of sharing one.
    AnimationSet set = new AnimationSet(false);
    set.addAnimation(fadeIn);
    set.addAnimation(fadeOut);

    // This cancels any animation still running on the view so the new set starts from alpha 0.
    v.clearAnimation();
    v.startAnimation(set);
  }
}
