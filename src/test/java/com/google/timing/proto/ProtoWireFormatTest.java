/*
 * Tests of how SampleBatch and CameraParametersProto messages are laid out in protobuf wire
 * format: a round trip, the exact bytes of float fields, writing by field presence, and rejection
 * of malformed input.
 */
package com.google.timing.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.research.app.pursuit.cameraparameters.CameraParameters.CameraParametersProto;
import com.google.timing.proto.DefaultClock.Sample;
import com.google.timing.proto.DefaultClock.SampleBatch;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtoWireFormatTest {

  @Test
  public void sampleBatchSurvivesRoundTrip() throws Exception {
    // The samples set different groups of fields, so the round trip covers full, partly set and
    // nearly empty samples.
    SampleBatch batch = SampleBatch.newBuilder()
        .addSample(Sample.newBuilder().setFloatValue1(0.25f).setFloatValue2(-3.5f)
            .setFloatValue3(7f).setFloatValue4(1e-3f).setIntValue(42).build())
        .addSample(Sample.newBuilder().setFloatValue3(2.5f).setIntValue(-7).build())
        .addSample(Sample.newBuilder().setFloatValue1(1f).build())
        .build();
    byte[] bytes = batch.toByteArray();

    // Bytes, not messages, are compared, so a parse that dropped a field or its presence would
    // change the output.
    assertArrayEquals(bytes, SampleBatch.parseFrom(bytes).toByteArray());
  }

  @Test
  public void cameraParametersAreWrittenAsFixed32Floats() {
    CameraParametersProto built =
        CameraParametersProto.newBuilder().setDistortionK1(0.5f).setDistortionK2(2f).build();
    // Fields 2 and 3 as fixed32 floats.
    byte[] wire = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN)
        .put((byte) 0x15).putFloat(0.5f).put((byte) 0x1d).putFloat(2f).array();

    // Each field takes a one-byte tag plus a four-byte little-endian float, which makes 10 bytes
    // and matches the buffer size.
    assertArrayEquals(wire, built.toByteArray());
  }

  @Test
  public void presenceNotValueDecidesWhatIsWritten() throws Exception {
    // Field 6 set to its default -1 stays set (a ten-byte varint); an empty sample stays empty.
    SampleBatch batch = SampleBatch.newBuilder()
        .addSample(Sample.newBuilder().setIntValue(-1).build())
        .addSample(Sample.newBuilder().build())
        .build();
    // Each sample is length-prefixed. The first prefix is 11 because one tag byte plus a ten-byte
    // varint make 11; a negative int32 is sign-extended to 64 bits, so it needs ten bytes. The
    // second sample is a prefix of 0.
    byte[] expected = {0x0a, 11, 0x30, -1, -1, -1, -1, -1, -1, -1, -1, -1, 1, 0x0a, 0};

    assertArrayEquals(expected, batch.toByteArray());
    // Parsing the expected bytes and writing them again must return the same bytes, so presence
    // also survives the round trip.
    assertArrayEquals(expected, SampleBatch.parseFrom(expected).toByteArray());
  }

  @Test
  public void malformedBytesAreRejected() {
    byte[][] malformed = {
        {0x0a, 5, 0x0d}, // a sample longer than the bytes left
        {0x0a, 2, 0x0d, 0}, // a float cut short inside a sample
        {0x00}, // field number 0
        {0x08, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 1}, // a varint over ten bytes
    };
    // Each malformed input must throw an InvalidProtocolBufferException.
    for (byte[] bytes : malformed) {
      assertThrows(InvalidProtocolBufferException.class, () -> SampleBatch.parseFrom(bytes));
    }
  }
}
