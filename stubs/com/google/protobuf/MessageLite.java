/*
 * Stand-in for protobuf's MessageLite: a message that writes itself in the protobuf wire format.
 */
package com.google.protobuf;

import java.io.IOException;

/** A protobuf message. */
public interface MessageLite {
  /** Writes the message's fields to {@code output}. */
  void writeTo(CodedOutputStream output) throws IOException;

  /** Returns the number of bytes writeTo writes. */
  int getSerializedSize();

  /** Returns the message in the wire format. */
  byte[] toByteArray();
}
