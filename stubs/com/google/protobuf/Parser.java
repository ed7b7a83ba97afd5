/*
 * Stand-in for protobuf's Parser: reads a message of one type from the wire format.
 */
package com.google.protobuf;

/** Parses messages of type {@code T}. */
public interface Parser<T> {
  T parseFrom(byte[] data) throws InvalidProtocolBufferException;
}
