/*
 * Static helpers: null-tolerant equality and a ToStringHelper factory.
 */
package com.google.android.gms.common.internal;

public class Objects {
   public static ToStringHelper toStringHelper(Object subject) {
      return new ToStringHelper(subject);
   }

   /**
    * Same reference, including both null, is equal; a null first argument against a non-null
    * second is not.
    */
   public static boolean equal(Object first, Object second) {
      if(first != second) {
         if(first == null || !first.equals(second)) {
            return false;
         }
      }

      return true;
   }
}
