/*
 * Shares a file with SaveToGalleryActivity the way another app would: an ACTION_SEND intent
 * carries a MIME type and a stream URI. Each test then checks what the activity left in
 * Config.MOTIONSTILLS_DIR and which toast it showed, and every case expects the activity to finish
 * by itself after setup. A shared GIF is copied byte for byte under an MS_ name. A PNG, or a file
 * from the app's own private files directory, leaves the folder uncreated, and an unreadable URI
 * saves nothing and shows no toast.
 */
package com.google.android.apps.motionstills;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveToGalleryActivityTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  @Before
  public void setUp() throws Exception {
    // Runs before each test, so the file counts and folder checks below see only what that test's
    // share produced.
    Device.clearGallery();
  }

  @Test
  public void sharedGifIsCopiedIntoTheGalleryFolder() throws Exception {
    // Noise keeps the GIF larger than one 10 KiB copy chunk.
    BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
    // The fixed seed writes the same noisy GIF bytes on every run; i walks the image row by row,
    // so i = 161 sets column 1 of row 1.
    Random random = new Random(1);
    for (int i = 0; i < 160 * 120; i++) {
      image.setRGB(i % 160, i / 160, random.nextInt());
    }
    File gif = folder.newFile("shared.gif");
    ImageIO.write(image, "gif", gif);

    assertTrue(share("image/gif", Uri.fromFile(gif)).isFinishing());

    File[] saved = new File(Config.MOTIONSTILLS_DIR).listFiles();
    assertEquals(1, saved.length);
    assertTrue(saved[0].getName().matches("MS_[0-9_-]+\\.gif"));
    assertArrayEquals(Files.readAllBytes(gif.toPath()), Files.readAllBytes(saved[0].toPath()));
    assertEquals("Saved to gallery", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void sharesOfOtherTypeOrOfAPrivateFileAreRefused() throws Exception {
    File png = folder.newFile("shared.png");
    File own = new File(RuntimeEnvironment.getApplication().getFilesDir(), "own.mp4");
    Files.write(own.toPath(), new byte[] {1});

    assertTrue(share("image/png", Uri.fromFile(png)).isFinishing());
    assertTrue(share("video/mp4", Uri.fromFile(own)).isFinishing());

    assertFalse(new File(Config.MOTIONSTILLS_DIR).exists());
  }

  @Test
  public void shareThatCannotBeReadIsNotReportedSaved() throws Exception {
    assertTrue(share("video/mp4", Uri.fromFile(new File(folder.getRoot(), "gone.mp4"))).isFinishing());

    // listFiles returns null for a missing folder, so this case expects the folder to exist but be
    // empty, unlike the refused shares above.
    assertEquals(0, new File(Config.MOTIONSTILLS_DIR).listFiles().length);
    assertNull(ShadowToast.getTextOfLatestToast());
  }

  private static SaveToGalleryActivity share(String type, Uri stream) {
    Intent intent = new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, stream);
    return Robolectric.buildActivity(SaveToGalleryActivity.class, intent).setup().get();
  }
}
