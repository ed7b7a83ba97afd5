/*
 * Stand-in for protobuf's UnknownFieldSetLite: keeps the fields a parsed message does not declare, as
 * raw bytes, and writes them back unchanged.
 */
package com.google.protobuf;

import java.io.ByteArrayOutputStream;

/** The undeclared fields of one message, in the order they were read. */
public final class UnknownFieldSetLite {
  private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

  void add(byte[] data, int from, int to) {
    bytes.write(data, from, to - from);
  }

  public void writeTo(CodedOutputStream output) {
    output.writeRawBytes(bytes.toByteArray());
  }

  public int getSerializedSize() {
    return bytes.size();
  }
}
