/*
 * Stand-in for protobuf's ProtoMessage annotation: marks a generated message class.
 */
package com.google.protobuf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Describes a generated message class. */
@Target(ElementType.TYPE)
public @interface ProtoMessage {
  int[] checkInitialized();

  boolean messageSetWireFormat();

  ProtoSyntax protoSyntax();
}
