/*
 * Launches the app under Robolectric as the launcher would, and follows it from the splash
 * activity to the gallery's camera screen.
 */
package com.google.android.apps.motionstills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  @Test
  public void launcherOpensGalleryWithCameraAndStrip() {
    Device.addCamerasAndSensors(RuntimeEnvironment.getApplication());
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    // The splash starts the gallery and finishes itself right away.
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(splash.isFinishing());

    // The gallery is built from the very intent the splash sent.
    GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, next).setup().get();

    // The strip's RecyclerView, a TextureView preview and a visible shutter show that the camera
    // screen was laid out.
    assertTrue(gallery.findViewById(ViewIds.recycler_view) instanceof RecyclerView);
    View preview = gallery.findViewById(ViewIds.camera_container).findViewById(ViewIds.preview);
    assertTrue(preview instanceof TextureView);
    assertEquals(View.VISIBLE, gallery.findViewById(ViewIds.capture_button_layout).getVisibility());
  }
}
