/*
 * Stand-in for protobuf's MessageLiteOrBuilder: the type shared by generated messages and their builders.
 */
package com.google.protobuf;

/** Implemented by messages and their builders. */
public interface MessageLiteOrBuilder {
}
