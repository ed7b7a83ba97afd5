/*
 * Stand-in for protobuf's ProtoSyntax: the syntax a generated message names in @ProtoMessage.
 */
package com.google.protobuf;

/** Syntax of the .proto file a message was generated from. */
public enum ProtoSyntax {
  PROTO2
}
