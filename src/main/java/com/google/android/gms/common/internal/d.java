package com.google.android.gms.common.internal;

import com.google.android.libraries.social.licenses.g;

import java.util.ArrayList;
import java.util.List;

public final class d {
   private final Object b;
   private final List<String> a;

   private d(Object subject) {
      Object checked = g.a(subject);
      this.b = checked;
      ArrayList<String> list = new ArrayList<>();
      this.a = list;
   }

   d(Object subject, byte marker) {
      this(subject);
   }

   /**
    * Appends "name=value". A null value prints as "null". Returns this so calls can be chained.
    */
   public final d a(String name, Object value) {
      List<String> entries = this.a;
      String key = (String)g.a((Object)name);
      String text = String.valueOf(value);
      StringBuilder entry = (new StringBuilder(String.valueOf(key).length() + 1 + String.valueOf(text).length())).append(key).append("=").append(text);
      String joined = entry.toString();
      entries.add(joined);
      return this;
   }

   @Override
   public final String toString() {
      // Example: entries a=1 and b=2 on a Foo give "Foo{a=1, b=2}". No entries give "Foo{}".
      StringBuilder builder = (new StringBuilder(100)).append(this.b.getClass().getSimpleName()).append('{');
      int size = this.a.size();
      int index = 0;

      while(index < size) {
         builder.append(this.a.get(index));
         int last = size - 1;
         if(index < last) {
            builder.append(", ");
         }

         ++index;
      }

      builder.append('}');
      String result = builder.toString();
      return result;
   }
}
