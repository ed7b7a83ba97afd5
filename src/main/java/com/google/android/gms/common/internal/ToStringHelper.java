/*
 * Builds a one-line description of an object: add records name=value pairs in call order and
 * returns this for chaining, and toString prints the subject's simple class name with the pairs in
 * braces.
 */
package com.google.android.gms.common.internal;

import com.google.android.libraries.social.licenses.g;

import java.util.ArrayList;
import java.util.List;

public final class ToStringHelper {
   private final Object subject;
   private final List<String> entries;

   ToStringHelper(Object subject) {
      this.subject = g.a(subject);
      this.entries = new ArrayList<>();
   }

   public final ToStringHelper add(String name, Object value) {
      String key = g.a(name);
      // String concatenation writes a null value as the text null.
      this.entries.add(key + "=" + value);
      return this;
   }

   @Override
   public final String toString() {
      StringBuilder builder =
            (new StringBuilder(100)).append(this.subject.getClass().getSimpleName()).append('{');
      int size = this.entries.size();
      int index = 0;

      while(index < size) {
         builder.append(this.entries.get(index));
         int last = size - 1;
         // Separators go only between entries, so a=1 and b=2 on a Foo give Foo{a=1, b=2}.
         if(index < last) {
            builder.append(", ");
         }

         ++index;
      }

      builder.append('}');
      return builder.toString();
   }
}
