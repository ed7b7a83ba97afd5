/*
 * Stand-in for play services' binder wrapper: a Parcelable carrying one binder.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** Carries a binder through a parcel; BinderWrapperCreator is its Creator. */
public final class BinderWrapper implements Parcelable {
  public static final Creator<BinderWrapper> CREATOR = new BinderWrapperCreator();

  private final IBinder binder;

  BinderWrapper(Parcel parcel, byte unused) {
    binder = parcel.readStrongBinder();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeStrongBinder(binder);
  }
}
