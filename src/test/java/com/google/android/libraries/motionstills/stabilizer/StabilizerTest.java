package com.google.android.libraries.motionstills.stabilizer;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class StabilizerTest {
  @Test
  public void everyFrameIsCountedOnceAndGetsAGridUnderItsTimestamp() {
    Stabilizer stabilizer = new Stabilizer(null, 1080, 1440, false);
    stabilizer.start();
    for (int i = 0; i < 4; i++) {
      stabilizer.addFrame(270, 360, ByteBuffer.allocate(270 * 360 * 4), i * 33333L);
    }
    stabilizer.finish();
    assertEquals(4, stabilizer.getProcessedFrameCount());
    assertEquals(Arrays.asList(0L, 33333L, 66666L, 99999L),
        new ArrayList<>(stabilizer.getWarpGrids().keySet()));
  }
}
