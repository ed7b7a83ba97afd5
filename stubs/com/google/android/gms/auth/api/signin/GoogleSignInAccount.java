/*
 * Stand-in for play services' signed-in account: a Parcelable holding the account's email.
 */
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

/** An account signed in to, by its email. */
public final class GoogleSignInAccount implements Parcelable {
  public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
    @Override
    public GoogleSignInAccount createFromParcel(Parcel parcel) {
      return new GoogleSignInAccount(parcel.readString());
    }

    @Override
    public GoogleSignInAccount[] newArray(int size) {
      return new GoogleSignInAccount[size];
    }
  };

  private final String email;

  public GoogleSignInAccount(String email) {
    this.email = email;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(email);
  }
}
