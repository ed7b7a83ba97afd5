/*
 * Stand-in for play services' safe-parcel parse error: thrown when a parcel does not hold the
 * layout its reader expects.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

/** A parcel that could not be read, with where reading stood. */
public class zza$zza extends RuntimeException {
  public zza$zza(String message, Parcel parcel) {
    super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
  }
}
