/*
 * Stand-in for protobuf's FieldType: the field types the generated messages declare in @ProtoField.
 */
package com.google.protobuf;

/** Field types, each with its own wire encoding. */
public enum FieldType {
  FLOAT,
  INT64,
  INT32,
  ENUM,
  MESSAGE_LIST,
  FLOAT_LIST_PACKED
}
