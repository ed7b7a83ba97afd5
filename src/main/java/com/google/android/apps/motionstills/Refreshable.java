/*
 * Lets callers request a refresh without knowing the implementing type.
 */
package com.google.android.apps.motionstills;

public interface Refreshable {
  public void refresh();
}
