package com.google.android.apps.motionstills;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a user would, with Robolectric as the device: the launcher activity, then the
 * screen it opens. Clips in the folder named by -Dclips go into the app's folder first. Prints
 * the views the screen shows and writes a screenshot to -Dscreenshot (target/screenshot.png).
 * Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

  @Test
  public void start() throws Exception {
    Device.addCamerasAndSensors(RuntimeEnvironment.getApplication());
    String clips = System.getProperty("clips", "");
    File[] files = clips.isEmpty() ? new File[0] : new File(clips).listFiles();
    for (File file : files == null ? new File[0] : files) {
      if (file.getName().toLowerCase().endsWith(".mp4")) {
        Device.addClip(file);
      }
    }
    Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    Intent next = shadowOf(splash).getNextStartedActivity();
    Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
        .asSubclass(Activity.class), next).setup().get();
    View root = screen.getWindow().getDecorView();
    for (int i = 0; i < 20; i++) {
      Device.makeSurfacesAvailable(root);
      ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
      Thread.sleep(50);
    }
    System.out.println("Screen: " + screen.getClass().getSimpleName());
    print(root, "");
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
    Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(shot));
    File out = new File(System.getProperty("screenshot", "target/screenshot.png"));
    try (FileOutputStream stream = new FileOutputStream(out)) {
      shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    System.out.println("Screenshot: " + out.getAbsolutePath());
  }

  private static void print(View view, String indent) {
    if (view.getId() != View.NO_ID || view instanceof TextView) {
      String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
      String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
      String shown = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
      System.out.println(indent + view.getClass().getSimpleName() + " " + name + text + shown);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i), indent + "  ");
      }
    }
  }
}
