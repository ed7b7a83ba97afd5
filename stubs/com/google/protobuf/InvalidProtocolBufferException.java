/*
 * Stand-in for protobuf's InvalidProtocolBufferException: thrown when bytes are no valid message.
 */
package com.google.protobuf;

import java.io.IOException;

/** Thrown when parsing meets bytes that are not a valid message. */
public class InvalidProtocolBufferException extends IOException {
  public InvalidProtocolBufferException(String description) {
    super(description);
  }
}
