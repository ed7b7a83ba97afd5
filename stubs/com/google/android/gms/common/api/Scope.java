/*
 * Stand-in for play services' OAuth scope: a Parcelable holding the scope's name.
 */
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

/** One access scope, equal to another of the same name. */
public final class Scope implements Parcelable {
  public static final Creator<Scope> CREATOR = new Creator<Scope>() {
    @Override
    public Scope createFromParcel(Parcel parcel) {
      return new Scope(parcel.readString());
    }

    @Override
    public Scope[] newArray(int size) {
      return new Scope[size];
    }
  };

  private final String name;

  public Scope(String name) {
    this.name = name;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Scope && name.equals(((Scope) o).name);
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(name);
  }
}
