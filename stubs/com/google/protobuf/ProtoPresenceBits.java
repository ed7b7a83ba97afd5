/*
 * Stand-in for protobuf's ProtoPresenceBits annotation: marks the int holding a message's presence bits.
 */
package com.google.protobuf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Declares the Java field holding the presence bits with the given id. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ProtoPresenceBits {
  int id();
}
