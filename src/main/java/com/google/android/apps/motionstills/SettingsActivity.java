package com.google.android.apps.motionstills;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's settings, opened from the camera screen's settings button.
 */
public class SettingsActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      getFragmentManager()
          .beginTransaction()
          .replace(android.R.id.content, new SettingsFragment())
          .commit();
    }
  }
}
