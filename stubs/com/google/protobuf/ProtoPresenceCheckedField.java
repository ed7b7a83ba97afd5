/*
 * Stand-in for protobuf's ProtoPresenceCheckedField annotation: the presence bit that tells whether an
 * optional field is set.
 */
package com.google.protobuf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Declares that a field is set when {@code mask} is set in the presence bits {@code presenceBitsId}. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ProtoPresenceCheckedField {
  int presenceBitsId();

  int mask();
}
