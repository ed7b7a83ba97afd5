/*
 * Checks that the GIF-making screen refuses to start when the keyboard is its referrer. It also
 * checks that a recorded clip, once stabilized and added, becomes a GIF broadcast to the default
 * keyboard, and that the screen then finishes. Device helpers fake the cameras, the clip's format
 * and its warp grids. tearDown resets the codec and data-source shadows those helpers register, so
 * they don't carry into the next test.
 */
package com.google.android.apps.motionstills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MakeGifActivityTest {
  private static final String KEYBOARD = "com.google.android.inputmethod.latin";

  @After
  public void tearDown() {
    ShadowMediaCodec.clearCodecs();
    DataSource.reset();
  }

  @Test
  public void startFromTheKeyboardIsRefused() {
    ActivityController<MakeGifActivity> controller = Robolectric.buildActivity(MakeGifActivity.class);
    // The platform names the starting package in the activity's referrer.
    ReflectionHelpers.setField(controller.get(), "mReferrer", KEYBOARD);
    // The check runs during create, so building the controller alone does not throw.
    SecurityException e = assertThrows(SecurityException.class, controller::create);
    assertEquals("Package is not allowed to access from:" + KEYBOARD, e.getMessage());
  }

  @Test
  public void recordedClipBecomesAGifSentToTheKeyboard() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Device.addCamerasAndSensors(app);
    String clip = new File(Config.APP_DIR, "MS_2020-01-02_03-04-05.mp4").getPath();
    // Describes a 64×48 clip lasting 1000 ms; stabilize then gives it warp grids for 30 frames.
    Device.describeClip(clip, 64, 48, 0, 1000);
    Device.stabilize("file://" + clip, 64, 48, 30);
    // The default input method names the keyboard's package, which the broadcast below must
    // target.
    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
        KEYBOARD + "/.LatinIME");

    ActivityController<MakeGifActivity> controller = Robolectric.buildActivity(MakeGifActivity.class);
    MakeGifActivity activity = controller.get();
    // The screen is built before the lifecycle advances, and surfaces are handed out only once the
    // window is visible.
    activity.createScreen(null);
    controller.start().resume().visible();
    Device.makeSurfacesAvailable(activity.getWindow().getDecorView());
    // What the camera hands over when a recording stops and is stabilized.
    activity.addVideo(activity.loadVideo("file://" + clip));
    View send = activity.findViewById(ViewIds.gboard_clip_footer_send_gif);
    // Polls for up to 1000 rounds, each idling the main looper and sleeping 10 ms, until the send
    // button appears to show the GIF is ready.
    for (int i = 0; i < 1000 && send.getVisibility() != View.VISIBLE; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    send.performClick();

    Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
    assertEquals("com.google.android.apps.motionstills.GIF_READY_FOR_GBOARD", broadcast.getAction());
    assertEquals(KEYBOARD, broadcast.getComponent().getPackageName());
    File gif = new File(broadcast.getStringExtra("PATH"));
    // The GIF is written straight into the gallery folder.
    assertEquals(Config.MOTIONSTILLS_DIR, gif.getParent());
    // Each of the clip's 30 frames.
    assertEquals(30, Device.readGif(gif).getNumImages(true));
    // Sending also finishes the activity.
    assertTrue(activity.isFinishing());
  }
}
