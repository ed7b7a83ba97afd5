/*
 * Stand-in for play services' base of safe-parcelled classes: subclasses write their own fields.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/** A Parcelable whose contents hold no file descriptors. */
public abstract class AbstractSafeParcelable implements Parcelable {
  @Override
  public int describeContents() {
    return 0;
  }
}
