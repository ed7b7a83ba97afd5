/*
 * Stand-in for play services' sign-in button settings, parcelled under the ids its reader
 * SignInButtonConfigCreator reads.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.libraries.social.licenses.g;

/** A sign-in button's size, colour scheme and scopes. */
public class SignInButtonConfig extends AbstractSafeParcelable {
  public static final Creator<SignInButtonConfig> CREATOR = new SignInButtonConfigCreator();

  final int a;
  private final int b;
  private final int c;
  private final Scope[] d;

  SignInButtonConfig(int versionCode, int buttonSize, int colorScheme, Scope[] scopes) {
    this.a = versionCode;
    this.b = buttonSize;
    this.c = colorScheme;
    this.d = scopes;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    int start = g.c(parcel);
    g.a(parcel, 1, a);
    g.a(parcel, 2, b);
    g.a(parcel, 3, c);
    g.a(parcel, 4, d, flags, false);
    g.z(parcel, start);
  }
}
