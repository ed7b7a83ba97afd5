/*
 * Integer ids for three configuration resources, one apart; SettingsFragment passes preferences to
 * addPreferencesFromResource.
 */
package com.google.android.apps.motionstills;

public final class ConfigResIds {
  public static final int global_tracker = 2131165184;
  public static final int paths = 2131165185;
  public static final int preferences = 2131165186;
}
