/*
 * Stand-in for the analytics tracker: keeps the fields set on it and logs each hit; nothing is sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Stand-in tracker: hits are merged with the fields set on it and logged. */
public class Tracker {
  private final String name;
  private final Map<String, String> fields = new HashMap<>();

  Tracker(String name) {
    this.name = name;
  }

  /** Sets a field sent with every later hit. */
  public void a(String key, String value) {
    fields.put(key, value);
  }

  /** Logs one hit. */
  public void a(Map<String, String> hit) {
    Map<String, String> all = new HashMap<>(fields);
    all.putAll(hit);
    Log.i("Tracker", name + " hit " + all);
  }
}
