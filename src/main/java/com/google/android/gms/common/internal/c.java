package com.google.android.gms.common.internal;

public class c {
   public static d a(Object subject) {
      d helper = new d(subject, (byte)0);
      return helper;
   }

   /**
    * True for the same reference (including both null) or when first.equals(second). A null first
    * alone gives false.
    */
   public static boolean a(Object first, Object second) {
      boolean result;
      if(first != second) {
         if(first == null || !first.equals(second)) {
            result = false;
            return result;
         }
      }

      result = true;
      return result;
   }
}
