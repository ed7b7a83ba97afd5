/*
 * Stand-in for protobuf's ProtoField annotation: the field number and type of a message field, read by
 * GeneratedMessageLite when it parses and writes a message.
 */
package com.google.protobuf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Declares the Java field holding a proto field. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ProtoField {
  int fieldNumber();

  FieldType type();

  boolean isRequired() default false;
}
