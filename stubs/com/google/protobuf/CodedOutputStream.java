/*
 * Stand-in for protobuf's CodedOutputStream: writes the protobuf wire format (varints, little-endian
 * fixed32, length-delimited messages) into a byte array, or only counts the bytes when given none.
 */
package com.google.protobuf;

import java.io.IOException;

/** Writes fields in the protobuf wire format. */
public final class CodedOutputStream {
  private final byte[] buffer;
  private int position;

  /** Writes into {@code buffer}; with a null buffer only counts the bytes. */
  CodedOutputStream(byte[] buffer) {
    this.buffer = buffer;
  }

  /** Returns the number of bytes written so far. */
  int position() {
    return position;
  }

  public void writeFloat(int fieldNumber, float value) {
    writeTag(fieldNumber, 5);
    writeFloatNoTag(value);
  }

  public void writeInt64(int fieldNumber, long value) {
    writeTag(fieldNumber, 0);
    writeVarint(value);
  }

  public void writeInt32(int fieldNumber, int value) {
    writeTag(fieldNumber, 0);
    // Negative values are sign-extended to ten bytes, as int64 would be.
    writeVarint(value);
  }

  public void writeEnum(int fieldNumber, int value) {
    writeInt32(fieldNumber, value);
  }

  public void writeMessage(int fieldNumber, MessageLite value) throws IOException {
    writeTag(fieldNumber, 2);
    writeUInt32NoTag(value.getSerializedSize());
    value.writeTo(this);
  }

  public void writeUInt32NoTag(int value) {
    writeVarint(value & 0xFFFFFFFFL);
  }

  public void writeFloatNoTag(float value) {
    int bits = Float.floatToRawIntBits(value);
    for (int shift = 0; shift < 32; shift += 8) {
      writeByte(bits >>> shift);
    }
  }

  void writeRawBytes(byte[] bytes) {
    for (byte b : bytes) {
      writeByte(b);
    }
  }

  public static int computeFloatSize(int fieldNumber, float value) {
    return tagSize(fieldNumber) + 4;
  }

  public static int computeInt64Size(int fieldNumber, long value) {
    return tagSize(fieldNumber) + varintSize(value);
  }

  public static int computeInt32Size(int fieldNumber, int value) {
    return tagSize(fieldNumber) + computeInt32SizeNoTag(value);
  }

  public static int computeEnumSize(int fieldNumber, int value) {
    return computeInt32Size(fieldNumber, value);
  }

  public static int computeMessageSize(int fieldNumber, MessageLite value) {
    int size = value.getSerializedSize();
    return tagSize(fieldNumber) + varintSize(size) + size;
  }

  public static int computeInt32SizeNoTag(int value) {
    return varintSize(value);
  }

  private void writeTag(int fieldNumber, int wireType) {
    writeUInt32NoTag(fieldNumber << 3 | wireType);
  }

  private void writeVarint(long value) {
    while ((value & ~0x7FL) != 0) {
      writeByte((int) value & 0x7F | 0x80);
      value >>>= 7;
    }
    writeByte((int) value);
  }

  private void writeByte(int value) {
    if (buffer != null) {
      buffer[position] = (byte) value;
    }
    position++;
  }

  private static int tagSize(int fieldNumber) {
    return varintSize(fieldNumber << 3);
  }

  private static int varintSize(long value) {
    int size = 1;
    while ((value & ~0x7FL) != 0) {
      value >>>= 7;
      size++;
    }
    return size;
  }
}
