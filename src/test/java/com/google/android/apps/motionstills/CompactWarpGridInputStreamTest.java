/*
 * Checks that CompactWarpGridInputStream reads back grids serialized under an older class name. A
 * stabilizer's grid map is written with ObjectOutputStream. The serialized class name in the bytes
 * is then swapped for the old one, and the stream must map that name back to the current class.
 * The grid for one timestamp is compared field by field.
 */
package com.google.android.apps.motionstills;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.android.libraries.motionstills.stabilizer.CompactWarpGrid;
import com.google.android.libraries.motionstills.stabilizer.Stabilizer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;
import org.junit.Test;

public class CompactWarpGridInputStreamTest {
  @Test
  public void gridsWrittenUnderTheOldClassNameReadBack() throws Exception {
    Stabilizer stabilizer = new Stabilizer(null, 1080, 1440, false);
    stabilizer.addFrame(270, 360, null, 33333L);
    CompactWarpGrid written = stabilizer.getWarpGrids().get(33333L);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(stabilizer.getWarpGrids());
    }
    // The stream names the class as the old package did.
    String stream = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1).replace(
        utf(CompactWarpGrid.class.getName()),
        utf("com.google.android.libraries.motionstills.CompactWarpGrid"));

    // ISO-8859-1 maps each byte to one char and back, so the string edit above leaves all other
    // bytes of the stream intact.
    TreeMap<Long, CompactWarpGrid> grids = (TreeMap<Long, CompactWarpGrid>)
        new CompactWarpGridInputStream(new ByteArrayInputStream(
            stream.getBytes(StandardCharsets.ISO_8859_1))).readObject();

    CompactWarpGrid read = grids.get(33333L);
    // Columns and source points are compared, with no tolerance on the points, to show the renamed
    // grid was restored with its data.
    assertEquals(written.getColumns(), read.getColumns());
    assertArrayEquals(written.getSourcePoints(), read.getSourcePoints(), 0f);
  }

  /**
   * Builds a class name as the serialization stream stores it: a two-byte big-endian length, then
   * the characters. "\0" is the high byte and the char the low byte, so the name must be under 256
   * ASCII characters. The 57-character old name gets 0x00 0x39. Because the prefix is part of both
   * the searched and the replacing text, the swapped name carries its own correct length.
   */
  private static String utf(String name) {
    return "\0" + (char) name.length() + name;
  }
}
