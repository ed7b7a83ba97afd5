/*
 * Checks how MediaFiles.getMicroVideoParts splits a motion photo: a JPEG whose XMP flags it and
 * gives the clip's length, followed by that many clip bytes. motionPhoto() writes such files with
 * a chosen flag and length. The tests expect a flagged file to split into its image length and
 * clip length. They expect null for a zero flag, for a file without XMP and for an empty APP1
 * segment.
 */
package com.google.android.apps.motionstills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaFilesTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  /** A JPEG whose XMP packet carries the motion-photo properties, followed by the clip's bytes. */
  static File motionPhoto(File file, int flag, int videoLength) throws Exception {
    String xmp = "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF"
        + " xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"><rdf:Description rdf:about=\"\""
        + " xmlns:GCamera=\"http://ns.google.com/photos/1.0/camera/\" GCamera:MicroVideo=\"" + flag
        + "\" GCamera:MicroVideoOffset=\"" + videoLength + "\"/></rdf:RDF></x:xmpmeta>";
    byte[] app1 = ("http://ns.adobe.com/xap/1.0/\0" + xmp).getBytes(StandardCharsets.UTF_8);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1});
    // The segment length is two big-endian bytes that count themselves, hence the added 2: a
    // 300-byte payload gives 302, written as 1 and 46.
    out.write((app1.length + 2) >> 8);
    out.write((app1.length + 2) & 0xFF);
    out.write(app1);
    out.write(new byte[] {(byte) 0xFF, (byte) 0xDA, 0, 2, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
    // Trailing zero bytes make the clip part exactly videoLength long, matching the offset the XMP
    // declares.
    out.write(new byte[videoLength]);
    try (FileOutputStream stream = new FileOutputStream(file)) {
      out.writeTo(stream);
    }
    return file;
  }

  @Test
  public void motionPhotoSplitsIntoImageAndTrailingClip() throws Exception {
    File file = motionPhoto(folder.newFile("MVIMG_1.jpg"), 1, 5000);

    Pair<Long, Long> parts = MediaFiles.getMicroVideoParts(file);

    // The image part is everything before the clip: the whole file minus 5000 bytes.
    assertEquals(Long.valueOf(file.length() - 5000), parts.first);
    assertEquals(Long.valueOf(5000), parts.second);
  }

  @Test
  public void jpegWithoutMotionPhotoFlagOrXmpIsRejected() throws Exception {
    assertNull(MediaFiles.getMicroVideoParts(motionPhoto(folder.newFile("mv_still.jpg"), 0, 10)));
    File plain = folder.newFile("mv_plain.jpg");
    // An empty file from the temporary folder has no XMP at all.
    assertNull(MediaFiles.getMicroVideoParts(plain));
  }

  @Test
  public void jpegWithAnEmptyApp1SegmentIsRejected() throws Exception {
    File file = folder.newFile("mv_empty.jpg");
    // A declared length of 2 covers only the length bytes themselves, so the segment has no
    // payload.
    Files.write(file.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 2});

    assertNull(MediaFiles.getMicroVideoParts(file));
  }
}
