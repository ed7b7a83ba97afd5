/*
 * Stand-in for the analytics hit builder: builds the field map of one screen-view or event hit.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Builds one hit: the short constructor a screen view, the byte constructor an event. */
public class p {
  private final Map<String, String> hit = new HashMap<>();

  public p(short unused) {
    hit.put("&t", "screenview");
  }

  public p(byte unused) {
    hit.put("&t", "event");
  }

  /** Event category. */
  public p a(String category) {
    hit.put("&ec", category);
    return this;
  }

  /** Event label. */
  public p b(String label) {
    hit.put("&el", label);
    return this;
  }

  /** Event value. */
  public p a(long value) {
    hit.put("&ev", Long.toString(value));
    return this;
  }

  /** The hit's fields. */
  public Map<String, String> a() {
    return new HashMap<>(hit);
  }
}
