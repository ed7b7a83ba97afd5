/*
 * Stand-in for the analytics service: trackers log their hits, nothing is sent anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

/** Stand-in analytics entry point: one instance per process, trackers that only log. */
public final class GoogleAnalytics {
  private static GoogleAnalytics instance;

  private final Context context;

  private GoogleAnalytics(Context context) {
    this.context = context;
  }

  public static synchronized GoogleAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleAnalytics(context.getApplicationContext());
    }
    return instance;
  }

  /** Sets the flag that the app's build type decides; nothing is sent either way. */
  public void a(boolean flag) {}

  /** A tracker configured by the given XML resource. */
  public Tracker newTracker(int configResId) {
    return new Tracker(context.getResources().getResourceEntryName(configResId));
  }
}
