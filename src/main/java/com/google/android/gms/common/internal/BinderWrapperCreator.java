/*
 * Creates BinderWrapper instances by handing the whole parcel to a BinderWrapper constructor, and
 * allocates typed arrays of them.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

final class BinderWrapperCreator implements Parcelable.Creator {
   BinderWrapperCreator() {
   }

   @Override
   public final Object[] newArray(int size) {
      return new BinderWrapper[size];
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      return new BinderWrapper(parcel, (byte)0);
   }
}
