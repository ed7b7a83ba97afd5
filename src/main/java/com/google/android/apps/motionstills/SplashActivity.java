/*
 * Immediately opens GalleryActivity and finishes, so the splash is not left on the back stack.
 */
package com.google.android.apps.motionstills;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/** Splash screen that opens the gallery. */
public class SplashActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    startActivity(new Intent(this, GalleryActivity.class));
    finish();
  }
}
