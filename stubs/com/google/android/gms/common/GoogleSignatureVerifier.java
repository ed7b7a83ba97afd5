/*
 * Stand-in for the play-services signature check. No package is taken as signed by the maker, so
 * every caller check that rests on it refuses.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

/** Answers whether a package is signed with the maker's key: here, never. */
public class GoogleSignatureVerifier {
  private static GoogleSignatureVerifier instance;

  private GoogleSignatureVerifier() {}

  public static synchronized GoogleSignatureVerifier getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleSignatureVerifier();
    }
    return instance;
  }

  public boolean isPackageGoogleSigned(PackageManager packageManager, String packageName) {
    return false;
  }
}
