/*
 * Stand-in for play services' connection result: a Parcelable holding a status code.
 */
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

/** The outcome of a connection, equal to another of the same status code. */
public final class ConnectionResult implements Parcelable {
  public static final Creator<ConnectionResult> CREATOR = new Creator<ConnectionResult>() {
    @Override
    public ConnectionResult createFromParcel(Parcel parcel) {
      return new ConnectionResult(parcel.readInt());
    }

    @Override
    public ConnectionResult[] newArray(int size) {
      return new ConnectionResult[size];
    }
  };

  private final int statusCode;

  public ConnectionResult(int statusCode) {
    this.statusCode = statusCode;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ConnectionResult && statusCode == ((ConnectionResult) o).statusCode;
  }

  @Override
  public int hashCode() {
    return statusCode;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(statusCode);
  }
}
